/*
 * An activity that shows one web page inside an AgentWeb view. onCreate inflates the layout first,
 * then initView loads the URL from the launching intent into the LinearLayout with id view. Back
 * presses move through the web history before the screen closes.
 */
package com.elmemex.ad.manager

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.elmemex.ad.R
import com.just.agentweb.AgentWeb

class WebViewActivity : AppCompatActivity() {
    private var agentWeb: AgentWeb? = null

    companion object {
        const val URL_KEY = "url_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }

    fun getLayoutId(): Int {
        return R.layout.act_webview_clean
    }

    fun initView() {
        // When the intent has no extra, a fixed default address is loaded, so go() never receives
        // null.
        val url = intent.getStringExtra(URL_KEY) ?: "http://www.baidu.com"
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<LinearLayout>(R.id.view),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun onBackPressed() {
        // back() is true only when AgentWeb stepped back in its own history. A false result or a
        // null agentWeb lets the activity close as usual.
        if (agentWeb?.back() != true)
            super.onBackPressed()
    }
}
