/*
 * A RecyclerView adapter over plain device-name strings, with data-bound rows. Every row receives
 * its name and the same click listener through binding variables, and updateDevices swaps in a
 * whole new list.
 */
package com.ixlevel.aiglass.ui.common.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.databinding.ItemDeviceFeedbackBinding

/**
 * Lists the devices of the feedback device picker. Each row binds its name and hands taps to
 * listener.
 */
class DeviceBindingAdapter(
    private var devices: List<String>,
    private val listener: OnDeviceItemClickListener
) : RecyclerView.Adapter<DeviceBindingAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemDeviceFeedbackBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDeviceFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row layout's binding expressions read deviceName and onItemClick.
        holder.binding.deviceName = devices[position]
        holder.binding.onItemClick = listener
        // Applies the variables at once, so a recycled row does not show the previous name for a
        // frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = devices.size

    /**
     * Replaces the whole list, so every visible row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateDevices(newDevices: List<String>) {
        // The list reference is replaced, then every row is rebound because no finer change
        // information exists.
        devices = newDevices
        notifyDataSetChanged()
    }
}
