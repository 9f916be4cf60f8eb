/*
 * Shows a web page, passed in the launching intent, inside a WebView under a white toolbar with a
 * back arrow. initView copies the "url" extra into the url field, styles the toolbar and sets up
 * the WebView settings. start then loads that url only when its scheme is http or https. The url
 * field is the only state the two share, so initView has to run before start for anything to load.
 */
package com.dorterel.line.ui.activity.news

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toolbar

import androidx.core.content.ContextCompat

import com.dorterel.line.R
import com.dorterel.line.base.BaseActivity
import com.dorterel.line.utils.click

class NewsActivity : BaseActivity() {
    /**
     * Stays empty until initView copies the "url" intent extra into it, and stays empty when the
     * extra is absent.
     */
    private var url = ""
    override fun start() {
        if (isWebUrl(url)) {
            findViewById<WebView>(R.id.webview).loadUrl(url)
        }
    }

    private fun isWebUrl(value: String): Boolean {
        val scheme = Uri.parse(value).scheme
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    override fun initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        if (intent.getStringExtra("url") != null) {
            url = intent.getStringExtra("url")!!
        }

        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.black_back
            )
        )
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.toolbar_title)?.text = "新闻资讯"
        findViewById<TextView>(R.id.toolbar_title)?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.visibility = View.VISIBLE
        // The back arrow acts like the system back key.
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click {
            onBackPressed()
        }

        val settings = findViewById<WebView>(R.id.webview).settings
        settings.domStorageEnabled = true;
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        settings.setSupportZoom(true) //支持缩放
        settings.builtInZoomControls = true //内置缩放工具
        settings.displayZoomControls = false //隐藏缩放工具的显示
        // Cached copies are used even when they are stale, so the network is only used for
        // resources not yet in the cache.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // 优先使用缓存
        settings.allowFileAccess = true // 设置可以访问文件
        settings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
        settings.loadsImagesAutomatically = true // 支持自动加载图片
        settings.defaultTextEncodingName = "utf-8"//设置编码格式

        settings.javaScriptCanOpenWindowsAutomatically = true

        // 支持JavaScript
        settings.javaScriptEnabled = true
        // 设置可以支持缩放
        settings.setSupportZoom(true)
        // 设置出现缩放工具
        settings.builtInZoomControls = true

        //扩大比例的缩放
        settings.useWideViewPort = true

        //自适应屏幕
        settings.loadWithOverviewMode = true

        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true//加载图片
        // Audio and video on the page wait for a user tap before they play.
        settings.mediaPlaybackRequiresUserGesture = true
    }

    override fun layoutId(): Int {
        return R.layout.activity_news
    }

}
