/*
 * Reports whether the device is on Wi-Fi with internet capability, reading the active network's
 * capabilities from the system ConnectivityManager.
 */
package com.ixlevel.aiglass.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Network checks that take the caller's context (the updater runs in workers and dialogs).
 */
object NetworkUtils {

    /** True when the active network is Wi-Fi and has internet access. */
    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // No active network, or no capabilities for it, counts as not connected.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
