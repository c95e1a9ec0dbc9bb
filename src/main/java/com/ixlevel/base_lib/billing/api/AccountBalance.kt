/*
 * Holds the wallet figures from the balance endpoints and picks which of them to show. The server
 * fields are fixed, while displayType is mutable client state that usedCount, usedMonth and
 * usedTotal read to choose between interpreter and meeting figures. The store check in AppUtil
 * overrides that choice for the monthly and total figures.
 */
package com.ixlevel.base_lib.billing.api

import android.content.Context

import androidx.annotation.Keep

import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.utils.AppUtil

@Keep
data class AccountBalance(
    /** 0. 余额 **/
    val transBalance: Long,
    /** 1. 同传使用总量 **/
    val transUsedTotal: Long,
    /** 2. 同传本月使用 **/
    val transUsedMonth: Long,
    /** 3. 同传使用次数 **/
    val transUsedCount: Long,
    /** 4. 速译余额 **/
    val promptBalance: Long,
    /** 5. 速译使用总量 **/
    val promptUsedTotal: Long,
    /** 6. 速译本月使用 **/
    val promptUsedMonth: Long,
    /** 7. 会议余额 **/
    val meetBalance: Long,
    /** 8. 会议使用总量 **/
    val meetUsedTotal: Long,
    /** 9. 会议本月使用 **/
    val meetUsedMonth: Long,
    /** 10. 会议使用次数 **/
    val meetUsedCount: Long,
    // ---- 以下为客户端扩展属性 ----
    /** 显示哪个版块的数据 **/
    var displayType: Int = DISPLAY_TYPE_INTERPRETER,
) {
    /**
     * Always the interpreter balance, whatever displayType is; the prompt and meeting balances are
     * never read here.
     */
    fun balance(): Long = transBalance

    /**
     * Any displayType other than DISPLAY_TYPE_INTERPRETER, including unknown values, falls to the
     * meeting count, and no store check applies here.
     */
    fun usedCount(): Long =
        when (displayType) {
            DISPLAY_TYPE_INTERPRETER -> transUsedCount
            else -> meetUsedCount
        }

    /**
     * When isSupportStore() is true, this returns the interpreter figure even if displayType is
     * DISPLAY_TYPE_MEET.
     */
    fun usedMonth(): Long =
        if (AppUtil.isSupportStore()) {
            transUsedMonth
        } else {
            when (displayType) {
                DISPLAY_TYPE_INTERPRETER -> transUsedMonth
                else -> meetUsedMonth
            }
        }

    fun usedTotal(): Long =
        if (AppUtil.isSupportStore()) {
            transUsedTotal
        } else {
            when (displayType) {
                DISPLAY_TYPE_INTERPRETER -> transUsedTotal
                else -> meetUsedTotal
            }
        }

    companion object {
        const val DISPLAY_TYPE_INTERPRETER = 2
        const val DISPLAY_TYPE_MEET = 1
        @JvmStatic
        fun format(context: Context, seconds: Long): String {
            // Integer division drops leftover seconds: 7,385 s gives 2 h 3 min, and 59 s gives the
            // minutes-only string with 0.
            val hour = seconds / 3600
            val minutes = (seconds % 3600) / 60

            return if (hour > 0) {
                context.getString(
                    R.string.balance_display_h_m,
                    hour,
                    minutes
                )
            } else {
                context.getString(
                    R.string.balance_display_m,
                    minutes
                )
            }
        }

        @JvmStatic
        fun formatSecondsToHours(seconds: Long): String {
            // Shows one decimal, e.g. 5,400 s gives "1.5 h"; the default locale sets the decimal
            // separator.
            return String.format("%.1f h", seconds.toDouble() / 3600)
        }
    }
}
