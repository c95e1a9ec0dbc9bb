// Stand-in for com.android.billingclient.api.QueryPurchasesParams of Google Play Billing, which cannot run here.
// The product type ("inapp" or "subs") whose owned purchases BillingClient.queryPurchasesAsync asks for.
package com.android.billingclient.api

class QueryPurchasesParams private constructor(val productType: String) {

    class Builder internal constructor() {
        private var productType: String? = null

        fun setProductType(productType: String): Builder = apply { this.productType = productType }

        fun build(): QueryPurchasesParams =
            QueryPurchasesParams(requireNotNull(productType) { "Product type must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
