/*
 * Makes an image act as an on/off switch, keeping its state in the view's selected flag and
 * drawing a check or uncheck shape for it. A click toggles the state, notifies the listener and
 * redraws, unless switching is blocked, in which case only the blocked callback runs. Setting
 * isSwitch from code also redraws and notifies.
 */
package com.ixlevel.base_lib.weight

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixlevel.res_lib.R

class SwitchView(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {
    //切换状态监听
    var onSwitchListener: OnSwitchListener? = null
        private set
    init {
        setOnClickListener {
            // While blocked, the state never changes: the blocked callback runs if one is set, and
            // otherwise the click is ignored.
            if (isCanNotSwitch) {
                onCanNotSwitch?.let {
                    it()
                    return@setOnClickListener
                }
                return@setOnClickListener

            }
            //当前选择状态取反
            isSelected = !isSelected
            //通知监听者
            onSwitchListener?.onSwitch(isSelected )
            //刷新UI
            changeState()
        }
        setImageResource(R.drawable.shape_item_switch_uncheck)
    }

    /**
     * Leaves the image as it was while disabled, so state and picture can differ until a later
     * call made while enabled.
     */
    private fun changeState() {
        if (!isEnabled) {
            return
        }
        if (isSelected) {
            setImageResource(R.drawable.shape_item_switch_check)
        } else {
            setImageResource(R.drawable.shape_item_switch_uncheck)
        }
    }

    private var onCanNotSwitch: (() -> Unit)? = null

    fun setCanNotSwitchLisntener(onCanNotSwitch: (() -> Unit)? = null) {
        this.onCanNotSwitch = onCanNotSwitch
    }

    private var isCanNotSwitch: Boolean = false

    fun setCanNotSwitch(isCanNotSwitch: Boolean) {
        this.isCanNotSwitch = isCanNotSwitch
    }

    fun setOnSwitchListener(onSwitchListener: OnSwitchListener) {
        this.onSwitchListener = onSwitchListener
    }

    var isSwitch: Boolean
        get() = isSelected
        set(isSwitch) {
            isSelected = isSwitch
            changeState()
            onSwitchListener?.onSwitch(isSelected)
        }
    interface OnSwitchListener {
        /**
         * 状态切换处理
         *
         * @param isSwitch
         */
        fun onSwitch(isSwitch: Boolean)
    }
}
