/*
 * A bottom dialog that guides Bluetooth glasses discovery and connection through four panels:
 * scanning, the found-device list, connecting and connection failure. Each show method shows the
 * dialog if needed, calls resetScanViews to hide every panel and restore cancelability, and then
 * reveals its own panel. Scan results arrive through addScanItemDevice. Connect, rescan and
 * dismiss actions are reported through the constructor callbacks. The dialog is dismissed when the
 * activity is destroyed.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogGlassDeviceFindBinding
import com.ixlevel.aiglass.dialog.adapter.DialogGlassDeviceScanAdapter
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class GlassDeviceFindDialog(
    private var activity: AppCompatActivity,
    private val onConnectListener: (BluetoothDevice) -> Unit,
    private val onRescanListener: () -> Unit,
    private val onDismissListener: () -> Unit,
) : Dialog(activity, R.style.bottom_dialog) {
    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }

        })
    }

    lateinit var binding: DialogGlassDeviceFindBinding

    private val adapter: DialogGlassDeviceScanAdapter by lazy {
        DialogGlassDeviceScanAdapter().apply {
            addAll(ArrayList())
        }
    }

    /**
     * Appends a found device and refreshes every current row, from position 0 to the item count.
     */
    fun addScanItemDevice(device: BluetoothDevice) {
        adapter.add(device)
        adapter.notifyItemRangeChanged(0, adapter.items.size)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogGlassDeviceFindBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setOnDismissListener {
              onDismissListener.invoke()
        }
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            decorView.setPadding(0, 0, 0, 0)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.45f)
        }
    }

    /**
     * The connecting panel cannot be cancelled by back or an outside touch, which overrides the
     * cancelable state that resetScanViews has just set.
     */
    fun showConnectBluDevices() {
        if (!isShowing) {
            show()
        }
        resetScanViews()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.clConnecting.visibility = View.VISIBLE
    }


    fun showConnectFail() {
        if (!isShowing) {
            show()
        }
        resetScanViews()
        binding.clConnectFail.visibility = View.VISIBLE
        binding.tvReconnect.setOnClickListener {
            // Reconnect targets the device at the adapter's selected position.
            val device = adapter.items[adapter.selectPosition] as BluetoothDevice
            onConnectListener.invoke(device)
        }
    }

    fun showFindBlueDevices() {
        if (!isShowing) {
            show()
        }
        // Read before resetScanViews hides clConnect. When the list panel was not already visible,
        // the items are replaced with an empty list and the adapter is attached to the
        // RecyclerView.
        val isFirst = binding.clConnect.visibility != View.VISIBLE
        resetScanViews()
        binding.clConnect.visibility = View.VISIBLE
        if (isFirst) {
            adapter.items = ArrayList()
            binding.rvFindDevice.adapter = adapter
        }
        binding.tvConnect.setOnClickListener {
            val device = adapter.items[adapter.selectPosition] as BluetoothDevice
            onConnectListener.invoke(device)
        }
    }

    fun showScanBluDevices() {
        if (!isShowing) {
            show()
        }
        // A new scan starts from an empty list and, like connecting, cannot be cancelled.
        adapter.submitList(ArrayList())
        resetScanViews()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.clScaning.visibility = View.VISIBLE
    }

    fun showScanEnd() {
        if (!isShowing) {
            show()
        }
        // If any device was found, the current panel stays as it is; only an empty result turns
        // the failure panel into a retry prompt that calls onRescanListener.
        if (adapter.items.size > 0) {
            return
        }
        resetScanViews()
        binding.clConnectFail.visibility = View.VISIBLE
        binding.tvReconnectDes.text = XCResourceUtil.getString(R.string.no_glasses_found)
        binding.tvReconnect.text = XCResourceUtil.getString(R.string.retry)
        binding.tvReconnect.setOnClickListener {
           onRescanListener.invoke()
        }
    }

    /**
     * Returns to a cancelable state with all four panels gone; callers then reveal one.
     */
    private fun resetScanViews() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.clScaning.visibility = View.GONE
        binding.clConnect.visibility = View.GONE
        binding.clConnecting.visibility = View.GONE
        binding.clConnectFail.visibility = View.GONE
    }
}
