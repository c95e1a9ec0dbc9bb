/*
 * Hosts a WebView that loads a URL under a title, both passed in the launching intent. Title and
 * URL are read lazily from extras keyed by the companion's constants. initView configures the
 * WebView, then loads the page, adding an Accept-Language header when an extra of that name is
 * present. ExperienceImprovementPlanActivity fills these extras before starting it.
 */
package com.ixlevel.aiglass.ui.common

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.common.state.WebCommonUIState
import com.ixlevel.aiglass.ui.common.vm.WebCommonVM
import com.ixlevel.aiglass.ui.widget.TopBarWidget
import java.nio.charset.StandardCharsets

class CommonWebActivity : BaseActivity<WebCommonUIState, WebCommonVM>() {
    /**
     * Lazy so the intent is read on first use in initView; an activity's intent is not yet set
     * while its fields are built.
     */
    private val titleLazy = lazy { readTitle(this) }
    private val urlLazy = lazy { readUrl(this) }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_web_common, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    val mTitle: String
        get() = titleLazy.value

    /**
     * readUrl returns "" rather than null when the extra is missing, so the empty string still
     * reaches the load below.
     */
    val mUrl: String?
        get() = urlLazy.value

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()
        // The non-null assertion throws if the layout has no title_bar.
        findViewById<TopBarWidget>(R.id.title_bar)!!.setText(mTitle)
        val webCommon = findViewById<WebView>(R.id.web_common)!!
        val settings = webCommon.settings
        settings.javaScriptEnabled = true
        // 使用网络缓存机制
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 开启 DOM storage API 功能
        settings.domStorageEnabled = true
        // 开启 database storage API 功能
        settings.databaseEnabled = true
        // 允许读取网络图片
        settings.blockNetworkImage = false
        // 允许自动加载图片
        settings.loadsImagesAutomatically = true
        // 启用或禁止WebView访问文件数据
        settings.allowFileAccess = true
        // 将图片调整到适合webview的大小
        settings.useWideViewPort = true
        // 缩放至屏幕宽度
        settings.loadWithOverviewMode = true
        // 设置编码格式
        settings.defaultTextEncodingName = StandardCharsets.UTF_8.name()
        settings.setNeedInitialFocus(false)
        // HTTP resources inside HTTPS pages are blocked.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Scripts in file URLs cannot reach other origins or other files.
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false
        webCommon.webViewClient = CommonWebViewClient()
        webCommon.webChromeClient = CommonWebChromeClient()
        mUrl?.let {
            // For example, "en-US" is sent as the header of this first request only.
            val language = intent.getStringExtra("Accept-Language")
            // Null or empty means a plain load with no extra header.
            if (language.isNullOrEmpty()) {
                webCommon.loadUrl(it)
            } else {
                webCommon.loadUrl(it, mapOf("Accept-Language" to language))
            }
        }
    }

    inner class ClickProxy

    companion object {
        /**
         * Also used by CommonWebViewClient as its log prefix.
         */
        const val TAG = "[CommonWebActivity] "
        const val SP_WEB_TITLE = "sp_web_title"
        const val SP_WEB_URL = "sp_web_url"
        private fun readTitle(activity: CommonWebActivity): String {
            return activity.intent?.getStringExtra(SP_WEB_TITLE) ?: ""
        }

        private fun readUrl(activity: CommonWebActivity): String {
            return activity.intent?.getStringExtra(SP_WEB_URL) ?: ""
        }
    }
}
