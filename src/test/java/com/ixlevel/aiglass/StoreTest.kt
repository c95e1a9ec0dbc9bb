/*
 * Tests the store end to end against one shared backend. A purchase the backend marks paid is
 * verified, stored as status 1 with its token, and credits 3600 seconds of TRANS; a new
 * StoreViewModel then shows the formatted balance. TopUpPagingSource is paged by hand over 12 paid
 * orders. The first test drives the Compose store screen through ComposeEntryActivity and restores
 * AppUtil.flavor at its end.
 */
package com.ixlevel.aiglass

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.paging.PagingSource
import com.android.billingclient.api.BillingStandIn
import com.ixlevel.aiglass.new_ui.compose.purchase.history.TopUpPagingSource
import com.ixlevel.aiglass.new_ui.compose.ComposeEntryActivity
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.aiglass.new_ui.compose.purchase.store.StoreViewModel
import com.ixlevel.base_lib.billing.UserBalanceManager
import com.ixlevel.base_lib.billing.api.AccountBalance
import com.ixlevel.base_lib.billing.api.OrderItem
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.domain.ServerRegionHelper
import com.ixlevel.base_lib.utils.AppUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.Order
import standin.markPaid
import standin.wallet

/** Jobs 55 (store: a paid purchase raises the TRANS balance) and 56 (top-up history paging). */
@RunWith(RobolectricTestRunner::class)
class StoreTest {

    /**
     * A getter, so it always refers to the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        /** PurchaseApi reads the backend's address once per JVM, so this class's tests share one backend. */
        private val api by lazy { AppHarness.backend() }
    }

    @Test
    fun paidPurchaseIsVerifiedAndRaisesTheBalance() {
        val flavor = AppUtil.flavor
        AppUtil.flavor = "oversea"
        ServerRegionHelper.curServerRegion = "hk"
        // Fails early if the flavour and region set above do not open the store.
        assertTrue(AppUtil.isSupportStore())

        val login = api.login(api.addUser("13900000955", null, "pw123456"))
        AppInfoManager.token = login["token"] as String
        val userId = login["userId"] as Int
        BillingStandIn.reset()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).let {
            // Raises the process lifecycle to STARTED only when it is below that, so billing sees
            // the app in the foreground.
            if (!it.currentState.isAtLeast(Lifecycle.State.STARTED)) it.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
        // a store icon (Translate, Meeting, Teleprompter, Connect) opens the store screen
        ComposeEntryActivity.startScreen(Robolectric.buildActivity(Activity::class.java).setup().get(), Screen.Store)
        val store = AppHarness.followNext<ComposeEntryActivity>()
        val screen = store.window.decorView
        // Products load asynchronously; the product id appearing in the Compose tree shows the
        // list is on screen.
        assertTrue(AppHarness.waitUntil(5000) { "interpreter_1hour" in AppHarness.composeTexts(screen) })

        // the store confirms this purchase as paid
        BillingStandIn.completeNextPurchase("paid-token-55")
        // Marking the token paid on the backend is what lets verification accept it.
        api.markPaid("paid-token-55")
        AppHarness.clickCompose(screen, store.getString(R.string.top_up))
        // interpreter_1hour credits 3600 seconds, so the TRANS balance goes from 0 to 3600.
        assertTrue(AppHarness.waitUntil(5000) { api.wallet(userId).balance["TRANS"] == 3600L })
        // single fails if the purchase created more than one order for this user.
        val order = api.orders.single { it.userId == userId }
        assertEquals(1, order.status)
        assertEquals("paid-token-55", order.purchaseToken)

        // opening the store again shows the new balance through UserBalanceManager
        val again = StoreViewModel()
        // AccountBalance.format gives the text the store shows for 3600, so the test does not
        // hard-code the format.
        val shown = AccountBalance.format(app, 3600)
        assertTrue(AppHarness.waitUntil(5000) { UserBalanceManager.balance("TRANS") == 3600L })
        assertTrue(AppHarness.waitUntil(5000) { again.uiState.value.remainAmount.interpreter == shown })
        AppUtil.flavor = flavor
    }

    @Test
    fun topUpHistoryPagesThroughTheRecords() {
        val login = api.login(api.addUser("13900000956", null, "pw123456"))
        AppInfoManager.token = login["token"] as String
        val userId = login["userId"] as Int
        // Twelve paid orders with rising times, so ORD56-11 is the newest.
        repeat(12) { i ->
            api.orders.add(Order("ORD56-$i", userId, "interpreter_1hour", "TRANS", 3600, 9.99, 1_700_000_000L + i).apply { status = 1 })
        }
        val source = TopUpPagingSource()
        val seen = mutableListOf<OrderItem>()
        var key: Int? = null
        var pages = 0
        runBlocking {
            // Refresh loads the first page and Append loads each later one with the returned key.
            // The cast fails if load returns an error instead of a page. The pages < 5 cap stops a
            // source whose key never becomes null.
            do {
                val params = if (key == null) PagingSource.LoadParams.Refresh<Int>(null, 10, false)
                else PagingSource.LoadParams.Append(key!!, 10, false)
                val page = source.load(params) as PagingSource.LoadResult.Page
                seen += page.data
                key = page.nextKey
                pages++
            } while (key != null && pages < 5)
        }
        // 12 records at 10 per load need at least two loads; the loop ended because nextKey became
        // null, not at the five-load cap.
        assertNull(key)
        assertEquals(12, seen.size)
        // Newest first: ORD56-11 down to ORD56-0.
        assertEquals((11 downTo 0).map { "ORD56-$it" }, seen.map { it.orderNo })
        assertTrue(seen.all { it.status == 1 && it.serviceType == "TRANS" && it.durationSeconds == 3600L })
        assertTrue("GET /api/wallet/records" in api.requests)
    }
}
