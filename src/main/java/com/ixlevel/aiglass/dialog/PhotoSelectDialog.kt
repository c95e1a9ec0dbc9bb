/*
 * Shows a bottom-anchored dialog with take-photo, pick-photo and cancel buttons, and each button
 * closes the dialog before running the matching callback given by the caller. The init block ties
 * the dialog to the activity's lifecycle so it is dismissed when the activity is destroyed.
 * onCreate inflates the binding, wires the buttons and then styles the window, in that order.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogPhotoSelectBinding

/**
 * 照片选择对话框
 * 提供拍照和从相册选择两种方式获取照片
 * 支持透明背景和底部弹出样式
 */
class PhotoSelectDialog(
    private val activity: AppCompatActivity,
    private val onTakePhoto: () -> Unit,
    private val onSelectPhoto: () -> Unit
) : Dialog(activity, R.style.bottom_dialog) {

    /**
     * ViewBinding实例
     */
    private lateinit var binding: DialogPhotoSelectBinding

    init {
        // 添加生命周期观察者，在Activity销毁时自动关闭Dialog
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Dismissing here keeps the dialog from staying on screen for an activity that is
                // being torn down.
                dismiss()
            }
        })
    }

    /**
     * Dialog创建时的初始化
     * 设置布局、事件监听和样式
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化ViewBinding
        binding = DialogPhotoSelectBinding.inflate(layoutInflater)
        // binding must be assigned before setupClickListeners runs, because that method reads
        // binding's views and a lateinit read before assignment throws.
        setContentView(binding.root)
        
        // 设置点击事件监听器
        setupClickListeners()
        
        // 设置窗口样式
        setupWindowStyle()
    }
    
    /**
     * 设置点击事件监听器
     */
    private fun setupClickListeners() {
        // 选择照片按钮
        binding.ivSelectPhone.setOnClickListener { onSelectPhotoClicked(it) }
        
        // 拍摄照片按钮
        binding.ivTakePhone.setOnClickListener { onTakePhotoClicked(it) }
        
        // 取消按钮
        binding.cancel.setOnClickListener { onCancelClicked(it) }
    }
    
    /**
     * 设置窗口样式
     * 实现底部显示和透明背景效果
     */
    private fun setupWindowStyle() {
        window?.apply {
            // 背景模糊
            addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            // Clearing the decor padding, together with the MATCH_PARENT width set next, lets the
            // content span the whole screen width with no inset; the null background leaves only
            // the layout's own background visible.
            decorView.setPadding(0, 0, 0, 0)
            // 设置全宽显示
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // 透明背景
            setBackgroundDrawable(null)
            // 底部显示
            setGravity(Gravity.BOTTOM)
            // 背景遮罩透明度
            setDimAmount(0.5f)
        }
    }

    private fun onSelectPhotoClicked(v: View) {
        // Dismiss comes first, so whatever the callback opens, such as a camera or picker, starts
        // after the dialog has begun closing.
        dismiss()
        onSelectPhoto.invoke()
    }

    private fun onTakePhotoClicked(v: View) {
        dismiss()
        onTakePhoto.invoke()
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }
}
