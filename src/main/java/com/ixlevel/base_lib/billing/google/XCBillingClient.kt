/*
 * Connects to Google Play Billing, sells the one-time products listed in the companion object, and
 * sends each completed purchase to a verification server. The connection follows the app's
 * foreground state: the process lifecycle opens it in onStart and closes it in onStop. Purchases
 * reach processPurchases on two paths: the purchases-updated listener after a billing flow, and
 * the existing-purchases query after setup succeeds. processPurchases then verifies PURCHASED
 * items one by one on the shared coroutine scope. The caller-supplied order id is stored in the
 * purchase at launch and read back during verification.
 */
package com.ixlevel.base_lib.billing.google

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.billing.api.PurchaseApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XCBillingClient(
    context: Context,
    private val applicationScope: CoroutineScope,
) : DefaultLifecycleObserver {

    companion object {
        const val TAG = "GoogleBilling"

        val INTERPRETER_PRODUCT_IDS = listOf("interpreter_1hour")
    }

    // 定义产品类型：INTERPRETER_PRODUCT_IDS设为inapp（一次性）
    private val productIds = INTERPRETER_PRODUCT_IDS.map {
        // Pairs each product id with the one-time (INAPP) type, for example ("interpreter_1hour",
        // INAPP), which queryProducts turns into query entries.
        it to BillingClient.ProductType.INAPP
    }

    /**
     * Receives the outcome of every billing flow started from launchPurchaseFlow. Only an OK
     * result passes its purchases on; a cancellation or error is logged and nothing is retried.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->

        val id = purchases?.firstOrNull()?.developerPayload
        val accountIdentifiers = purchases?.firstOrNull()?.accountIdentifiers
        LogUtils.iTag(
            TAG,
            "billingResult: $billingResult, purchases: $purchases," + "id: $id, $accountIdentifiers"
        )


        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let { processPurchases(it) }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                LogUtils.iTag(TAG, "user canceled")
            }

            else -> {
                Log.e(
                    TAG, "Purchase Error: ${billingResult.responseCode} - ${billingResult.debugMessage}"
                )
            }
        }
    }

    /**
     * Enabling pending one-time purchases lets purchases arrive in the PENDING state, which
     * processPurchases logs without verifying.
     */
    private val billingClient =
        BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .enableAutoServiceReconnection()
            .build()

    /**
     * Registering with the process lifecycle means no caller has to open the connection: onStart
     * runs when the app comes to the foreground.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // 检查是否有未处理的购买
    private fun checkExistingPurchases() {

        // Returns without querying when the client is not connected. The successful-setup callback
        // runs this check again once the client is ready.
        if (!billingClient.isReady) return
        // 查询的产品类型：subs（订阅）或 inapp（一次性产品）
        val params =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()

        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtils.iTag(TAG, "check exist purchases: ${purchases.size}")
                processPurchases(purchases)
            }
        }
    }

    // 处理购买成功的订单
    suspend fun handlePurchased(purchase: Purchase) {
        // 向验证服务器发送 purchase.purchaseToken
        serverVerify(purchase)
    }

    /**
     * An empty list launches no coroutine. Purchases in one batch are verified in list order, each
     * after the previous one has finished. States other than PURCHASED and PENDING are ignored.
     */
    private fun processPurchases(purchases: List<Purchase>) {

        if (purchases.isNotEmpty()) {
            applicationScope.launch {
                purchases.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        LogUtils.iTag(TAG, "purchase success: $purchase")
                        handlePurchased(purchase)
                    }
                    if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        LogUtils.iTag(TAG, "订单处理中")
                    }
                }
            }
        }
    }


    private suspend fun serverVerify(
        purchase: Purchase
    ): Boolean = withContext(Dispatchers.IO) {

        // Reads back the order id that launchPurchaseFlow stored as the profile id. Missing values
        // become empty strings, so verify always receives non-null arguments.
        val serverOrderId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
        val productId = purchase.products.firstOrNull() ?: ""

        LogUtils.iTag(TAG, "verifyWithServer serverOrderId: $serverOrderId, productId:${productId}, purchaseToken:${purchase.purchaseToken}")

        val response = PurchaseApi.verify(
            serverOrderId,
            purchase.orderId ?: "",
            productId,
            purchase.purchaseToken
        )
        LogUtils.iTag(TAG, "verifyWithServer: $response")
        // Success needs both a successful response and an exact 200; a 204, for example, counts as
        // a failure. The server's message, if it has one, is shown to the user.
        if (!response.isSuccessful || response.code() != 200) {
            if (!response.message().isNullOrBlank()) {
                ToastUtils.showShort(response.message())
            }
            LogUtils.iTag(TAG, "verifyWithServer failed")
            return@withContext false
        }
        return@withContext true
    }

    fun startConnection() {

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Billing 服务连接成功")
                    checkExistingPurchases()
                } else {
                    Log.d(TAG, "Billing 服务连接失败")
                }
            }

            // Each disconnect schedules a fresh connection attempt after 3000 ms, so a repeated
            // disconnect leads to repeated attempts.
            override fun onBillingServiceDisconnected() {
                Log.e(TAG, "Billing 服务断开")

                // 延迟 3 秒后重新连接
                applicationScope.launch {
                    delay(3000)
                    startConnection()
                }
            }
        })
    }

    // 断开连接
    fun endConnection() {
        // Any exception from closing the connection is swallowed.
        runCatching {
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        }
    }

    // 启动支付流程
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails, orderId: String) {
        // When the client is not connected, this returns without starting a flow or telling the
        // user.
        if (!billingClient.isReady) return

        // 根据产品类型选择构建方式
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().apply {
            setProductDetails(productDetails)

            // 如果是订阅类型，需要设置offerToken
            productDetails.subscriptionOfferDetails?.firstOrNull()?.let {
                setOfferToken(it.offerToken)
            }
        }.build()

        // orderId 同时写入账号 id 与资料 id
        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).setObfuscatedAccountId(orderId)
            .setObfuscatedProfileId(orderId)
            .build()

        val result = billingClient.launchBillingFlow(activity, billingFlowParams)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            LogUtils.eTag(TAG, "无法启动支付弹窗", result.responseCode)
            ToastUtils.showLong(activity.getString(R.string.open_billing_failed_tip))
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LogUtils.iTag(TAG, "onStart")
        startConnection()
        // If setup has not finished yet, this call returns at once and the setup callback runs the
        // check instead.
        checkExistingPurchases()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtils.iTag(TAG, "onStop")
        endConnection()
    }

    // 查询产品详情
    suspend fun queryProducts(): List<ProductDetails>? {
        // An empty list means the client was not ready, while null means the query itself failed.
        if (!billingClient.isReady) {
            return emptyList()
        }
        val productList = productIds.map { (id, type) ->
            QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                .setProductType(type) // 关键参数：指定产品类型
                .build()
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        val result = billingClient.queryProductDetails(queryProductDetailsParams)
        LogUtils.iTag(TAG, "query product result: $result")
        return if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A missing details list on an OK result is returned as an empty list.
            result.productDetailsList ?: emptyList()
        } else {
            null
        }
    }
}
