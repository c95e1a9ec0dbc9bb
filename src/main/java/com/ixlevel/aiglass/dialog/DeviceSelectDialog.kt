/*
 * Bottom dialog that lists devices from the FeedBackVM state and keeps that list and the
 * ViewModel's visibility flag in step. In init it ties dismissal to activity destruction and
 * observes deviceList, pushing every new list into the lazily built adapter. onCreate inflates a
 * data-binding layout bound to the ViewModel and adapter, adds dividers, and places a full-width,
 * fixed-height window at the bottom. The dismiss listener writes the closed state back through
 * hideDeviceSelectDialog. viewModel.mState is cast to FeedBackUIState in several places, so any
 * other state type throws ClassCastException.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogDeviceSelectBinding
import com.ixlevel.aiglass.ui.common.adapter.DeviceBindingAdapter
import com.ixlevel.aiglass.ui.common.decoration.DividerItemDecoration
import com.ixlevel.aiglass.ui.common.state.FeedBackUIState
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM

/**
 * 设备选择弹窗
 */
class DeviceSelectDialog(
    private val activity: AppCompatActivity,
    private val viewModel: FeedBackVM
) : Dialog(activity, R.style.bottom_dialog) {

    private lateinit var binding: DialogDeviceSelectBinding

    // Adapter实现设备列表的绘制
    private val adapter: DeviceBindingAdapter by lazy {
        // This is seeded with the current list, or an empty list when none is set yet. It is built
        // on first access, which may come from the init observer or from onCreate, whichever runs
        // first.
        DeviceBindingAdapter(
            (viewModel.mState as FeedBackUIState).deviceList.value ?: emptyList(),
            viewModel
        )
    }

    /**
     * Both observers use the activity as owner, so the adapter keeps receiving device updates even
     * while the dialog is hidden.
     */
    init {
        // Dialog绑定Activity的生命周期
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                this@DeviceSelectDialog.dismiss()
            }
        })

        (viewModel.mState as FeedBackUIState).deviceList.observe(activity) { devices ->
            adapter.updateDevices(devices!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化设备列表
        val inflater = LayoutInflater.from(context)
        // This is inflated with no parent and attached through setContentView below.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_device_select, null, false)
        // The layout's binding expressions read these two variables, so they must be set before
        // the view is shown.
        binding.vm = viewModel
        binding.adapter = adapter
        binding.rvDevices.addItemDecoration(
            DividerItemDecoration(context)
        )
        setContentView(binding.root)
        
        // 设置Dialog属性
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        
        // Dialog窗口属性设置
        window?.apply {
            // 设置为占满屏幕宽度，高度为固定尺寸
            val width = WindowManager.LayoutParams.MATCH_PARENT
            // The height comes from the dialog_height dimension, converted to pixels for the
            // current screen density.
            val height = activity.resources.getDimensionPixelSize(R.dimen.dialog_height)
            setLayout(width, height)
            
            // 设置Dialog显示在屏幕底部
            setGravity(Gravity.BOTTOM)
            
            // 设置背景遮罩
            setDimAmount(0.45f)
        }
        
        // 设置Dialog消失监听
        setOnDismissListener {
            // The check skips the call when the flag is already false or null, so only a dismissal
            // that leaves the flag true resets it. That covers back, an outside tap, or activity
            // destruction.
            if ((viewModel.mState as FeedBackUIState).showDeviceDialog.value == true) {
                viewModel.hideDeviceSelectDialog()
            }
        }
    }
}
