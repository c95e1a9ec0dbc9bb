/*
 * Chrome client that keeps WebChromeClient's default behaviour, installed by CommonWebActivity.
 */
package com.ixlevel.aiglass.ui.common

import android.webkit.WebChromeClient

class CommonWebChromeClient : WebChromeClient()
