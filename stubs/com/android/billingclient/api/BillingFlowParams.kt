// Stand-in for com.android.billingclient.api.BillingFlowParams of Google Play Billing, which cannot run here.
// What BillingClient.launchBillingFlow is to sell: the product (and offer) and the app's obfuscated account and
// profile ids, which the Play Store hands back on the purchase.
package com.android.billingclient.api

/**
 * Play Billing's BillingFlowParams.Builder also has setIsOfferPersonalized and
 * setSubscriptionUpdateParams, but this stub has neither, so a flow built here carries no
 * personalization flag and no subscription replacement.
 */
class BillingFlowParams private constructor(
    internal val productDetailsParamsList: List<ProductDetailsParams>,
    internal val obfuscatedAccountId: String?,
    internal val obfuscatedProfileId: String?,
) {

    class ProductDetailsParams private constructor(
        internal val productDetails: ProductDetails,
        internal val offerToken: String?,
    ) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null

            fun setProductDetails(productDetails: ProductDetails): Builder = apply { this.productDetails = productDetails }

            fun setOfferToken(offerToken: String): Builder = apply { this.offerToken = offerToken }

            fun build(): ProductDetailsParams {
                val details = requireNotNull(productDetails) { "ProductDetails is required for constructing ProductDetailsParams." }
                if (details.subscriptionOfferDetails != null) {
                    requireNotNull(offerToken) { "offerToken is required for constructing ProductDetailsParams for subscriptions." }
                }
                return ProductDetailsParams(details, offerToken)
            }
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder internal constructor() {
        private var productDetailsParamsList: List<ProductDetailsParams> = emptyList()
        private var obfuscatedAccountId: String? = null
        private var obfuscatedProfileId: String? = null

        fun setProductDetailsParamsList(list: List<ProductDetailsParams>): Builder =
            apply { productDetailsParamsList = list.toList() }

        fun setObfuscatedAccountId(obfuscatedAccountId: String): Builder =
            apply { this.obfuscatedAccountId = obfuscatedAccountId }

        fun setObfuscatedProfileId(obfuscatedProfileId: String): Builder =
            apply { this.obfuscatedProfileId = obfuscatedProfileId }

        fun build(): BillingFlowParams {
            require(productDetailsParamsList.isNotEmpty()) { "Details of the products must be provided." }
            return BillingFlowParams(productDetailsParamsList, obfuscatedAccountId, obfuscatedProfileId)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
