/*
 * Shows a non-cancelable navigation dialog pinned to the bottom of the screen. It spans the full
 * width at a fixed 300dp height and applies no background dimming. Nothing in this class wires a
 * close button. It closes through the back key, an external dismiss call, or destruction of the
 * host activity.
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
import com.blankj.utilcode.util.ConvertUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogLayoutNavigationMianBinding
import com.ixlevel.aiglass.utils.LogUtils

@SuppressLint("MissingPermission", "SetTextI18n")
class NavigationMainDialog(activity: AppCompatActivity) : Dialog(activity, R.style.bottom_dialog) {


    init {
        // Each instance registers its own observer, which dismisses the dialog when the host
        // activity is destroyed.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }
        })
    }


    override fun onBackPressed() {
        // Since the dialog is non-cancelable, the dismiss call below, not the default handling,
        // closes it.
        super.onBackPressed()
        LogUtils.info("NavigationMainDialog", "onBackPressed")
        dismiss()
    }

    lateinit var binding: DialogLayoutNavigationMianBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLayoutNavigationMianBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val window = window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(300f)
            )
            window.setBackgroundDrawable(null)
            //设置弹窗显示在底部
            window.setGravity(Gravity.BOTTOM)
            //设置弹窗背景变暗
            window.setDimAmount(0.0f)
        }
    }
}
