/*
 * Connects a RecyclerView to the OTA view model through the setupUpgradeLogs layout attribute. It
 * installs a vertical list with a new adapter, then observes the state's upgradeLogs LiveData for
 * as long as the hosting context's lifecycle allows, passing each list it emits to the adapter.
 * Tapping a row records that version on the view model and then opens the detail screen with its
 * release notes.
 */
package com.ixlevel.aiglass.ui.bt.adapter

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.network.ota.FirmwareVersion
import com.ixlevel.aiglass.ui.bt.UpgradeLogDetailActivity
import com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState
import com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM

@BindingAdapter("setupUpgradeLogs")
fun setupUpgradeLogs(recyclerView: RecyclerView, viewModel: GlassOtaVM) {
    val adapter = UpgradeLogAdapter { upgradeLog ->
        onUpgradeLogClicked(viewModel, recyclerView, upgradeLog)
    }
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter

    (viewModel.mState as GlassOtaUIState).upgradeLogs.observe(recyclerView.context as LifecycleOwner) { logs ->
        submitUpgradeLogs(adapter, logs)
    }
}

private fun onUpgradeLogClicked(vm: GlassOtaVM, view: RecyclerView, upgradeLog: FirmwareVersion) {
    vm.selectFirmwareVersion(upgradeLog)
    UpgradeLogDetailActivity.start(view.context, upgradeLog.releaseNotes)
}

private fun submitUpgradeLogs(adapter: UpgradeLogAdapter, list: List<FirmwareVersion>?) {
    // A null emission clears the list instead of failing.
    val items = list ?: emptyList()
    adapter.updateUpgradeLogs(items)
}
