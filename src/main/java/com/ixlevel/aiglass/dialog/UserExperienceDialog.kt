/*
 * Shows a bottom-sheet prompt that asks the user to join an experience improvement plan, with a
 * switch that starts switched on. Back press and outside touches cannot close it, so the confirm
 * button is the only way out. Confirm calls onComfirm with the dialog and then saves the switch
 * state under the "sp_experience_plan" preference key. The plan name in the text is a link that
 * opens CommonWebActivity. The dialog dismisses itself when the host activity is destroyed.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.databinding.DialogUserExperienceBinding
import com.ixlevel.aiglass.ui.common.CommonWebActivity
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class UserExperienceDialog(var activity: AppCompatActivity,var onComfirm: (dialog: Dialog) -> Unit) : Dialog(activity, R.style.bottom_dialog) {

    /**
     * Only assigned in onCreate, so reading it before the dialog has been created throws.
     */
    lateinit var binding: DialogUserExperienceBinding

    init {
        //宿主销毁后dialog也需要销毁
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }

        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUserExperienceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The callback runs while the dialog is still showing. If it throws, the dismiss and the
        // preference write are both skipped.
        binding.tvConfirm.setOnClickListener {
            onComfirm.invoke(this)
            this.dismiss()
            SPUtils.getInstance().put("sp_experience_plan", binding.switchButton.getSwitchStatus())
        }

        // Set on every onCreate, so the switch always starts on, whatever value was saved before.
        binding.switchButton.setSwitchStatus(true)

        SpanUtils.with(binding.tvContent).run {
            append(context.getString(R.string.open_user_exp_plan_tip))
            append(context.getString(R.string.exp_improve_plan))
            // The click span covers the most recently appended segment, the plan name, and the
            // false argument turns off the link underline.
            setClickSpan(activity.getColor(R.color.blue),  false){
                val intent = Intent(activity, CommonWebActivity::class.java)
                // The web page receives the current language tag, the plan title and the
                // experience URL from PrivacyManager as intent extras.
                intent.putExtra("Accept-Language", LanguageUtil.current().languageTag)
                intent.putExtra("sp_web_title", XCResourceUtil.getString(R.string.exp_improve_plan))
                intent.putExtra("sp_web_url", PrivacyManager.getExperienceUrl())
                activity.startActivity(intent)
            }
        }.create()

        // The window spans the full width, sits at the bottom and dims what is behind it to 45
        // percent.
        window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            decorView.setPadding(0, 0, 0, 0)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.45f)
        }
    }

}
