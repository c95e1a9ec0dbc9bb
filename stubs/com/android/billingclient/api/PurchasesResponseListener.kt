// Stand-in for com.android.billingclient.api.PurchasesResponseListener of Google Play Billing, which cannot run here.
// Receives the answer of BillingClient.queryPurchasesAsync: the purchases the user owns.
package com.android.billingclient.api

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}
