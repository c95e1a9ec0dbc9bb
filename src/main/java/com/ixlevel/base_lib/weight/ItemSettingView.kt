/*
 * Builds a settings row with an optional icon, a title and, on the trailing side, either a right
 * arrow or a switch with a tip text. In init, XML attributes fill in the title, icon, icon padding
 * and row type, and the type picks which trailing part is shown. The inner SwitchView reports
 * changes through a forwarding listener to the listener the caller registers, and setEnabled
 * passes enablement down to that switch.
 */
package com.ixlevel.base_lib.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.setPadding
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.databinding.ViewItemSettingBinding

class ItemSettingView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val rootBinding by         lazy {
        //默认延迟,只有使用该变量时才会初始化
        val view = View.inflate(context, R.layout.view_item_setting, null)
        ViewItemSettingBinding.bind(view)
    }
    private var onSwitchListener: SwitchView.OnSwitchListener? = null
    private var type = TYPE_NORMAL
    /**
     * SwitchView skips its image refresh while disabled, so clicking a disabled row changes its
     * state without changing its picture.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        rootBinding.svItem.isEnabled = enabled
    }
    init {
        addView(rootBinding.root)
        if (attributeSet != null) {
            //获取列表属性
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ItemSettingView, 0, 0)
            //设置显示的标题
            rootBinding.tvTitle.text = typedArray.getString(R.styleable.ItemSettingView_item_title)
            //设置icon的padding
            rootBinding.ivIcon.setPadding(typedArray.getDimensionPixelSize(R.styleable.ItemSettingView_item_icon_padding, 0))
            //设置icon
            val icon = typedArray.getDrawable(R.styleable.ItemSettingView_item_icon)
            if (icon != null) {
                rootBinding.ivIcon.visibility = VISIBLE
                rootBinding.ivIcon.setImageDrawable(icon)
            } else {
                rootBinding.ivIcon.visibility = GONE
            }
            type = typedArray.getInt(R.styleable.ItemSettingView_item_setting_type, TYPE_NORMAL)
            //重置显示状态
            rootBinding.llSwith.visibility = GONE
            rootBinding.ivArrowRight.visibility = GONE

            // Any type other than TYPE_NORMAL or TYPE_SWITCH leaves both the arrow and the switch
            // hidden.
            when (type) {
                TYPE_NORMAL -> {
                    rootBinding.ivArrowRight.visibility = VISIBLE
                }
                TYPE_SWITCH -> {
                    rootBinding.llSwith.visibility = VISIBLE
                    val isSwitch = typedArray.getBoolean(R.styleable.ItemSettingView_item_is_switch, false)
                    // Runs before the forwarding listener below is attached, so the initial XML
                    // state reaches no listener.
                    rootBinding.svItem.isSwitch = isSwitch
                    val tip = typedArray.getString(R.styleable.ItemSettingView_item_tip)
                    rootBinding.tvTip.text = tip
                }
            }
            typedArray.recycle()
        }
        rootBinding.svItem.setOnSwitchListener(object : SwitchView.OnSwitchListener {
            override fun onSwitch(isSwitch: Boolean) {
                onSwitchListener?.onSwitch(isSwitch)
            }
        })
    }

    fun setOnSwitchListener(onSwitchListener: SwitchView.OnSwitchListener) {
        this.onSwitchListener = onSwitchListener
    }

    /**
     * Goes through the isSwitch setter, which notifies the switch's listener, so a registered
     * OnSwitchListener is also called for changes made from code.
     */
    fun setSwitch(isSwitch: Boolean) {
        rootBinding.svItem.isSwitch = isSwitch
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_SWITCH = 1
    }
}
