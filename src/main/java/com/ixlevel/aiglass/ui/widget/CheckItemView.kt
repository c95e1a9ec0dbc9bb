/*
 * A FrameLayout that inflates a title and check-icon row and exposes setters for both. The checked
 * state is shown through the icon's selected state, so its drawable decides how a checked row
 * looks.
 */
package com.ixlevel.aiglass.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ViewCheckItemBinding

class CheckItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
   private val binding = ViewCheckItemBinding.bind(View.inflate(context, R.layout.view_check_item, null))

    init {
        addView(binding.root)
    }

    fun setCheck(check: Boolean) {
        binding.ivCheck.isSelected = check
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }
}
