// Stand-in for com.android.billingclient.api.BillingClientStateListener of Google Play Billing, which cannot run here.
// Told when BillingClient.startConnection has finished and when the (stand-in) billing service goes away.
package com.android.billingclient.api

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    /**
     * Never called by this stub's client.
     */
    fun onBillingServiceDisconnected()
}
