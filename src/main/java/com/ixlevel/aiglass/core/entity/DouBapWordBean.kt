/*
 * Holds a text string with integer start, end and blank-duration fields.
 */
package com.ixlevel.aiglass.core.entity

data class DouBapWordBean(
        val blank_duration: Int,
        val end_time: Int,
        val start_time: Int,
        val text: String,
) {}
