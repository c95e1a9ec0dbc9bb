/*
 * A cancel/confirm dialog whose layout, size and click handlers are all set up in the constructor,
 * so the fluent setters can write to the views right after construction. Each setter returns the
 * dialog for chaining. A button click logs, calls the registered listener, then dismisses unless
 * the matching auto-dismiss flag was turned off. Back press and outside touches do not close it,
 * so the user closes it through its buttons.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.LogUtils

class InquireDialog(context: Context) : Dialog(context) {

    interface OnClickListener {
        fun onCancel()
        fun onConfirm()
    }

    /**
     * These stay null if the layout lacks the id, and the setters then change nothing.
     */
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null

    private var clickListener: OnClickListener? = null

    /**
     * 是否在点击取消按钮时自动消失（默认 true）
     */
    private var autoDismissOnCancel: Boolean = true

    /**
     * 是否在点击确认按钮时自动消失（默认 true）
     */
    private var autoDismissOnConfirm: Boolean = true

    init {
        // Runs at construction, before show, so the views are found before any setter is called.
        setupDialog()
    }

    private fun setupDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_inquire)

        // 根据屏幕宽度设置 Dialog 的大小
        val displayMetrics = context.resources.displayMetrics
        // 90 percent of the display width, truncated by toInt, for example 1080 px gives 972.
        val dialogWidth = (displayMetrics.widthPixels * 0.9).toInt()

        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Resize mode makes the window shrink rather than be covered when a soft keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        titleView = findViewById(R.id.tvTitle)
        messageView = findViewById(R.id.tvMessage)
        cancelView = findViewById(R.id.tvCancel)
        confirmView = findViewById(R.id.tvConfirm)

        cancelView?.setOnClickListener {
            LogUtils.info("InquireDialog", "Cancel clicked")
            // The listener is called before the optional dismiss; with auto-dismiss off, the
            // listener must close the dialog itself.
            clickListener?.onCancel()
            if (autoDismissOnCancel) {
                dismiss()
            }
        }

        confirmView?.setOnClickListener {
            LogUtils.info("InquireDialog", "Confirm clicked")
            clickListener?.onConfirm()
            if (autoDismissOnConfirm) {
                dismiss()
            }
        }
    }

    /**
     * Only the exact empty string hides the title; null keeps the view visible and sets null text.
     */
    fun setTitle(text: String?): InquireDialog {
        titleView?.let {
            if (text == "") {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.text = text
            }
        }
        return this
    }

    fun setMessage(message: String?): InquireDialog {
        messageView?.text = message
        return this
    }

    fun setCancelText(cancelText: String?): InquireDialog {
        cancelView?.text = cancelText
        return this
    }

    fun setConfirmText(confirmText: String?): InquireDialog {
        confirmView?.text = confirmText
        return this
    }

    fun setClickListener(listener: OnClickListener): InquireDialog {
        this.clickListener = listener
        return this
    }

    // 配置是否自动 dismiss
    fun setAutoDismissOnCancel(auto: Boolean): InquireDialog {
        autoDismissOnCancel = auto
        return this
    }

    /**
     * Setting false keeps the dialog open after onConfirm, for example while the caller checks
     * something first.
     */
    fun setAutoDismissOnConfirm(auto: Boolean): InquireDialog {
        autoDismissOnConfirm = auto
        return this
    }
}
