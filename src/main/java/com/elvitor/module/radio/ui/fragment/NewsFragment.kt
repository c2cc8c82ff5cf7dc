/*
 * Shows a news web page in a WebView and controls how it navigates. initView first applies
 * initSettings, then sets a client that hands links with the custom scheme to other apps and
 * toggles a back label by history, sets a download listener, and loads the start page. The system
 * back key uses the same WebView history and opens ExitDialog once the history is empty.
 */
package com.elvitor.module.radio.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.elmemex.base.baseclass.BaseFragment
import com.elvitor.module.radio.OnBackListener
import com.elvitor.module.radio.R
import com.elvitor.module.radio.widget.ExitDialog

class NewsFragment : BaseFragment(), OnBackListener {
    override fun getLayoutId(): Int = R.layout.layout_web_news

    /**
     * Steps back through WebView history while any exists, otherwise shows the exit dialog;
     * activity!! throws if the fragment is detached.
     */
    override fun onBackPressed() {
        if (requireView().findViewById<WebView>(R.id.webview).canGoBack()) {
            requireView().findViewById<WebView>(R.id.webview).goBack()
        } else {
            ExitDialog(activity!!).show()
        }
    }

    override fun initView() {

        // This label is only visible when the WebView can go back, as set in onPageStarted, so the
        // click always has history to go back to.
        requireView().findViewById<TextView>(R.id.tv_back).setOnClickListener {
            requireView().findViewById<WebView>(R.id.webview).goBack()
        }

        // Settings are applied before any page loads, so the first page already runs with
        // JavaScript and DOM storage enabled.
        initSettings()
        requireView().findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links with this scheme are never loaded in the WebView. An ACTION_VIEW intent
                // hands them to the system, and if no app handles them the exception is caught and
                // printed. Returning true cancels the in-page load either way.
                if (url.startsWith("dyhelper://")) {
                    try {
                        val parse = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, parse)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
                // Returning false lets the WebView load every other URL itself.
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // On the first page canGoBack is false, so the label stays hidden. After one link
                // is followed it becomes visible.
                if (view!!.canGoBack()) {
                    requireView().findViewById<TextView>(R.id.tv_back).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_back).visibility = View.GONE
                }
                super.onPageStarted(view, url, favicon)
            }

        }
        requireView().findViewById<WebView>(R.id.webview).setDownloadListener(object : DownloadListener {
            // The WebView does not download anything itself; it passes the URL to an external app,
            // and any failure is only printed.
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                try {
                    val parse = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, parse)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        requireView().findViewById<WebView>(R.id.webview).loadUrl("https://m.qtoutiao.cn/bd/news/home?media=YOUR_MEDIA_ID&submedia=YOUR_SUBMEDIA_ID")
    }


    /**
     * Uses requireView, so it must run after the fragment's view exists, as it does from initView.
     */
    fun initSettings() {
        val webSettings = requireView().findViewById<WebView>(R.id.webview).getSettings()
        webSettings.javaScriptEnabled = true // 设置WebView属性，能够执行Javascript脚本
        webSettings.useWideViewPort = true
        webSettings.setLoadWithOverviewMode(true) // setUseWideViewPort方法设置webview推荐使用的窗口，setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        // An https page cannot load http subresources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // 缩放
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true // 设置支持缩放
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webSettings.displayZoomControls = false

        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.allowFileAccess = false // 不允许访问文件数据
        // Lets scripts open windows without a user gesture.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true // 支持自动加载图片
        webSettings.defaultTextEncodingName = "utf-8"// 设置编码格式
    }
}
