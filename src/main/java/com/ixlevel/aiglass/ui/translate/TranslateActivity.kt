/*
 * Entry screen for translation with two choices. Real-time translation is gated on the
 * record-audio permission and then opened through a router path. Document translation starts
 * TranslateFileActivity directly.
 */
package com.ixlevel.aiglass.ui.translate

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.translate.ui.TranslateFileActivity
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.base_lib.manager.RouterManager

class TranslateActivity : AppCompatActivity() {
    /**
     * The annotation marks onCreate as needing API 34 for lint only; it adds no runtime version
     * check.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView so the status bar is already transparent
        // when the layout is attached.
        BarUtils.transparentStatusBar(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translate)

        // If this id is missing from activity_translate, !! throws a NullPointerException right
        // away.
        findViewById<LinearLayout>(R.id.ll_realtime_translate)!!
            .setOnClickListener {onRealtimeTranslateClick(it)}
        findViewById<LinearLayout>(R.id.ll_document_translate)!!
            .setOnClickListener {openDocumentTranslate(it)}
        NavigationBarUtils.adjustWindowsInsets(this)
    }

    private fun onRealtimeTranslateClick(view: View) {
        // Navigation happens only inside the callback handed to requestPermission.
        PermissionUtils.requestPermission(PermissionUtils.PERMISSION_RECORD_AUDIO) {
            navigateToTranslateContent()
        }
    }

    private fun navigateToTranslateContent() {
        RouterManager.navigation("http://therouter.com/activity_translate_conetnent")
    }

    private fun openDocumentTranslate(view: View) {
        startActivity(Intent(this, TranslateFileActivity::class.java))
    }
}
