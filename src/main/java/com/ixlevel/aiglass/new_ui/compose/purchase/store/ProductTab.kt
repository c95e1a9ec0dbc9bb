package com.ixlevel.aiglass.new_ui.compose.purchase.store

/**
 * 商城顶部商品分类。
 *
 * The ordinal is the pager page index and the key of StoreUIState.products, so the declaration
 * order is the page order. Only interpreter time is sold (XCBillingClient.INTERPRETER_PRODUCT_IDS
 * is the one product id list), so there is one tab.
 */
enum class ProductTab {
    /** 同声传译时长 */
    Interpreter,
}
