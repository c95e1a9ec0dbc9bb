/*
 * Moves ConstraintLayout guidelines and pads the content view so layouts clear the system bars,
 * reading sizes from WindowInsetsCompat. The navigation-bar path posts to the content view, reads
 * the bottom inset and sets a percentage guideline. The status-bar and padding paths install an
 * insets listener on android.R.id.content, so whichever is called last replaces the other's
 * listener. The guideline id must exist in the activity's layout, since lookups use !!.
 */
package com.ixlevel.aiglass.utils

import android.app.Activity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.ixlevel.aiglass.R

import kotlin.ranges.coerceIn

object NavigationBarUtils {
    /**
     * 获取导航栏高度
     *
     * @return 导航栏高度（px）
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        // 获取原生的 WindowInsets（API 23+）并转换为兼容版的 WindowInsetsCompat
        val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(activity.window.decorView.rootWindowInsets)
        val navigationBarInsets: Insets = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
        // bottom 对应手机底部导航栏高度（px）
        return navigationBarInsets.bottom
    }

    /** 检查手机是否有导航栏，并适配调整导航栏引导线位置
     * 检测手机虚拟导航栏的存在并调整其高度
     * 通过 Guideline（参考线） 结合百分比偏移适配导航栏
     * 适用于 有物理按键、全屏异形屏、沉浸式模式的手机
     *
     * extraOffsetPercent: 除了 android的 framework 适配的虚拟导航栏高度之外额外留空高度
     */
    fun adjustGuidelineForNavigationBar(activity: Activity, guidelineId: Int, extraOffsetPercent: Float = 0.01f) {
        // 使用 post{} 将适配调整放入消息队列，在视图附加到窗口后执行
        activity.findViewById<View>(android.R.id.content)!!.post {
            applyNavigationBarGuideline(activity, extraOffsetPercent, guidelineId)
        }
    }

    private fun applyNavigationBarGuideline(activity: Activity, extraPercent: Float, guidelineId: Int) {
        val navigationBarHeight = getNavigationBarHeight(activity)

        // A zero inset, as with no on-screen navigation bar, leaves the guideline where the layout
        // put it.
        if (navigationBarHeight > 0) {
            // 从顶部开始往下偏移（减法）
            val offsetRatio = navigationBarHeight.toFloat() / activity.resources.displayMetrics.heightPixels
            // Example: a 120px bar on a 2400px screen gives a ratio of 0.05, so with the default
            // 0.01 extra the guideline sits at 0.94 of the height.
            var percent = 1f - offsetRatio - extraPercent
            // Clamping keeps guidePercent within 0..1 when the bar plus the extra exceeds the
            // screen.
            percent = percent.coerceIn(0f, 1f)

            val guideline = activity.findViewById<Guideline>(guidelineId)!!
            val params = guideline.layoutParams as ConstraintLayout.LayoutParams
            params.guidePercent = percent
            guideline.layoutParams = params
        }
    }

    /**
     * 和 窗口全屏模式适配调整
     * Activity: WindowManager.LayoutParams.FLAG_FULLSCREEN
     * Fragment: requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN)
     */
    fun adjustGuidelineForStatusBar(activity: Activity, guidelineId: Int, extraOffsetPx: Int = 0) {
        val contentView = activity.findViewById<View>(android.R.id.content)!!
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            applyStatusBarGuideline(activity, guidelineId, extraOffsetPx, view, insets)
        }
        // Asks for a fresh inset dispatch so the new listener gets insets even if they were
        // dispatched before it was set.
        ViewCompat.requestApplyInsets(contentView)
    }

    private fun applyStatusBarGuideline(activity: Activity,
                                        guidelineId: Int,
                                        extraPx: Int, view: View,
                                        insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

        if (statusBarHeight > 0) {
            val guideline = activity.findViewById<Guideline>(guidelineId)!!
            val params = guideline.layoutParams as ConstraintLayout.LayoutParams
            // guideBegin counts pixels from the top; for example, a 72px status bar with extraPx
            // 16 puts the guideline at 88px.
            params.guideBegin = statusBarHeight + extraPx
            guideline.layoutParams = params
        }

        // Insets are returned unconsumed so child views still receive them.
        return insets
    }

    fun adjustWindowsInsets(activity: Activity) {
        val contentView = activity.findViewById<View>(android.R.id.content)!!
        // Unlike the status-bar path, no requestApplyInsets follows, so the padding applies on the
        // next inset dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            applySystemBarPadding(view, insets)
        }
    }

    private fun applySystemBarPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only top padding comes from the system-bar inset; left, right and bottom padding are
        // reset to zero.
        view.setPadding(0, statusBarInsets.top, 0, 0)
        view.setBackgroundResource(R.color.background_page)
        return insets
    }
}
