/*
 * Keeps the user's per-service account balance in a one-slot replayed flow and stores it as JSON
 * in preferences. On first access the object restores the stored balance and launches a server
 * check on the process lifecycle scope. A successful check goes through update, which emits the
 * new value and then saves it. The synchronous queries read the replay cache, so they see only the
 * latest emitted value, or nothing before the first emission.
 */
package com.ixlevel.base_lib.billing

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.ixlevel.base_lib.billing.api.AccountBalance
import com.ixlevel.base_lib.billing.api.PurchaseApi
import com.ixlevel.base_lib.utils.AppUtil
import com.ixlevel.base_lib.utils.SPDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object UserBalanceManager {

    const val TAG = "UserBalanceManager"
    const val SP_KEY_BALANCE = "user_balance"

    private var spDelegate = SPDelegate.getInstance(Utils.getApp())

    /**
     * A replay of one with DROP_OLDEST keeps only the newest balance, so emit never suspends.
     */
    private val innerAccountBalance =
        MutableSharedFlow<AccountBalance>(1, 0, BufferOverflow.DROP_OLDEST)

    val curAccountBalance: SharedFlow<AccountBalance> = innerAccountBalance.asSharedFlow()

    private val scope = ProcessLifecycleOwner.get().lifecycleScope

    init {
        // Restore the cached balance first, then fetch the current one from the server
        val spValue = spDelegate.get(SP_KEY_BALANCE, "")
        val localBalance: AccountBalance? = GsonUtils.fromJson(spValue.ifBlank { null }, AccountBalance::class.java)
        if (localBalance != null) {
            scope.launch { innerAccountBalance.emit(localBalance) }
        }
        scope.launch { refresh() }
    }

    private suspend fun refresh() {
        try {
            val resp = PurchaseApi.checkAccess()
            if (resp.isSuccessful) {
                val result = resp.body()?.data
                if (result != null) {
                    LogUtils.iTag(TAG, "check access result: $result")
                    update(result)
                }
            } else {
                LogUtils.eTag(TAG, "check access failed: ${resp.errorBody()}")
            }
        } catch (err: Throwable) {
            LogUtils.eTag(TAG, err)
        }
    }

    fun balance(service: String): Long {
        // Returns 0 until a balance has been emitted, for example "MEET" before the first load;
        // names other than the three listed throw.
        val balance = curAccountBalance.replayCache.firstOrNull() ?: return 0
        return when (service) {
            "PROMPT" -> balance.promptBalance
            "MEET" -> balance.meetBalance
            "TRANS" -> balance.transBalance
            else -> throw IllegalArgumentException("$service not support")
        }
    }

    fun isAvailable(service: String): Boolean {
        // Without store support every service counts as available; otherwise names outside the
        // three listed also return true, and known ones need a balance above zero.
        if (!AppUtil.isSupportStore()) {
            return true
        }
        val balance = curAccountBalance.replayCache.firstOrNull() ?: return false
        return when (service) {
            "PROMPT" -> balance.promptBalance > 0
            "MEET" -> balance.meetBalance > 0
            "TRANS" -> balance.transBalance > 0
            else -> true
        }
    }

    fun registerBalanceListener(coroutineScope: CoroutineScope, listener: (AccountBalance) -> Unit) {
        coroutineScope.launch (Dispatchers.Main) {
            // The refresh runs before collecting; the replay cache then gives the listener the
            // latest value on Main until coroutineScope is cancelled.
            withContext(Dispatchers.IO) { refresh() }
            curAccountBalance.collect { listener(it) }
        }
    }

    fun update(balance: AccountBalance) {
        scope.launch {
            innerAccountBalance.emit(balance)
            // Saved after emitting so that the next process start restores this value in init.
            spDelegate.put(SP_KEY_BALANCE, GsonUtils.toJson(balance))
        }
    }
}
