/*
 * Shows centered custom toasts built from an inflated layout with a message and an optional icon,
 * and creates them only on the main thread. The shared state (current toast, showing flag and last
 * message) lets an identical message be dropped while it is still on screen and lets each new
 * toast cancel the previous one. That state is cleared when the toast hides, through a Toast
 * callback on Android 11 and later or after a fixed two-second delay on older versions.
 */
package com.ixlevel.aiglass.utils

import android.annotation.SuppressLint
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ixlevel.aiglass.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ToastUtils {
    private var currentToast: Toast? = null
    val scope: CoroutineScope = MainScope()  // 主线程协程作用域
    private var isShowing: Boolean = false  // 全局显示状态标记

    private var lastMessage: String? = null

    private fun createToastAndShow(message: String, @DrawableRes idRes: Int = 0) {
        // Repeated text is ignored until lastMessage is reset, which happens only when the shown
        // toast hides.
        if (lastMessage == message) return
        currentToast?.cancel()
        // 显式指定上下文
        val context = com.blankj.utilcode.util.Utils.getApp()  // 优先 ApplicationContext
        // Inflating with the top activity, when there is one, gives the layout that activity's
        // theme; the application context is the fallback.
        val activityContext = ActivityUtils.getTopActivity()
        isShowing = true
        val toast = Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            // 设置结束回调（仅 Android 11+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                addCallback(object : Toast.Callback() {
                    override fun onToastShown() {
                        isShowing = true
                    }

                    override fun onToastHidden() {
                        isShowing = false
                        currentToast = null
                        lastMessage = null
                    }
                })
            } else {
                // 低版本用协程延时
                scope.launch {
                    // Two seconds approximates how long a short toast stays visible; the timer
                    // starts when the toast is built, just before show.
                    delay(2000L)
                    isShowing = false
                    currentToast = null
                    lastMessage = null
                }
            }
        }

        val layout = View.inflate(activityContext ?: context, R.layout.custom_toast_common, null)
        val messageView = layout.findViewById<TextView>(R.id.tvToastMessage)!!
        val iconView = layout.findViewById<ImageView>(R.id.iv_toast_icon)!!
        iconView.isVisible = false
        // Zero or any negative id leaves the icon hidden.
        if (idRes > 0) {
            iconView.setImageResource(idRes)
            iconView.isVisible = true
        }
        messageView.text = message
        lastMessage = message

        toast.apply {
            view = layout
            show()
        }
        // Kept so the next call can cancel this toast before showing its own.
        currentToast = toast
        LogUtils.warn("createToastAndShow","createToastAndShow")
    }

    @SuppressLint("InflateParams")
    fun show(message: String) = showShort(
        message,
        0
    )

    /** 短时间显示 Toast */
    fun showShort(
        message: String,
        @DrawableRes idRes: Int = 0
    ) {
        // Calls from other threads are posted to Main through the shared scope, so
        // createToastAndShow and the state it touches run only on the main thread.
        if (ThreadUtils.isMainThread()) {
            createToastAndShow(message, idRes)
        } else {
            scope.launch(Dispatchers.Main) {
                createToastAndShow(message, idRes)
            }
        }
    }


}
