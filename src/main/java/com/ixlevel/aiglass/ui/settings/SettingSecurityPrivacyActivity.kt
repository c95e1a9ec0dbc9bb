/*
 * Acts as a pass-through with no screen of its own. It makes the status bar transparent before
 * super.onCreate, then builds an intent for the common web page. The intent carries the current
 * language tag, a title and the privacy URL from PrivacyManager. After starting that page it
 * finishes at once, so backing out of the web page skips this activity.
 */
package com.ixlevel.aiglass.ui.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.ui.common.CommonWebActivity
import com.ixlevel.base_lib.language.LanguageUtil

class SettingSecurityPrivacyActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        super.onCreate(savedInstanceState)
        val intent = Intent(this, CommonWebActivity::class.java)
        intent.putExtra("Accept-Language", LanguageUtil.current().languageTag)
        intent.putExtra("sp_web_title", getString(R.string.safety_privacy_protection_guide))
        intent.putExtra("sp_web_url", PrivacyManager.getSafePrivacyUrl())
        startActivity(intent)
        finish()
    }
}
