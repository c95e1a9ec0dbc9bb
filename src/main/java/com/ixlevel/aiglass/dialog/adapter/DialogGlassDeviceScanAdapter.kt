/*
 * Lists scanned Bluetooth devices by name with a single-choice check mark. The selected row is
 * tracked as an index into the adapter's item list, and -1 means nothing is chosen. A tap stores
 * the tapped index and rebinds every row so only one check stays set. A list with exactly one
 * device selects it automatically and hides its check.
 */
package com.ixlevel.aiglass.dialog.adapter

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogAdapterItemGlassDeviceFindListBinding

@SuppressLint("MissingPermission")
class DialogGlassDeviceScanAdapter :
    BaseQuickAdapter<BluetoothDevice, DataBindingHolder<DialogAdapterItemGlassDeviceFindListBinding>>() {
    // 记录当前选中项位置

    var selectPosition = -1

    override fun onBindViewHolder(
        holder: DataBindingHolder<DialogAdapterItemGlassDeviceFindListBinding>, position: Int,
        item: BluetoothDevice?,
    ) {
        val binding = holder.binding
        // With a single device, index 0 is forced as the selection and the check is hidden, so the
        // user need not tap.
        if (items.size==1) {
            selectPosition=0
            binding.tvCheck.visibility = View.GONE
        } else {
            binding.tvCheck.visibility = View.VISIBLE
        }
        binding.tvName.text = item?.name
        // indexOf finds the first equal item, so if a device appears twice, both rows map to the
        // first index.
        if (selectPosition == items.indexOf(item)) {
            binding.tvCheck.isChecked = true
        } else {
            binding.tvCheck.isChecked = false
        }
        // Example: with three devices, tapping the third sets selectPosition to 2. Rebinding rows
        // 0 to 2 unchecks the earlier choice.
        binding.root.setOnClickListener {
            selectPosition = items.indexOf(item)
            notifyItemRangeChanged(0, items.size)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingHolder<DialogAdapterItemGlassDeviceFindListBinding> {
        return DataBindingHolder(R.layout.dialog_adapter_item_glass_device_find_list, parent)
    }

}
