package com.ixlevel.aiglass.new_ui.compose.purchase.store

import android.app.Activity
import com.android.billingclient.api.ProductDetails

// ─────────────────────────────────────────────────────────────────────────
// MVI Intent
// ─────────────────────────────────────────────────────────────────────────

sealed interface StoreIntent {
    /** 切换顶部商品分类 */
    data class ChangeTab(val tab: ProductTab) : StoreIntent

    /** 点击充值 */
    data class ClickTopUp(val activity: Activity, val product: ProductDetails) : StoreIntent

    /** 刷新 */
    data object Refresh : StoreIntent
}
