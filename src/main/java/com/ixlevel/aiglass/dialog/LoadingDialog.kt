/*
 * Shows a non-cancelable, centered loading dialog over an AppCompatActivity, with an optional
 * message line. The dialog dismisses itself when the activity is destroyed. show(text) builds the
 * view on first display, then sets or hides the message.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogLoadingBinding
import com.ixlevel.aiglass.utils.LogUtils

/**
 * JvmName renames this property's getter so it does not clash on the JVM with Dialog's own
 * getContext().
 */
class LoadingDialog(
    var activity: AppCompatActivity,
    @get:JvmName("getContext_2") var context: String = ""
) : Dialog(activity, R.style.center_dialog) {

    lateinit var binding: DialogLoadingBinding

    init {
        // Dismisses when the activity's onDestroy runs, so the dialog does not stay up for a
        // finished activity.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        //默认不显示文案，有文案时show(..)的时候显示
        binding.tvMessage.visibility = View.GONE
        // Full width, content height, centered, with a 0.45 dim behind it and no window background
        // of its own.
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(null)
            setGravity(Gravity.CENTER)
            setDimAmount(0.45f)
        }
    }

    fun show(text: String = "") {
        show()
        LogUtils.info("LoadingDialog", "LoadingDialog" + "   " + "show")
        // show() runs onCreate on first display, so binding is normally set by this point; an
        // empty text hides the message line and any other text shows it.
        if (this::binding.isInitialized) {
            binding.tvMessage.text = text
            if (text.isEmpty()) {
                binding.tvMessage.visibility = View.GONE
            } else {
                binding.tvMessage.visibility = View.VISIBLE
            }
        }
    }
}
