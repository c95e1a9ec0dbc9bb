// The test side of the Google Play Billing stand-in (BillingClient and friends in this package). Play Billing talks to
// the Play Store app, which cannot run here, so the stand-in answers unpaid: a purchase flow ends without a purchase
// (USER_CANCELED) and the user owns no purchases. Only a test's own call here may change that; the app never calls
// this. A purchase token made here still verifies at the backend stand-in only once the test has also marked it
// paid there (BackendStandIn.markPaid), as the store would confirm it to the server.
package com.android.billingclient.api

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

object BillingStandIn {

    private const val DEFAULT_PRICE = "$9.99"

    private val nextPurchaseTokens = ConcurrentLinkedQueue<String>()
    private val owned = CopyOnWriteArrayList<Purchase>()
    private val products = ConcurrentHashMap<String, Pair<String, String>>()

    /**
     * The next purchase flow ends with a purchase of the product it sells carrying [purchaseToken] (and the profile
     * id the app gave the flow), instead of USER_CANCELED. Each call covers one flow, in order.
     */
    @JvmStatic
    fun completeNextPurchase(purchaseToken: String) {
        nextPurchaseTokens.add(purchaseToken)
    }

    /** The user owns a purchase of [productId] ("inapp") that queryPurchasesAsync reports until reset. */
    @JvmStatic
    fun addOwnedPurchase(productId: String, purchaseToken: String, obfuscatedProfileId: String? = null) {
        owned.add(purchase(productId, purchaseToken, obfuscatedProfileId))
    }

    /** How queryProductDetails describes [productId]; by default it is named by its id and costs $9.99. */
    @JvmStatic
    fun setProduct(productId: String, name: String, formattedPrice: String) {
        products[productId] = name to formattedPrice
    }

    /** Back to unpaid: no purchase to complete, none owned, products described by default. */
    @JvmStatic
    fun reset() {
        nextPurchaseTokens.clear()
        owned.clear()
        products.clear()
    }

    internal fun takePurchaseFor(productId: String, obfuscatedProfileId: String?): Purchase? =
        nextPurchaseTokens.poll()?.let { purchase(productId, it, obfuscatedProfileId) }

    internal fun ownedPurchases(productType: String): List<Purchase> =
        if (productType == BillingClient.ProductType.INAPP) owned.toList() else emptyList()

    internal fun productFor(productId: String): ProductDetails {
        val (name, price) = products[productId] ?: (productId to DEFAULT_PRICE)
        return ProductDetails(productId, name, listOf(ProductDetails.OneTimePurchaseOfferDetails(price)), null)
    }

    private fun purchase(productId: String, purchaseToken: String, obfuscatedProfileId: String?) = Purchase(
        listOf(productId),
        purchaseToken,
        "GPA." + UUID.randomUUID().toString().filter { it.isDigit() }.padEnd(16, '0').take(16).chunked(4).joinToString("-"),
        Purchase.PurchaseState.PURCHASED,
        obfuscatedProfileId?.let { AccountIdentifiers(it) }
    )
}
