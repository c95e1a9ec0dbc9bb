/*
 * A non-cancellable loading dialog that shows a message beside a progress bar on a transparent
 * window. The constructor inflates the layout and finds both views, so setMessage works as soon as
 * the dialog exists. The companion show() builds the dialog, sets its text and displays it in one
 * call.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView

import com.ixlevel.aiglass.R

/**
 *  @Description    : 等待提示框
 */
class WaitingDialog(context: Context) : Dialog(context) {
    init {
        initView()
    }

    private fun initView() {
        // 去掉Dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 加载自定义布局文件
        setContentView(R.layout.dialog_loading)

        // 设置背景透明（可选）
        // 可以通过 window 对象设置 Dialog 的背景透明来去除默认的背景颜色
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Views are looked up only after setContentView; if the layout lacks either id, the !!
        // throws during construction.
        tvMessage = findViewById<TextView>(R.id.tv_message)!!
        progressBar = findViewById<ProgressBar>(R.id.progress_bar)!!
        // The back key and outside touches cannot close it, so callers must call dismiss()
        // themselves.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
    override fun dismiss() {
        super.dismiss()
    }

    lateinit var tvMessage: TextView
    lateinit var progressBar: ProgressBar

    companion object {
        /**
         * Returns the shown dialog so the caller can later change the text or dismiss it.
         */
        fun show(context: Context,message:String ="提示信息"): WaitingDialog {
            val dialog = WaitingDialog(context)
            dialog.setMessage(message)
            dialog.show()
            return dialog
        }
    }
    fun setMessage(msg:String){
        tvMessage.text =msg
    }
}
