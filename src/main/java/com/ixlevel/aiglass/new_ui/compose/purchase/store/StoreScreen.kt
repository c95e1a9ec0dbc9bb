/*
 * Renders the store page: a balance card, then a swipeable pager of top-up packages, with one page
 * per ProductTab. StoreScreen owns a StoreViewModel, reads its uiState and sends every user action
 * back as a StoreIntent (tab change, top-up click, refresh). The pager position and
 * uiState.selectedTab are kept in sync in both directions by two effects. RechargePackageList and
 * RechargeOptionItem draw each page's Play Billing ProductDetails, and BalanceCard shows the
 * remaining interpreter balance.
 */
package com.ixlevel.aiglass.new_ui.compose.purchase.store

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.ProductDetails
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.compose.common.AppTopBar
import com.ixlevel.aiglass.new_ui.compose.common.LoadErrorScreen
import com.ixlevel.aiglass.new_ui.compose.common.LoadingScreen
import com.ixlevel.aiglass.new_ui.compose.navigation.LocalNavController
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen

@Composable
fun StoreScreen() {
    // 获取导航控制器，用于页面跳转
    val navController = LocalNavController.current
    // The cast throws ClassCastException unless the local context is an Activity. The Activity is
    // passed inside ClickTopUp so the purchase can be launched from it.
    val activity = LocalContext.current as Activity
    // 获取 ViewModel 实例
    val viewModel = remember { StoreViewModel() }
    // 收集 UI 状态
    val uiState = viewModel.uiState.collectAsState()
    // Page index, enum ordinal and position in entries are the same number, so tabs[page] and
    // selectedTab.ordinal convert between page and tab with no lookup table.
    val tabs = remember { ProductTab.entries }
    // 创建分页状态，初始页面为当前选中的标签索引
    val pagerState = rememberPagerState(
        initialPage = uiState.value.selectedTab.ordinal,
        pageCount = { tabs.size }
    )

    // 监听分页变化，当页面滑动完成时更新 ViewModel 中的选中标签
    LaunchedEffect(pagerState) {
        // settledPage changes only once a swipe or animation comes to rest, so partial drags never
        // dispatch a tab change.
        snapshotFlow { pagerState.settledPage }
            .collect { page ->
                val tab = tabs[page]
                // This check breaks the feedback loop with the effect below. A scroll started from
                // a ViewModel tab change settles on a page whose tab already equals selectedTab,
                // so nothing is sent again.
                if (uiState.value.selectedTab != tab) {
                    viewModel.dispatch(StoreIntent.ChangeTab(tab))
                }
            }
    }

    // 监听 ViewModel 中选中标签的变化，动画滚动到对应页面
    LaunchedEffect(uiState.value.selectedTab) {
        // This effect is keyed on selectedTab, so each change cancels any running scroll animation
        // and starts a new one. For example, if selectedTab becomes ordinal 1 while currentPage is
        // 0, the pager animates to page 1.
        val targetPage = uiState.value.selectedTab.ordinal
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // The whole screen scrolls vertically as three items: the top bar, the balance section and the
    // pager with its overlays.
    LazyColumn(modifier = Modifier) {
        // 顶部标题栏
        item {
            // The right-hand history icon opens the top-up record screen.
            AppTopBar(
                titleRes = R.string.store,
                rightIconRes = R.drawable.ic_history,
                onRightClick = { navController.navigate(Screen.TopUpRecord) }
            )
        }

        item {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 22.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.functional_balance),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = colorResource(id = R.color.gray_6e),
                    fontSize = 14.sp
                )
                // The time text is shown exactly as the ViewModel supplies it, with no formatting
                // here.
                BalanceCard(
                    icon = R.drawable.ic_translate,
                    title = stringResource(id = R.string.translate_tube),
                    subtitle = stringResource(id = R.string.simultaneous_interpretation_balance),
                    time = uiState.value.remainAmount.interpreter,
                )
                Spacer(modifier = Modifier.height(28.dp))
                Text(
                    text = stringResource(id = R.string.top_up_center),
                    color = colorResource(id = R.color.gray_6e),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        item {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // 水平分页布局
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) { page ->
                    RechargePackageList(
                        packages = uiState.value.products[page] ?: emptyList(),
                        onTopUpClick = { pkg ->
                            viewModel.dispatch(
                                StoreIntent.ClickTopUp(activity, pkg)
                            )
                        }
                    )
                }
                // The overlay is drawn after the pager in the same Box, so it sits on top of the
                // package list. Loading is checked first, so it wins when both flags are set.
                if (uiState.value.isStoreLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 60.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingScreen()
                    }
                } else if (uiState.value.isLoadError) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // The retry content is shrunk to 80% around its centre.
                                // graphicsLayer scales only the drawing, not the space the layout
                                // reserves.
                                scaleX = 0.8f
                                scaleY = 0.8f
                                transformOrigin = TransformOrigin.Center
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Retry sends Refresh; the ViewModel is expected to reset isStoreLoading
                        // and isLoadError.
                        LoadErrorScreen(retryListener = {
                            viewModel.dispatch(StoreIntent.Refresh)
                        })
                    }
                }
            }
        }
    }
}

// 充值套餐列表
@Composable
fun RechargePackageList(
    packages: List<ProductDetails>,
    onTopUpClick: (ProductDetails) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        // A plain Column composes every package at once, with no lazy recycling, and leaves 18dp
        // between items.
        packages.forEach { pkg ->
            RechargeOptionItem(pkg, onTopUpClick)
        }
    }
}

// 单个充值套餐项：名称、价格和充值按钮
@Composable
fun RechargeOptionItem(
    pkg: ProductDetails,
    onTopUpClick: (ProductDetails) -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp)
            .aspectRatio(5.40625f),
        shape = RoundedCornerShape(10.dp),
        color = colorResource(id = R.color.background_layout)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = pkg.name,
                color = colorResource(id = R.color.color_text_title),
                fontSize = 20.sp
            )
            Row(
                modifier = Modifier.padding(end = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = pkg.oneTimePurchaseOfferDetailsList?.firstOrNull()?.formattedPrice ?: "",
                    color = colorResource(id = R.color.color_text_title),
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(16.dp))
                Box(
                    modifier = Modifier
                        .width(70.dp)
                        .aspectRatio(2.1875f)
                        .background(
                            colorResource(id = R.color.gray_4d),
                            RoundedCornerShape(10.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.top_up),
                        modifier = Modifier.clickable { onTopUpClick(pkg) },
                        color = colorResource(id = R.color.color_text_title),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}

// 余额卡片：图标、标题、副标题和剩余时长
@Composable
fun BalanceCard(
    icon: Int,
    title: String,
    subtitle: String,
    time: String
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4.325f),
        shape = RoundedCornerShape(10.dp),
        color = colorResource(id = R.color.background_layout)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = R.color.color_text_title)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) lets the title column take all the spare width, which pushes the time
            // text against the right padding.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = colorResource(id = R.color.color_text_title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = subtitle,
                    color = colorResource(id = R.color.gray_6e),
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            }
            Text(
                text = time,
                color = colorResource(id = R.color.gray_6e),
                fontSize = 14.sp
            )
        }
    }
}
