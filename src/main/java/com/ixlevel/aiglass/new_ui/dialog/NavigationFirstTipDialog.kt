/*
 * Shows a full-width first-navigation tip dialog anchored to the bottom of the screen, with the
 * background dimmed. The dialog cannot be cancelled by an outside touch. It closes through its two
 * buttons, the back key, or destruction of the host activity. The confirm button only dismisses,
 * while the cancel button dismisses and then invokes the caller's onRepeatTip callback.
 */
package com.ixlevel.aiglass.new_ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogLayoutNavigationFirstTipBinding
import com.ixlevel.aiglass.utils.LogUtils

/**
 * 首次导航提示弹框
 */
@SuppressLint("MissingPermission", "SetTextI18n")
class NavigationFirstTipDialog(activity: AppCompatActivity, var onRepeatTip: () -> Unit) :
    Dialog(activity, R.style.bottom_dialog) {

    init {
        // Dismissing when the activity reaches onDestroy keeps the dialog window from outliving
        // its host.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }
        })
    }


    override fun onBackPressed() {
        // Because setCancelable(false) is applied in onCreate, the default back handling does not
        // cancel the dialog, so the explicit dismiss below is what closes it.
        super.onBackPressed()
        LogUtils.info("NavigationMainDialog", "onBackPressed")
        dismiss()
    }

    /**
     * Assigned only in onCreate, so reading it before the dialog is first created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogLayoutNavigationFirstTipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLayoutNavigationFirstTipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.tvComfirm.setOnClickListener {
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
            // Runs after dismiss, so the callback starts with this dialog already closing.
            onRepeatTip()
        }

        val window = window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Removes the window's default background, so only the inflated layout's own drawing
            // shows.
            window.setBackgroundDrawable(null)
            //设置弹窗显示在底部
            window.setGravity(Gravity.BOTTOM)
            //设置弹窗背景变暗
            window.setDimAmount(0.6f)
        }
    }
}
