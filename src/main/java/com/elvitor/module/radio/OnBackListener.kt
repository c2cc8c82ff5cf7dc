package com.elvitor.module.radio

/**
 * A page that handles the back key itself (BaiDuNesFragment, NewsFragment).
 */
interface OnBackListener {
    /**
     * Called instead of the host's default back handling while this page is shown.
     */
    fun onBackPressed()
}
