/*
 * Shows a centered dialog with one text field and hands the entered text to onConfirmListener. The
 * constructor arguments set the labels, the hint and the cancel behaviour. onCreate inflates the
 * binding, applies those settings and wires the two buttons, so the views exist only once the
 * dialog has been created. When the host is an AppCompatActivity, a lifecycle observer dismisses
 * the dialog as the activity is destroyed.
 */
package com.ixlevel.aiglass.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogInputCommonBinding
import com.ixlevel.aiglass.utils.ToastUtils

class InputCommonDialog(
    var activity: Activity, var title: String,
    var hint: String? = "",
    var confirmText: String = "确认", var cancelText: String = "取消",
    var isCancel: Boolean = true, var showCancel: Boolean = true,
    var onDismissListener: (() -> Unit)? = null,
    var onCancelListener: (() -> Unit)? = null,
    var onConfirmListener: (String) -> Unit
) : Dialog(activity, R.style.center_dialog) {
    /**
     * Assigned in onCreate, so reading it before the dialog is first created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogInputCommonBinding

    init {
        // Only AppCompatActivity hosts get the observer, so a plain Activity host gets no
        // automatic dismiss on destroy.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    this@InputCommonDialog.dismiss()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogInputCommonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvTitle.text = this.title
        binding.tvConfirm.text = this.confirmText
        binding.tvCancel.text = this.cancelText
        // This branch only enables cancelling; when isCancel is false, the Dialog's existing
        // cancelable settings are left untouched.
        if (isCancel) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        if (!showCancel) {
            binding.tvCancel.visibility = View.GONE
        }
        // Dialog dismiss callback forwards to the optional listener
        setOnDismissListener { _ -> onDismissListener?.invoke() }


        binding.edIntputContent.hint = this.hint

        binding.tvCancel.setOnClickListener {
            onCancelListener?.invoke()
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            // Empty input shows a short toast and returns, so the listener is not called and the
            // dialog stays open; whitespace-only text passes this check.
            if (binding.edIntputContent.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入文件名！")
                return@setOnClickListener
            }
            // The listener runs before dismiss, so it sees the dialog still showing and gets the
            // text as a String.
            onConfirmListener(binding.edIntputContent.text.toString())
            dismiss()

        }
        // The width is 80 percent of the app screen width, truncated, for example 1080 px gives
        // 864; the height wraps the content.
        window?.let { window ->
            val screenWidth = ScreenUtils.getAppScreenWidth()
            window.setLayout(
                (screenWidth * 0.8f).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // A null window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(null)
            window.setGravity(Gravity.CENTER)
            window.setDimAmount(0.6f)
        }


    }
}
