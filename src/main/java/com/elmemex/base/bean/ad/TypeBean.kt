package com.elmemex.base.bean.ad

/**
 * A page's ad config as saved in SPUtil; each screen is null when the config lacks it.
 */
class TypeBean {
    /**
     * Gson fills these by JSON key, so the names must match the config's keys.
     */
    var news_screen: StatusBean? = null
    var tuijian_screen: StatusBean? = null
    var spread_screen: StatusBean? = null
    var banner_screen: StatusBean? = null
    var native_screen: StatusBean? = null
}
