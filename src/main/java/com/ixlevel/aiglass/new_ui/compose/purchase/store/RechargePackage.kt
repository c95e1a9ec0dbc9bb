package com.ixlevel.aiglass.new_ui.compose.purchase.store

// ─────────────────────────────────────────────────────────────────────────
// 商城规格模型
// ─────────────────────────────────────────────────────────────────────────

data class RechargePackage(
    /** 商品 id */
    val id: String,
    /** 界面展示名称 */
    val name: String,
    /** 价格展示文案 */
    val price: String,
)
