/*
 * A single-method callback interface whose implementers receive the tapped row's frequency string.
 */
package com.ixlevel.aiglass.ui.common.adapter

/**
 * Told which frequency a row of the feedback frequency picker stands for when it is tapped.
 */
interface OnFrequencyItemClickListener {
    fun onFrequencyItemClick(frequency: String)
}
