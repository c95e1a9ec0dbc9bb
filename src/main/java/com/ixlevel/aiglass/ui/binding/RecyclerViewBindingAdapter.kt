/*
 * Binds a RecyclerView's adapter from a layout attribute; a null adapter is ignored, so any
 * adapter already set stays in place.
 */
package com.ixlevel.aiglass.ui.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewBindingAdapter {

    @JvmStatic
    @BindingAdapter("adapter")
    fun setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        if (adapter != null) {
            recyclerView.adapter = adapter
        }
    }

}
