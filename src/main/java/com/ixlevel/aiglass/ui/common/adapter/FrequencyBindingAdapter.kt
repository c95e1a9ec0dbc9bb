/*
 * A RecyclerView adapter that inflates one data-bound row for each string in frequencies. Every
 * row gets the same listener through its binding variable onItemClick.
 */
package com.ixlevel.aiglass.ui.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.databinding.ItemFrequencyFeedbackBinding

/**
 * Lists the choices of the feedback frequency picker. Each row binds its text and hands taps to
 * listener.
 */
class FrequencyBindingAdapter(
    private val frequencies: List<String>,
    private val listener: OnFrequencyItemClickListener
) : RecyclerView.Adapter<FrequencyBindingAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemFrequencyFeedbackBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToParent is false because RecyclerView adds the row view itself.
         */
        val binding = ItemFrequencyFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.frequency = frequencies[position]
        holder.binding.onItemClick = listener
        // executePendingBindings applies the new frequency at once, so a recycled row does not
        // show its old text for a frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = frequencies.size
}
