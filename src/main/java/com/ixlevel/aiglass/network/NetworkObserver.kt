/*
 * Wraps ConnectivityManager's callback API in a cold callbackFlow. Each collector registers its
 * own NetworkCallback for internet-capable networks and unregisters it when collection stops. A
 * set of available networks decides when offline is reported. distinctUntilChanged drops repeats,
 * such as the initial true followed by onAvailable for the same network.
 */
package com.ixlevel.aiglass.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Watches connectivity: [networkStatus] emits whether a network with internet access is
 * available, first the current state, then each change, while it is collected.
 */
class NetworkObserver(context: Context) {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkStatus: Flow<Boolean> = callbackFlow {
        // Tracks every network reported as available, so losing one of two does not report
        // offline. For example, with Wi-Fi and cellular both up, losing Wi-Fi leaves one entry and
        // nothing is sent.
        val available = mutableSetOf<Network>()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                synchronized(available) { available.add(network) }
                trySend(true)
            }

            override fun onLost(network: Network) {
                val empty = synchronized(available) {
                    available.remove(network)
                    available.isEmpty()
                }
                if (empty) trySend(false)
            }
        }
        // The current state is sent before registering, so a collector gets a first value even if
        // no callback ever fires.
        trySend(isConnected())
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
        // Keeps the flow open until the collector cancels, then unregisters the callback so it
        // does not outlive collection.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    private fun isConnected(): Boolean {
        // activeNetwork may be null. Capabilities are then null and the result is false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
