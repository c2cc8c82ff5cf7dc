/*
 * Shows a static text page opened through its route path, with a back button that finishes it. The
 * title and body are filled only when the intent's type extra is "1"; any other value leaves the
 * layout's own text.
 */
package com.elvitor.module.radio.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.elmemex.base.util.PackageUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.elvitor.module.radio.R
import kotlinx.android.synthetic.main.activity_declaim.*

@Route(path = "/content/main/DeclaimActivity")
class DeclaimActivity : RxAppCompatActivity() {
    var type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_declaim)
        initView()
    }

    // From Lollipop on, lets the content draw under the status bar while keeping stable insets,
    // and paints the bar a fixed colour.
    fun setStatuBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.parseColor("#00A8FF")
        }

    }

    fun initView() {
        type = intent.getStringExtra("type")
        if (type == "1") {
            tv_title.text = "服务协议"
            // The user string resource is a format pattern, and the APP_NAME manifest meta-data
            // value fills its placeholder.
            val user = String.format(getString(R.string.user), PackageUtils.getAppMetaData(this, "APP_NAME"))
            tv_content.text = user
        }

        iv_back.setOnClickListener {
            finish()
        }
    }
}
