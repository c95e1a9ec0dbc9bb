/*
 * Builds a reusable centered message dialog from its constructor values. In init it registers an
 * observer that dismisses the dialog when an AppCompatActivity host is destroyed. onCreate copies
 * the title, button labels and optional content into the inflated views, applies the cancel rules,
 * and wires the callbacks. The fields are read only in onCreate, so changes made after the dialog
 * is first created do not reach the views.
 */
package com.ixlevel.aiglass.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogCommonBinding

class CommonDialog(
    var activity: Activity,
    var title: String,
    var content: String? = "",
    var confirmText: String = "确认",
    var cancelText: String = "取消",
    var isCancel: Boolean = true,   //点击外部和按手机的返回键是否能取消Dia
    var showCancel: Boolean = true,   //是否展示取消按钮
    var onDismissListener: (() -> Unit)? = null,
    var onCancelListener: (() -> Unit)? = null,
    var onConfirmListener: () -> Unit
) : Dialog(activity, R.style.center_dialog) {

    lateinit var binding: DialogCommonBinding

    init {
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                this@CommonDialog.dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCommonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.tvConfirm.text = confirmText
        binding.tvCancel.text = cancelText
        // Turns cancelling on when isCancel is true and off when it is false.
        if (isCancel) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        } else {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // The cancel button is only ever hidden here and never set back to VISIBLE, so when it is
        // shown it keeps the layout's own visibility.
        if (!showCancel) {
            binding.tvCancel.visibility = View.GONE
        }
        // Null and "" both hide the content view, and because content defaults to "", a dialog
        // built without content shows only the title and buttons.
        if (!content.isNullOrEmpty()) {
            binding.tvContent.visibility = View.VISIBLE
        } else {
            binding.tvContent.visibility = View.GONE
        }
        // This fires on every dismissal path: either button, back or an outside tap when
        // cancelable, and the lifecycle observer. A confirm tap therefore runs onConfirmListener
        // first and then onDismissListener.
        setOnDismissListener {
            onDismissListener?.invoke()
        }
        binding.tvContent.text = content
        binding.tvCancel.setOnClickListener {
            // The callback runs before dismiss, so it runs while the dialog is still showing.
            onCancelListener?.invoke()
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            onConfirmListener.invoke()
            dismiss()
        }
        window?.apply {
            // The width is 80% of the app screen width, for example 720 px becomes 576 px.
            setLayout((ScreenUtils.getAppScreenWidth() * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(null)
            setGravity(Gravity.CENTER)
            setDimAmount(0.6f)
        }
    }
}
