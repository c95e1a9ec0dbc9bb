/*
 * Logs WebView load errors and navigations under CommonWebActivity's TAG and refuses any page that
 * raises an SSL error.
 */
package com.ixlevel.aiglass.ui.common

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixlevel.aiglass.ui.common.CommonWebActivity.Companion.TAG
import com.ixlevel.aiglass.utils.LogUtils

class CommonWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        LogUtils.warn(TAG, "onReceivedError   $error")
    }

    /**
     * Cancelling rejects the certificate error, so the page is not loaded; if handler is null,
     * nothing further happens.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        LogUtils.error(TAG, "onReceivedSSLError:$error")
        handler?.cancel()
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        LogUtils.warn(TAG, "shouldOverrideUrlLoading   $url")
        // The super call returns false, so the WebView still loads the URL itself and the override
        // only logs it.
        return super.shouldOverrideUrlLoading(view, url)
    }
}
