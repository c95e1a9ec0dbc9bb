// Stand-in for com.android.billingclient.api.Purchase of Google Play Billing, which cannot run here.
// A purchase the Play Store reports. The stand-in reports one only when a test has asked for it (BillingStandIn);
// apps never construct them.
package com.android.billingclient.api

/**
 * Has no purchase time, signature, quantity or acknowledged flag, which the library's Purchase
 * also reports.
 */
class Purchase internal constructor(
    val products: List<String>,
    val purchaseToken: String,
    /** The Play order id; null as for purchases made with a test card or promo code. */
    val orderId: String?,
    val purchaseState: Int,
    /** The ids the app gave the purchase flow (BillingFlowParams.setObfuscated...Id); null when it gave none. */
    val accountIdentifiers: AccountIdentifiers?,
) {
    /** No longer filled by the Play Store for purchases made by the flow: always empty. */
    val developerPayload: String = ""

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun toString(): String =
        "Purchase{products=$products, orderId=$orderId, purchaseState=$purchaseState, purchaseToken=$purchaseToken}"
}

/** Stand-in for com.android.billingclient.api.AccountIdentifiers: the obfuscated profile id given to the flow. */
class AccountIdentifiers internal constructor(val obfuscatedProfileId: String?) {
    override fun toString(): String = "AccountIdentifiers{obfuscatedProfileId=$obfuscatedProfileId}"
}
