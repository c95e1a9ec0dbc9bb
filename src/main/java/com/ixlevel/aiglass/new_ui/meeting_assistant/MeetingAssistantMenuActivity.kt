/*
 * Shows the meeting assistant menu with a title bar and two entries. initView runs after the base
 * setup: it sets the title and wires the clicks. The live-record entry opens
 * MeetingAssistantActivity, and the upload entry only shows a toast.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant

import android.content.Intent
import android.view.View
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantMenuBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.ui.MeetingAssistantActivity
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class MeetingAssistantMenuActivity : BaseViewBindingActivity<ActivityLayoutMeetingAssistantMenuBinding, BaseViewModel>() {
    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_meeting_assistant_menu
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView() // 💡 调用父类的 initView
        val binding = this.binding // 💡 通过 getter 获取 binding 实例

        // If binding is null, neither the title nor either click listener is set.
        binding?.let { safeBinding -> // 检查 binding 是否非空
            titleView.setTitle("会议助手") // 设置标题

            // 绑定点击事件监听器到 ll_living_record
            safeBinding.llLivingRecord.setOnClickListener { view ->
                openLivingRecord(view)
            }

            // 绑定点击事件监听器到 ll_upload_record
            safeBinding.llUploadRecord.setOnClickListener { view ->
                showUnderDevelopmentToast(view)
            }
        }
    }
    fun openLivingRecord(view: View) {
        // Builds an explicit intent with mActivity as the context and no extras.
        val intent = Intent(mActivity, MeetingAssistantActivity::class.java)
        startActivity(intent)
    }
    fun showUnderDevelopmentToast(view: View) {
        // Shows the same short message no matter which view was clicked.
        ToastUtils.showShort("功能正在开发中！")
    }
}
