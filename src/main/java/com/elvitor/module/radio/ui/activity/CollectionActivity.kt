/*
 * Shows CollectedMvpFragment full screen in the activity's content view.
 */
package com.elvitor.module.radio.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.elvitor.module.radio.ui.fragment.CollectedMvpFragment
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/** The mine tab's collection screen: hosts CollectedMvpFragment (collections and history). */
@Route(path = "/content/main/CollectionActivity")
class CollectionActivity : RxAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, CollectedMvpFragment()).commit()
        }
    }
}
