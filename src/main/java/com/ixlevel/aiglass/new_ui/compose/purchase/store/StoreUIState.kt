package com.ixlevel.aiglass.new_ui.compose.purchase.store

import androidx.compose.runtime.Immutable
import com.android.billingclient.api.ProductDetails

// ─────────────────────────────────────────────────────────────────────────
// MVI 模型
// ─────────────────────────────────────────────────────────────────────────

@Immutable
data class StoreUIState(
    /** 当前选中的 Tab */
    val selectedTab: ProductTab = ProductTab.Interpreter,
    /** 商城数据加载中 */
    val isStoreLoading: Boolean = true,
    /** 加载错误状态 */
    val isLoadError: Boolean = false,
    /** 剩余额度明细 */
    val remainAmount: RemainAmount = RemainAmount(
        interpreter = "-",
        teleprompter = "-",
        meetingAsst = "-",
    ),
    /** 商品列表，Value 为 ProductDetails 列表 */
    val products: Map<Int, List<ProductDetails>> = emptyMap(),
    /** 错误提示，null 表示无错误 */
    val errorMessage: String? = null,
)
