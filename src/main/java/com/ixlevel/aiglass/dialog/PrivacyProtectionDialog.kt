/*
 * Presents a bottom dialog that cannot be cancelled. It shows a rich-text notice whose three link
 * spans open the user agreement, the privacy policy and the safety guide in CommonWebActivity.
 * Confirm and cancel buttons report back through callbacks that receive the dialog itself.
 * onCreate inflates the binding first, then blocks back-press and outside-touch dismissal, wires
 * the buttons, builds the span text and styles the window; the later steps all need binding to
 * exist. Confirm invokes its callback and then dismisses, while cancel only invokes its callback
 * and leaves closing to the caller.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.SpanUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.databinding.DialogPrivacyProtectBinding
import com.ixlevel.aiglass.ui.common.CommonWebActivity
import com.ixlevel.base_lib.language.LanguageUtil

/**
 * 隐私保护合规提示弹窗
 *
 * 功能：
 * - 显示隐私政策和用户协议提示
 * - 提供用户协议、隐私政策、安全隐私保护指南的链接
 * - 支持确认和取消操作
 *
 * @param activity 父Activity，用于启动其他页面
 * @param onCancel 取消按钮回调
 * @param onComfirm 确认按钮回调
 */
class PrivacyProtectionDialog(
    var activity: AppCompatActivity,
    var onCancel: (dialog: Dialog) -> Unit,
    var onComfirm: (dialog: Dialog) -> Unit,
) :
    Dialog(activity, R.style.bottom_dialog) {

    /**
     * ViewBinding实例
     */
    lateinit var binding: DialogPrivacyProtectBinding

    init {
        // 生命周期管理：当Activity销毁时自动关闭Dialog
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Because back-press and outside touches are disabled, this, the confirm button or
                // the caller are the only ways the dialog goes away.
                dismiss()
            }
        })
    }

    /**
     * Dialog创建时的初始化
     * 设置布局、样式、事件监听和富文本内容
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化ViewBinding
        binding = DialogPrivacyProtectBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // 不可取消
        setCancelable(false)
        // 不可点击外部取消
        setCanceledOnTouchOutside(false)

        // 设置点击事件监听器
        setupClickListeners()

        // 设置带链接的富文本内容
        setupPrivacyContent()

        // 设置窗口样式和位置
        setupWindowStyle()
    }
    
    /**
     * 设置点击事件监听器
     */
    private fun setupClickListeners() {
        // 确认按钮
        binding.tvConfirm.setOnClickListener { onConfirmClicked(it) }
        
        // 取消按钮
        binding.tvCancel.setOnClickListener { onCancelClicked(it) }
    }
    
    /**
     * 设置窗口样式
     * 实现底部显示效果
     */
    private fun setupWindowStyle() {
        window?.apply {
            // 背景模糊
            addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            // Same full-width bottom setup as the photo dialog, but the window background drawable
            // is left as the theme sets it, and the dim is slightly lighter at 0.45.
            decorView.setPadding(0, 0, 0, 0)
            // 设置全宽显示
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // 底部显示
            setGravity(Gravity.BOTTOM)
            // 背景遮罩透明度
            setDimAmount(0.45f)
        }
    }
    
    /**
     * 设置隐私内容和链接
     */
    private fun setupPrivacyContent() {
        // Pieces are appended in reading order, and each setClickSpan applies to the piece
        // appended just before it, in blue and without underline. create() writes the finished
        // text into tvContent, so reordering the append calls changes which words are clickable.
        SpanUtils.with(binding.tvContent) // 基础内容
            .append(context.getString(R.string.privacy_permission_tip))
            
            // 用户协议链接
            .append(context.getString(R.string.privacy_dialog_user_agreement))
            .setClickSpan(activity.getColor(R.color.blue), false) { openUserAgreement(it) }
            
            // 隐私政策链接  
            .append(context.getString(R.string.privacy_dialog_privacy_policy))
            .setClickSpan(activity.getColor(R.color.blue), false) { openPrivacyPolicy(it) }
            
            // 安全隐私保护指南链接
            .append(context.getString(R.string.privacy_dialog_safety_privacy_protect_guide))
            .setClickSpan(activity.getColor(R.color.blue), false) { openSafetyPrivacyGuide(it) }
            
            // 结尾提示
            .append(context.getString(R.string.privacy_dialog_click_tip))
            .create()
    }

    /**
     * 确认按钮点击处理
     */
    private fun onConfirmClicked(view: View) {
        // The callback runs while the dialog is still showing, so it can use the passed dialog;
        // dismiss follows whatever the callback does.
        onComfirm.invoke(this)
        this.dismiss()
    }
    
    /**
     * 取消按钮点击处理
     */
    private fun onCancelClicked(view: View) {
        // No dismiss here: since the dialog is not cancelable, it stays visible until the caller
        // dismisses the passed dialog or the activity is destroyed.
        onCancel.invoke(this)
    }

    /**
     * 打开用户协议页面
     */
    private fun openUserAgreement(view: View) {
        activity.startActivity(Intent(activity, CommonWebActivity::class.java).apply {
            // All three link handlers use the same three extra keys, differing only in title and
            // URL, so renaming a key means changing it in each handler.
            putExtra("Accept-Language", LanguageUtil.current().languageTag)
            putExtra("sp_web_title", context.getString(R.string.user_agreement))
            putExtra("sp_web_url", PrivacyManager.getUserAgreementUrl())
        })
    }
    
    /**
     * 打开隐私政策页面
     */
    private fun openPrivacyPolicy(view: View) {
        activity.startActivity(Intent(activity, CommonWebActivity::class.java).apply {
            putExtra("Accept-Language", LanguageUtil.current().languageTag)
            putExtra("sp_web_title", context.getString(R.string.privacy_policy))
            putExtra("sp_web_url", PrivacyManager.getPrivacyUrl())
        })
    }

    /**
     * 打开安全隐私保护指南页面
     */
    private fun openSafetyPrivacyGuide(view: View) {
        activity.startActivity(Intent(activity, CommonWebActivity::class.java).apply {
            putExtra("Accept-Language", LanguageUtil.current().languageTag)
            putExtra("sp_web_title", context.getString(R.string.safety_privacy_protection_guide))
            putExtra("sp_web_url", PrivacyManager.getSafePrivacyUrl())
        })
    }
}
