/*
 * Builds a checkable row: a title shown in one of two text views, plus a check image whose
 * selected state is the checked value. In init, XML attributes pick the title slot and the
 * starting state, and a click anywhere on the row flips the image and then reports the new state
 * to the OnCheckListener. setTitle reuses the slot chosen at construction.
 */
package com.ixlevel.base_lib.weight

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.databinding.ViewItemCheckBinding

class ItemCheckView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val rootBinding by lazy {//私用延迟初始化，仅在使用时初始化
        ViewItemCheckBinding.bind(View.inflate(context, R.layout.view_item_check, null))
    }
    private var onCheckListener: OnCheckListener? = null
    /**
     * Stays 0, the start slot, when no attributes are given, while the XML default read in init is
     * TYPE_TITLE_END; setTitle branches on this value.
     */
    private var type = 0
    /**
     * Setting this changes only the image state and never calls the listener; only a click does.
     */
    var isItemCheck: Boolean
        get() = rootBinding.ivCheck.isSelected
        set(isCheck) {
            rootBinding.ivCheck.isSelected = isCheck
        }

    fun setOnCheckListener(onCheckListener: OnCheckListener) {
        this.onCheckListener = onCheckListener
    }

    /**
     * Hides both slots first, so changing slots never leaves old text visible; any type other than
     * TYPE_TITLE_END lands in tvTitle.
     */
    fun setTitle(title: String) {
        rootBinding.tvTitle.visibility = View.GONE
        rootBinding.tvSecondTitle.visibility = View.GONE

        if (TYPE_TITLE_END == type) {
            rootBinding.tvSecondTitle.visibility = View.VISIBLE
            rootBinding.tvSecondTitle.text = title
        } else {
            rootBinding.tvTitle.visibility = View.VISIBLE
            rootBinding.tvTitle.text = title
        }
    }
    init {
        addView(rootBinding.root)

        if (attributeSet != null) {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.ItemCheckView, 0, 0)
            val title = typedArray.getString(R.styleable.ItemCheckView_title)
            // A value other than 0 or 1 leaves both title views hidden below.
            type = typedArray.getInt(R.styleable.ItemCheckView_item_type, TYPE_TITLE_END)
            rootBinding.tvTitle.visibility = View.GONE
            rootBinding.tvSecondTitle.visibility = View.GONE
            if (TYPE_TITLE_START == type) {
                rootBinding.tvTitle.visibility = View.VISIBLE
                rootBinding.tvTitle.text = title
            } else if (TYPE_TITLE_END == type) {
                rootBinding.tvSecondTitle.visibility = View.VISIBLE
                rootBinding.tvSecondTitle.text = title
            }
            rootBinding.ivCheck.isSelected = typedArray.getBoolean(R.styleable.ItemCheckView_item_is_check, false)
            typedArray.recycle()
        }
        setOnClickListener {
            // The state flips before the listener is called, so a row that was unchecked reports
            // true.
            rootBinding.ivCheck.isSelected = !rootBinding.ivCheck.isSelected
            onCheckListener?.let { onCheckListener ->
                onCheckListener.onCheck(rootBinding.ivCheck.isSelected)
            }
        }
    }

    interface OnCheckListener {
        fun onCheck(isCheck: Boolean)
    }

    companion object {
        const val TYPE_TITLE_START = 0
        const val TYPE_TITLE_END = 1
    }
}
