/*
 * One utterance: its text, start and end times, word list and a definite flag.
 */
package com.ixlevel.aiglass.core.entity

data class DouBaoUtteranceBean(
    val definite: Boolean,
    val end_time: Int,
    val start_time: Int,
    val text: String,
    val words: List<DouBapWordBean>
)
