/*
 * Shows a centered dialog with a cancel and a confirm button, and keeps it tied to its host's
 * lifecycle. Construction registers an observer that dismisses the dialog when an
 * AppCompatActivity host is destroyed. onCreate inflates the layout, wires each button to run its
 * callback and then dismiss, and sizes the window.
 */
package com.ixlevel.aiglass.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogBluePenLinkerBinding

class BluePenLinkerDialog(
    var activity: Activity,
                       var onCancelListener: (() -> Unit)? = null,
                       var onConfirmListener: () -> Unit
) : Dialog(activity, R.style.center_dialog) {

    /**
     * Assigned only in onCreate, so reading it before the dialog is first shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogBluePenLinkerBinding

    /**
     * The safe cast means a host that is a plain Activity gets no observer, so its dialog is not
     * closed automatically on destroy.
     */
    init {
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                this@BluePenLinkerDialog.dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBluePenLinkerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 设置取消按钮点击事件
        binding.tvCancel.setOnClickListener {
            // The cancel callback is optional, so a null listener still dismisses the dialog.
            onCancelListener?.invoke()
            dismiss()
        }
        
        // 设置确定按钮点击事件
        binding.tvConfirm.setOnClickListener {
            onConfirmListener.invoke()
            dismiss()
        }
        
        window?.apply {
            // The width is 80% of the app screen width, for example 1080 px becomes 864 px, and
            // the height wraps the content.
            setLayout((ScreenUtils.getAppScreenWidth() * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(null)
            setGravity(Gravity.CENTER)
            setDimAmount(0.6f)
        }
    }
}
