// Stand-in for com.android.billingclient.api.BillingResult of Google Play Billing (com.android.billingclient:billing),
// which cannot run here (it talks to the Play Store app). The outcome of a billing call: a response code and a message.
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String = "") {
    override fun toString(): String = "Response Code: $responseCode, Debug Message: $debugMessage"
}
