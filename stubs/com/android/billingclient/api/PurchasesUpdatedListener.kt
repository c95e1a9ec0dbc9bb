// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener of Google Play Billing, which cannot run here.
// Receives the end of a purchase flow: the result and the purchases it made (null when none).
package com.android.billingclient.api

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}
