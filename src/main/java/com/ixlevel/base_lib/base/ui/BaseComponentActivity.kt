/*
 * A base activity that gives every screen the app's chosen language, the app's own dark-mode flag
 * instead of the system's, and a font scale fixed at 1. It does this by wrapping the base context
 * before it is attached. On creation it makes the status bar transparent, hides the navigation
 * bar, keeps the screen on and draws edge to edge. It then pads the content view by the top
 * system-bar inset only.
 */
package com.ixlevel.base_lib.base.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.BarUtils
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.utils.AppUtil

/**
 * 基础的ComponentActivity类。
 * 用于配置应用的语言设置、状态栏、全屏等通用设置。
 */
open class BaseComponentActivity : ComponentActivity() {

    /**
     * 在activity创建之前，设置语言环境。
     *
     * @param base 上下文。
     */
    override fun attachBaseContext(base: Context) {
        // needApplyLanguage decides whether the application context's configuration is also
        // updated before this activity's context is built.
        if (LanguageUtil.needApplyLanguage(base.applicationContext)) {
            LanguageUtil.updateConfiguration(base.applicationContext)
        }
        // The mask clears only the night bits and keeps every other uiMode bit. For example, with
        // darkMode true the night field becomes UI_MODE_NIGHT_YES whatever the system reports.
        val context = LanguageUtil.initLanguageContext(base) { configuration ->
            configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                    (if (AppUtil.darkMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)

            //防止字体大小跟随系统
            configuration.fontScale = 1f
        }
        super.attachBaseContext(context)
    }

    /**
     * 在activity创建时，配置应用的一些通用设置。
     *
     * @param savedInstanceState 保存的Activity状态。
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        //状态栏透明
        BarUtils.transparentStatusBar(this)
        // 隐藏导航栏
        BarUtils.setNavBarVisibility(this, false)
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top inset is applied, so content sits below the status bar but extends to
            // the bottom edge. The insets are returned unconsumed, and the background is reset on
            // each dispatch.
            v.setPadding(0, systemBars.top, 0, 0)
            v.setBackgroundResource(R.color.background_page)
            insets
        }
    }
}
