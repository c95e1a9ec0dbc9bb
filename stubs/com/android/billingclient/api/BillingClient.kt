// Stand-in for com.android.billingclient.api.BillingClient of Google Play Billing (com.android.billingclient:billing),
// which cannot run here: it talks to the Play Store app. This client connects at once to no store at all and answers
// unpaid: a purchase flow ends without a purchase (USER_CANCELED) and the user owns nothing, unless a test has said
// otherwise through BillingStandIn. Results reach the listeners on the main thread, as the Play Store's do.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {

    object ProductType {
        const val INAPP = "inapp"
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
    }

    private enum class State { DISCONNECTED, CONNECTED, CLOSED }

    @Volatile
    private var state = State.DISCONNECTED

    private val mainHandler = Handler(Looper.getMainLooper())

    /** True between a finished startConnection and endConnection. */
    val isReady: Boolean
        get() = state == State.CONNECTED

    /**
     * There is no store service to bind to, so the client is ready at once; the listener hears it on the main thread.
     * A client that has been ended cannot be used again, as with the Play Store's client.
     */
    fun startConnection(listener: BillingClientStateListener) {
        val result = when (state) {
            State.CLOSED -> BillingResult(
                BillingResponseCode.SERVICE_DISCONNECTED,
                "Client was already closed and can't be reused. Please create another instance."
            )
            else -> {
                state = State.CONNECTED
                BillingResult(BillingResponseCode.OK)
            }
        }
        mainHandler.post { listener.onBillingSetupFinished(result) }
    }

    fun endConnection() {
        state = State.CLOSED
    }

    /**
     * Opens the purchase flow for the first product in [params]. The flow ends without a purchase (USER_CANCELED, no
     * purchases) unless a test called BillingStandIn.completeNextPurchase, in which case it ends with that purchase.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) {
            return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.")
        }
        val productId = params.productDetailsParamsList.first().productDetails.productId
        // Only the profile id reaches the purchase; the account id, the offer token and the
        // activity are unused here, whereas the library returns the account id on the purchase too
        // and shows its purchase screen over the activity.
        val purchase = BillingStandIn.takePurchaseFor(productId, params.obfuscatedProfileId)
        mainHandler.post {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(
                    BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase."), null
                )
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    /** The purchases of the given type the user owns: none, unless a test added some (BillingStandIn.addOwnedPurchase). */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val result = if (isReady) BillingResult(BillingResponseCode.OK)
        else BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.")
        val purchases = if (isReady) BillingStandIn.ownedPurchases(params.productType) else emptyList()
        mainHandler.post { listener.onQueryPurchasesResponse(result, purchases) }
    }

    /**
     * The context is ignored here; the library's client uses it to bind to the Play Store's
     * billing service.
     */
    @Suppress("UNUSED_PARAMETER")
    class Builder internal constructor(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchases: PendingPurchasesParams? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = apply { pendingPurchases = params }

        /** The stand-in's service never goes away on its own, so there is nothing to reconnect. */
        fun enableAutoServiceReconnection(): Builder = this

        fun build(): BillingClient {
            val listener = requireNotNull(listener) {
                "Please provide a valid listener for purchases updates."
            }
            requireNotNull(pendingPurchases) {
                "Pending purchases for one-time products must be supported."
            }
            return BillingClient(listener)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
