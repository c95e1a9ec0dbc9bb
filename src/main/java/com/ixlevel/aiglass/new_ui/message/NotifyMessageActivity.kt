/*
 * Screen that inflates the notify message layout through view binding, paired with the base view
 * model; its own setup adds nothing beyond the base class.
 */
package com.ixlevel.aiglass.new_ui.message

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivyNotifyMessageBinding
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class NotifyMessageActivity :BaseViewBindingActivity<ActivyNotifyMessageBinding,BaseViewModel>(){
    /**
     * 初始化视图配置
     */
    override fun initView() {
        super.initView()
    }
    override fun contentLayoutId(): Int = R.layout.activy_notify_message


}
