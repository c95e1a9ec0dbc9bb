/*
 * Shows a paged history of top-up orders beneath a titled top bar. TopUpRecordsScreen creates the
 * view model and passes it to PagingList. PagingList collects pagingDataFlow into LazyPagingItems
 * and uses the refresh state to choose between a loading view, an error view with retry, and the
 * list. In the list, separator entries render as gray header text and record entries go to
 * RecordItemCard. RecordItemCard maps service-type and status codes to an icon, title, status text
 * and colour, and formats the duration and creation time. A trailing footer row follows the append
 * state, showing a spinner or a tap-to-retry banner.
 */
package com.ixlevel.aiglass.new_ui.compose.purchase.history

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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.compose.common.AppTopBar
import com.ixlevel.aiglass.new_ui.compose.common.LoadErrorScreen
import com.ixlevel.aiglass.new_ui.compose.common.LoadingScreen
import com.ixlevel.base_lib.billing.api.OrderItem

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun TopUpRecordsScreen() {
    // remember has no keys, so the instance lives as long as this composable stays in the
    // composition and is created again if the screen leaves and returns.
    val model = remember {
        TopUpRecordsViewModel()
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppTopBar(titleRes = R.string.top_up_records)
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            PagingList(model)
        }
    }
}


@Composable
fun PagingList(viewModel: TopUpRecordsViewModel) {
    // 获取 LazyPagingItems
    val lazyPagingItems = viewModel.pagingDataFlow.collectAsLazyPagingItems()

    // Only the refresh state decides the whole body, so an initial or full reload replaces the
    // list with the loading view. Page-append progress is handled separately by the footer item.
    when (lazyPagingItems.loadState.refresh) {
        is LoadState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 150.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                LoadingScreen()
            }
        }

        is LoadState.Error -> {
            // refresh() reloads from the start rather than retrying a single page, because nothing
            // has been shown yet.
            LoadErrorScreen { lazyPagingItems.refresh() }
        }

        is LoadState.NotLoading -> {
            // The scroll state is remembered inside this branch. A later refresh that switches to
            // Loading drops it, so the rebuilt list starts at the top.
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.padding(horizontal = 22.dp),
                state = listState
            ) {
                // Lazy list keys must be unique across all rows. The data_ and header_ prefixes
                // keep a record whose orderNo equals a separator's text from clashing with it.
                // itemKey falls back to an index-based key for rows whose item is still null.
                items(
                    count = lazyPagingItems.itemCount,
                    key = lazyPagingItems.itemKey { dataItem ->
                        when (dataItem) {
                            is RecordsUiModel.RecordItem -> "data_${dataItem.data.orderNo}"
                            is RecordsUiModel.SeparatorItem -> "header_${dataItem.separator}"
                        }
                    },
                    contentType = { index ->
                        when (lazyPagingItems[index]) {
                            is RecordsUiModel.SeparatorItem -> 0
                            else -> 1
                        }
                    }
                ) { index ->
                    when (val dataItem = lazyPagingItems[index]) {
                        is RecordsUiModel.RecordItem -> RecordItemCard(record = dataItem.data)
                        is RecordsUiModel.SeparatorItem -> {
                            // Separator rows are plain text with 12dp above and below, so no card
                            // or spacer is involved.
                            Text(
                                modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
                                text = dataItem.separator,
                                color = colorResource(R.color.gray_6e),
                                fontSize = 14.sp,
                            )
                        }

                        // A null item is a placeholder for a position whose page is not loaded
                        // yet. It renders nothing, so the row takes no height until the data
                        // arrives.
                        null -> {
                            // 占位符
                        }
                    }
                }

                // 加载下一页指示器
                item {
                    // This footer is always added after the records, and only its content changes.
                    // When append is NotLoading, it emits nothing.
                    when (lazyPagingItems.loadState.append) {
                        is LoadState.Loading -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // The spinner appears while the next page loads; the rows already
                                // shown stay visible above it.
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                        }

                        is LoadState.Error -> {
                            // The Column keeps the 20dp spacer below the banner, so the banner
                            // does not sit flush against the end of the list.
                            Column {
                                // Height follows width through aspectRatio: a 331dp-wide banner is
                                // about 331 / 6.92 ≈ 47.8dp tall. Tapping it calls retry(), which
                                // re-attempts the failed load instead of reloading everything.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(6.92f)
                                        .background(
                                            color = colorResource(R.color.button_background),
                                            shape = RoundedCornerShape(10.dp)
                                        )
                                        .clickable(
                                            onClick = { lazyPagingItems.retry() }
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(R.string.load_failed_click_retry),
                                        color = colorResource(R.color.color_top_up_status_failed),
                                        fontSize = 16.sp,
                                        textAlign = TextAlign.Center
                                    )
                                }
                                Spacer(Modifier.height(20.dp))
                            }
                        }

                        is LoadState.NotLoading -> {}
                    }
                }
            }
        }
    }
}


