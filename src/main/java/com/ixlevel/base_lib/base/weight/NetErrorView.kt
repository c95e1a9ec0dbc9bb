/*
 * A full-size error overlay that showNetWorkErrView makes visible and hideNetWorkErrView hides. A
 * retry button appears only when a retry callback is passed.
 */
package com.ixlevel.base_lib.base.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.ixlevel.base_lib.base.view.INetErrView
import com.ixlevel.base_lib.databinding.DefaultViewNetErrorBinding

class NetErrorView(
    context: Context,
    attributeSet: AttributeSet?
) : RelativeLayout(context, attributeSet), INetErrView {
    /**
     * Inflated without a parent, then attached in init with MATCH_PARENT params so it fills this
     * layout.
     */
    private val binding = DefaultViewNetErrorBinding.inflate(LayoutInflater.from(context))
    override fun hideNetWorkErrView() {
        visibility = GONE
    }

    init {
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        addView(binding.root, params)
    }

    override fun showNetWorkErrView(retryListener: (() -> Unit)?) {
        visibility = VISIBLE
        // A non-null listener shows the button and replaces the previous click handler. A null
        // listener hides the button, so an earlier handler cannot be triggered.
        retryListener?.apply {
            binding.btnRetry.visibility = VISIBLE
            binding.btnRetry.setOnClickListener { retryListener() }

        } ?: kotlin.run { binding.btnRetry.visibility = GONE }
    }
}
