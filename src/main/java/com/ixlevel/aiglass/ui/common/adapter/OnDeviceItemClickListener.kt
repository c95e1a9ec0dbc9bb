/*
 * A single-method callback interface whose implementers receive the tapped row's device name.
 */
package com.ixlevel.aiglass.ui.common.adapter

/**
 * Told which device a row of the feedback device picker stands for when it is tapped.
 */
interface OnDeviceItemClickListener {
    fun onDeviceItemClick(deviceName: String)
}
