// Stand-in for com.android.billingclient.api.PendingPurchasesParams of Google Play Billing, which cannot run here.
// Which kinds of products may have purchases that are still pending (paid later, e.g. in cash).
package com.android.billingclient.api

class PendingPurchasesParams private constructor(val oneTimeProductsEnabled: Boolean) {

    class Builder internal constructor() {
        private var oneTimeProducts = false

        fun enableOneTimeProducts(): Builder = apply { oneTimeProducts = true }

        fun build(): PendingPurchasesParams = PendingPurchasesParams(oneTimeProducts)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
