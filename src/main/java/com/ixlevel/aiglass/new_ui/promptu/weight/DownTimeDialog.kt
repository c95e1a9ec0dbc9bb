/*
 * Shows a non-cancellable countdown dialog that starts from the configured number of seconds. It
 * calls onStart when the countdown runs out, or at once when skip is tapped. The countdown runs on
 * the activity's lifecycleScope and updates the label once per second. When the count is already
 * zero at a tick, the dialog dismisses itself and calls onStart. Skip cancels that job first, so
 * onStart fires only once. The dialog also dismisses itself when the activity is destroyed.
 */
package com.ixlevel.aiglass.new_ui.promptu.weight

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogPrompterDownTimeBinding
import com.ixlevel.base_lib.manager.EllenoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 倒计时弹框
 */
class DownTimeDialog(var activity: AppCompatActivity, var onStart: () -> Unit) :
    Dialog(activity, R.style.center_dialog) {
    lateinit var binding: DialogPrompterDownTimeBinding
    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                this@DownTimeDialog.dismiss()
            }
        })
    }
    /**
     * This value is read once at construction and counts down in place.
     */
    private var downTime = EllenoManager.localData().promptuConfig.downTimeLength

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPrompterDownTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvDownTime.text = "$downTime"
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // With downTime 3 the label shows 3, 2, 1, 0 at one-second steps. onStart fires on the
        // fourth tick, about four seconds in.
        val job = activity.lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) {
                delay(1000)
                if (downTime == 0) {
                    dismiss()
                    onStart.invoke()
                    break
                }
                --downTime
                binding.tvDownTime.text = "$downTime"
            }
        }
        binding.tvSkip.setOnClickListener {
            // Cancelling the job stops the loop from calling onStart a second time.
            job.cancel()
            dismiss()
            onStart.invoke()
        }
        window?.apply {
            // The dialog is 130dp wide, wraps its content's height, sits centered and dims the
            // screen behind it by 0.6.
            setLayout(ConvertUtils.dp2px(130f), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(null)
            setGravity(Gravity.CENTER)
            setDimAmount(0.6F)
        }

    }
}
