/*
 * Shows firmware versions as rows in a RecyclerView using a data-bound layout, and passes the
 * tapped version to a callback from the caller. onBindViewHolder looks up the version at the row's
 * position, and ViewHolder.bind puts it into the binding together with a click listener that
 * captures that same version. updateUpgradeLogs replaces the whole list.
 */
package com.ixlevel.aiglass.ui.bt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.databinding.ItemUpgradeLogBinding
import com.ixlevel.aiglass.network.ota.FirmwareVersion

class UpgradeLogAdapter(
    // 升级详情日志列表
    private var upgradeLogs: List<FirmwareVersion> = emptyList(),
    // 升级日志条目的点击事件
    private val onItemClickListener: (FirmwareVersion) -> Unit
) : RecyclerView.Adapter<UpgradeLogAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemUpgradeLogBinding) : RecyclerView.ViewHolder(binding.root) {
        // 绑定升级详情日志
        fun bind(upgradeLog: FirmwareVersion) {
            binding.upgradeLog = upgradeLog
            binding.clickListener = View.OnClickListener { onItemClickListener(upgradeLog) }
            // Applies the new variables right away, so a recycled row does not keep showing the
            // previous version until the next frame.
            binding.executePendingBindings()
        }
    }

    // 创建绑定
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemUpgradeLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // 绑定升级详情日志
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val upgradeLog = upgradeLogs[position]
        holder.bind(upgradeLog)
    }

    // 升级详情日志数量
    override fun getItemCount(): Int = upgradeLogs.size

    // 更新升级详情日志列表
    fun updateUpgradeLogs(newUpgradeLogs: List<FirmwareVersion>) {
        upgradeLogs = newUpgradeLogs
        // The list reference is swapped without any diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
