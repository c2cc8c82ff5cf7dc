/*
 * Shows the app's label and version under the shared title bar; BaseActivity inflates the layout
 * and then calls initView, which fills the two text views.
 */
package com.elmemex.base

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.util.PackageUtils

/** The about screen the mine tab routes to: app name and version. */
@Route(path = "/app/main/AboutUsActivity")
class AboutUsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_about_us

    /**
     * Returning true wraps the layout in the title bar; without it setTitleText would do nothing.
     */
    override fun isActionBar() = true

    override fun initView() {
        setTitleText("关于我们")
        findViewById<TextView>(R.id.tv_about_name).text = PackageUtils.getAppName(this)
        findViewById<TextView>(R.id.tv_about_version).text = "V" + PackageUtils.getVersionName(this)
    }
}
