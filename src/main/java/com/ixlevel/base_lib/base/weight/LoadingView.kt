/*
 * An overlay view whose showLoadingView and hideLoadingView switch its own visibility. Showing can
 * also set an optional message and a rounded background on the inner loading box. Hiding clears
 * both, so the next show starts from a plain state.
 */
package com.ixlevel.base_lib.base.weight

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.base.view.ILoadView
import com.ixlevel.base_lib.databinding.DefaultViewLoadingBinding

class LoadingView(
    context: Context,
    attributeSet: AttributeSet?
) : RelativeLayout(context, attributeSet), ILoadView {
    /**
     * Declared lazy, but init reads it at once, so inflation still happens during construction.
     */
    private val binding: DefaultViewLoadingBinding by lazy {
        DefaultViewLoadingBinding.bind(inflate(context, R.layout.default_view_loading, null))
    }

    init {
        addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun hideLoadingView() {
        visibility = GONE
        binding.tvMessage.visibility = GONE
        // Resource id 0 removes any background set by an earlier showLoadingView(..., true).
        binding.llLoading.setBackgroundResource(0)
    }

    override fun showLoadingView(text: String, showBg: Boolean) {
        visibility = VISIBLE
        // An empty text both hides the message and clears it, so no stale message stays in the
        // hidden view. For example, "" hides it, while "Loading" shows it.
        if (text.isEmpty()) {
            binding.tvMessage.visibility = GONE
            binding.tvMessage.text = ""
        } else {
            binding.tvMessage.visibility = VISIBLE
            binding.tvMessage.text = text
        }
        if (showBg) {
            binding.llLoading.setBackgroundResource(com.ixlevel.res_lib.R.drawable.shape_item_common_corner_10)
        } else {
            binding.llLoading.setBackgroundResource(0)

        }
    }
}
