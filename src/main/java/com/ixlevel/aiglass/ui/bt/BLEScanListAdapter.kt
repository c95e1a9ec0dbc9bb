/*
 * A RecyclerView adapter for Bluetooth devices, built on a data-binding base class that inflates
 * item_glass_device and diffs entries with the supplied callback; onBindItem only assigns each
 * device to the row binding's item variable, and a null binding leaves the row untouched.
 */
package com.ixlevel.aiglass.ui.bt

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.kunminx.binding_recyclerview.adapter.SimpleDataBindingAdapter
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ItemGlassDeviceBinding

class BLEScanListAdapter(
    context: Context,
    diffCallback: DiffUtil.ItemCallback<BluetoothDevice>
) : SimpleDataBindingAdapter<BluetoothDevice, ItemGlassDeviceBinding>(
    context,
    R.layout.item_glass_device,
    diffCallback
) {

    override fun onBindItem(
        binding: ItemGlassDeviceBinding?,
        item: BluetoothDevice?,
        holder: RecyclerView.ViewHolder?
    ) {
        binding?.apply {
            this.item = item
        }
    }


}
