/*
 * Backs the store screen: it keeps one StoreUIState in a StateFlow and changes it only in response
 * to StoreIntent values passed to dispatch, plus balance updates pushed by UserBalanceManager.
 * Refresh asks the billing client for products on the IO dispatcher, groups them by tab index and
 * publishes them on the main dispatcher. ClickTopUp first creates a server order through
 * PurchaseApi, then opens the Google Play purchase flow for that order. The constructor runs one
 * Refresh right away, so products start loading as soon as the model exists.
 */
package com.ixlevel.aiglass.new_ui.compose.purchase.store

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.billing.UserBalanceManager
import com.ixlevel.base_lib.billing.api.AccountBalance
import com.ixlevel.base_lib.billing.api.PurchaseApi
import com.ixlevel.base_lib.billing.google.XCBillingClient
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class StoreViewModel : ViewModel() {

    companion object {
        const val TAG = "StoreViewModel"
    }

    /**
     * This is the single writable state. Every change goes through update, which swaps the whole
     * copy atomically, so updates from the IO and main threads do not overwrite each other.
     */
    private val mutableUiState = MutableStateFlow(StoreUIState())
    val uiState: StateFlow<StoreUIState> = mutableUiState.asStateFlow()

    /**
     * The client is bound to the process lifecycle scope, not viewModelScope, so work it starts
     * there can outlive this view model.
     */
    private val billingClient = XCBillingClient(
        Utils.getApp(),
        ProcessLifecycleOwner.get().lifecycleScope
    )
    /**
     * Only Refresh stores its job here, so a new Refresh can cancel a load that is still running;
     * top-up jobs are not tracked.
     */
    private var loadJob: Job? = null

    init {
        LogUtils.info(TAG, "init")
        dispatch(StoreIntent.Refresh)
        // 监听余额变化
        UserBalanceManager.registerBalanceListener(viewModelScope) { updateBalance(it) }
    }

    // 更新用户余额
    private fun updateBalance(bal: AccountBalance) {
        val ctx = Utils.getApp()
        // All three balances are formatted with the same context, and they replace the whole
        // RemainAmount at once.
        mutableUiState.update {
            it.copy(
                remainAmount = RemainAmount(
                    AccountBalance.format(ctx, bal.transBalance),// 同声传译
                    AccountBalance.format(ctx, bal.promptBalance),// 提词器
                    AccountBalance.format(ctx, bal.meetBalance) // 会议助手
                )
            )
        }
    }

    // 切换产品类型标签
    private fun selectTab(tab: ProductTab) {
        mutableUiState.update { it.copy(selectedTab = tab) }
    }

    // 用户行为intend
    fun dispatch(intent: StoreIntent) {
        LogUtils.info(TAG, "dispatch intent: ${intent::class.simpleName}")
        when (intent) {
            is StoreIntent.ChangeTab -> {
                if (uiState.value.selectedTab != intent.tab) {
                    selectTab(intent.tab)
                }
            }

            is StoreIntent.Refresh -> {
                // Clearing isLoadError here hides an old error while the retry is in progress.
                mutableUiState.update { it.copy(isStoreLoading = true, isLoadError = false) }
                loadJob?.cancel()
                loadJob = viewModelScope.launch(Dispatchers.IO) {
                    // 查询Google Play上的商品
                    val productList = billingClient.queryProducts() ?: run {
                        // 查询失败：切回主线程更新UI
                        withContext(Dispatchers.Main) {
                            mutableUiState.update {
                                it.copy(
                                    isStoreLoading = false,
                                    isLoadError = true
                                )
                            }
                        }
                        // On failure products keeps whatever the last successful load put there.
                        return@launch // 直接退出协程
                    }

                    // There is one ID group, so its index is the only key. Example: if five
                    // products come back and two have IDs in INTERPRETER_PRODUCT_IDS, the map is
                    // {0: [those two]} and the other three are dropped.
                    val productMap: Map<Int, List<ProductDetails>> =
                        listOf(
                            XCBillingClient.INTERPRETER_PRODUCT_IDS
                        ).mapIndexed { index, ids ->
                            index to productList.filter { product -> (product.productId in ids) }
                        }.toMap()

                    // 把数据传递给UI层，结束loading状态
                    withContext(Dispatchers.Main) {
                        mutableUiState.update {
                            it.copy(
                                isStoreLoading = false,
                                isLoadError = false,
                                products = productMap
                            )
                        }
                    }
                }
            }

            is StoreIntent.ClickTopUp -> {
                mutableUiState.update {
                    it.copy(isStoreLoading = true)
                }
                // 在IO线程中发起网络请求
                viewModelScope.launch(Dispatchers.IO) {
                    val productDetails = intent.product
                    val productId = productDetails.productId
                    val body = PurchaseApi.createOrder(productId)
                    // Loading is cleared before the response is checked, so the failure path below
                    // also stops the spinner.
                    mutableUiState.update {
                        it.copy(isStoreLoading = false)
                    }
                    val orderId = body.body()?.data
                    // The order fails on a non-2xx response, or when the body or its data is null,
                    // empty or only whitespace; no purchase flow starts then.
                    if (!body.isSuccessful || orderId.isNullOrBlank()) {
                        ToastUtils.show(XCResourceUtil.getString(R.string.create_order_failed))
                        return@launch
                    }
                    // The purchase flow gets the Activity from the intent, so it is started on the
                    // main dispatcher, and the server order ID is passed along with the product.
                    withContext(Dispatchers.Main) {
                        billingClient.launchPurchaseFlow(
                            intent.activity,
                            productDetails,
                            orderId
                        )
                    }
                }
            }

        }
    }

}
