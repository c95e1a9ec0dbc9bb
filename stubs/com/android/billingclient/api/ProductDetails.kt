// Stand-in for com.android.billingclient.api.ProductDetails of Google Play Billing, which cannot run here.
// A product on sale as the Play Store describes it: id, name and the offers it is sold by. The stand-in makes them
// in queryProductDetails (see BillingStandIn for which products and price); apps never construct them.
package com.android.billingclient.api

/**
 * Has no product type, title or description, which the library's ProductDetails also reports.
 */
class ProductDetails internal constructor(
    val productId: String,
    val name: String,
    /** The offers of a one-time ("inapp") product; null for a subscription. */
    val oneTimePurchaseOfferDetailsList: List<OneTimePurchaseOfferDetails>?,
    /** The offers of a subscription; null for a one-time product. */
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {

    class OneTimePurchaseOfferDetails internal constructor(val formattedPrice: String) {
        override fun toString(): String = "OneTimePurchaseOfferDetails{formattedPrice=$formattedPrice}"
    }

    class SubscriptionOfferDetails internal constructor(val offerToken: String)

    override fun toString(): String =
        "ProductDetails{productId=$productId, name=$name, oneTimePurchaseOfferDetailsList=$oneTimePurchaseOfferDetailsList}"
}