@Composable
fun RecordItemCard(record: OrderItem) {
    // The formatter is built once per card instead of on every recomposition. The pattern prints
    // month, day and hour without leading zeros, and minutes and seconds with two digits.
    val dateFormatter = remember {
        DateTimeFormatter.ofPattern("M-d H:mm:ss")
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The card's own container is transparent, so the visible fill and its 10dp rounded
        // corners come from the background modifier.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.background_layout),
                    shape = RoundedCornerShape(10.dp)
                ),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent)
        ) {
            // An unrecognised serviceType gets the generic history icon and an empty title. In
            // that case the heading text begins with " - " followed by the hours.
            val icon = when (record.serviceType) {
                "TRANS" -> R.drawable.ic_translate
                "MEET" -> R.drawable.ic_meeting_assistant
                "PROMPT" -> R.mipmap.ic_teleprompt
                else -> R.drawable.ic_history
            }

            val title = when (record.serviceType) {
                "TRANS" -> stringResource(R.string.translate_tube)
                "MEET" -> stringResource(R.string.meeting_assistant)
                "PROMPT" -> stringResource(R.string.teleprompter)
                else -> ""
            }

            // Only codes 1 and 3 have labels; every other code shows an empty status string.
            val status = when (record.status) {
                1 -> stringResource(R.string.successful)
                3 -> stringResource(R.string.refunded)
                else -> ""
            }

            // Only status 1 uses gray. Every other code, including 3 (refunded), uses the failed
            // colour.
            val textColorStatus = when (record.status) {
                1 -> colorResource(R.color.gray_6e)
                else -> colorResource(R.color.color_top_up_status_failed)
            }

            // The fraction of an hour is dropped: 5400 seconds gives 1, and 3599 seconds gives 0,
            // which then picks the zero/other plural form.
            val hours = (record.durationSeconds / 3600).toInt()

            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(R.color.color_text_title)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The weight lets the title take the leftover width, so the price stays
                        // pinned to the right end of the row. hours is passed twice: once to
                        // choose the plural form and once as the format argument.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = title + " - " + pluralStringResource(
                                R.plurals.n_hours,
                                hours,
                                hours
                            ),
                            color = colorResource(R.color.color_text_title),
                            fontSize = 16.sp
                        )
                        // The price is shown exactly as toString renders it, with no currency or
                        // decimal formatting applied.
                        Text(
                            text = record.price.toString(),
                            color = colorResource(R.color.color_text_title),
                            fontSize = 16.sp
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // createTime is read as epoch seconds and shown in the device's current
                        // time zone. The same order can therefore display a different clock time
                        // on devices set to other zones.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = Instant.ofEpochSecond(record.createTime)  // 秒级时间戳
                                .atZone(ZoneId.systemDefault())
                                .format(dateFormatter),
                            color = colorResource(R.color.gray_6e),
                            fontSize = 14.sp
                        )

                        Text(
                            text = status,
                            color = textColorStatus,
                            fontSize = 14.sp
                        )
                    }
                }
            }


        }
        // This 18dp gap after each card is the only spacing between consecutive records, because
        // the list itself sets no item spacing.
        Spacer(modifier = Modifier.height(18.dp))
    }
}
