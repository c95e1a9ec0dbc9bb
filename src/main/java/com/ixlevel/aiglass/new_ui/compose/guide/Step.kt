/*
 * Holds one guide step: already-resolved texts plus ordered image resource ids.
 */
package com.ixlevel.aiglass.new_ui.compose.guide

data class Step(
    val title: String,
    val description: String,
    val instructions: String,
    val imageResIds: List<Int>
)
