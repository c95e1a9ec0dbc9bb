/*
 * Lets the user toggle joining the experience-improvement plan and open the plan's web page.
 * initView restores the switch from the "sp_experience_plan" preference and builds a text in which
 * the appended plan name is a blue clickable span. onDestroy writes the switch state back, so a
 * change is only persisted once the page is destroyed. The link opens CommonWebActivity with a
 * title, the plan URL and the current language tag.
 */
package com.ixlevel.aiglass.ui.common

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.common.state.ExperienceImprovementPlanUIState
import com.ixlevel.aiglass.ui.common.vm.ExperienceImprovementPlanVM
import com.ixlevel.aiglass.ui.home.SwitchButtonView
import com.ixlevel.base_lib.language.LanguageUtil

class ExperienceImprovementPlanActivity: BaseActivity<ExperienceImprovementPlanUIState, ExperienceImprovementPlanVM>() {
    private lateinit var switchWidget: SwitchButtonView

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_experience_plan, 18, mViewMode)
            .addBindingParam(3, ClickProxy())
    }

    override fun initView() {
        super.initView()
        // onDestroy reads this lateinit field, so initView must have run before the activity is
        // destroyed.
        switchWidget = findViewById(R.id.switch_button)!!
        // Defaults to off when nothing has been saved yet.
        val value = SPUtils.getInstance().getBoolean("sp_experience_plan", false)
        switchWidget.setSwitchStatus(value)

        findViewById<TextView>(R.id.tv_content).let {
            // SpanUtils applies setClickSpan to the last appended text, so only the plan name is
            // clickable.
            SpanUtils.with(it)
                .append(getString(R.string.share_use_app_tips))
                .append(getString(R.string.user_exp_improve_plan))
                .setClickSpan(getColor(R.color.blue), false) { widget ->
                    openExperiencePlanPage(this, widget)
                }
                .create()
        }
    }

    inner class ClickProxy

    override fun onDestroy() {
        super.onDestroy()
        // The only place the switch state is saved.
        SPUtils.getInstance().put("sp_experience_plan", switchWidget.getSwitchStatus())
    }

    private companion object {
        /**
         * 打开用户体验改善计划
         */
        fun openExperiencePlanPage(activity: ExperienceImprovementPlanActivity, widget: View?) {
            val intent = Intent(activity, CommonWebActivity::class.java)
            // CommonWebActivity sends this tag as the Accept-Language header.
            intent.putExtra("Accept-Language", LanguageUtil.current().languageTag)
            intent.putExtra(CommonWebActivity.SP_WEB_TITLE, activity.getString(R.string.exp_improve_plan))
            intent.putExtra(CommonWebActivity.SP_WEB_URL, PrivacyManager.getExperienceUrl())
            activity.startActivity(intent)
        }
    }
}
