/*
 * Uses a timestamp as the event value, so two logouts in a row still differ.
 */
package com.ixlevel.aiglass.network.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Carries the "session expired" event from the network layer to the app: the 401 interceptors
 * call [notifyLogout] (on an OkHttp thread), and CMGApplication observes [getLogoutEvent] on the
 * main thread to tell the user and open the login screen.
 */
object SessionManager {

    private val logoutEvent = MutableLiveData<Long>()

    /** Emits the time of each forced logout; safe to call from any thread. */
    fun notifyLogout() {
        // postValue hands the value to the main thread. Several posts made before that thread runs
        // deliver only the latest one.
        logoutEvent.postValue(System.currentTimeMillis())
    }

    /**
     * Exposed read-only, so only notifyLogout can emit. A new observer receives the last logout
     * that LiveData kept.
     */
    fun getLogoutEvent(): LiveData<Long> = logoutEvent
}
