// Stand-in for the suspend extension queryProductDetails and its ProductDetailsResult of Google Play Billing's Kotlin
// library (com.android.billingclient:billing-ktx), which cannot run here. It answers each one-time ("inapp") product
// asked for with the product BillingStandIn describes (by default named by its id, at $9.99); it knows no
// subscriptions.
package com.android.billingclient.api

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    if (!isReady) {
        return ProductDetailsResult(
            BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."),
            null
        )
    }
    val details = params.productList
        .filter { it.productType == BillingClient.ProductType.INAPP }
        .map { BillingStandIn.productFor(it.productId) }
    return ProductDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), details)
}
