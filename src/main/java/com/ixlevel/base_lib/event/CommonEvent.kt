/*
 * Pairs an event id with an optional payload for observers.
 */
package com.ixlevel.base_lib.event

data class CommonEvent(
    val eventId: String,
    val data : Any?
)
