/*
 * Keeps one lazily created client per process that owns the glass and pen BLE clients and a
 * command manager, reached through static accessors. init must run before getApplicationContext,
 * bleClient or blePenClient, because their lateinit fields throw until assigned.
 */
package com.elleno.ble_lib

import android.app.Application
import android.content.Context
import com.elleno.ble_lib.manager.BlePenBtConnectManager
import com.elleno.ble_lib.manager.GlassBtConnectManager
import com.elleno.ble_lib.manager.GlassCommandManager

class EllenoClient {

    companion object {

        @Volatile
        private var instance: EllenoClient? = null
        /**
         * The volatile read skips the lock once set, and the second check inside synchronized
         * keeps two threads from building two instances.
         */
        fun get(): EllenoClient = instance ?: synchronized(this) {
            instance ?: EllenoClient().also { instance = it }
        }

        fun getApplicationContext(): Context = get().context
        fun command() = get().glassCommandManager
        /**
         * Returns the referenced object itself rather than a field of the instance, so it needs no
         * init.
         */
        fun bleConnManage() = GlassBtConnectManager
        fun bleClient() = get().bleClient
        fun blePenConnManage() = BlePenBtConnectManager
        fun blePenClient() = get().blePenClient

        const val TAG = "[CMGClient]"

    }

    lateinit var context: Application
    lateinit var bleClient: GlassBleClient
    lateinit var blePenClient: BlePenClient

    /**
     * Built with the instance, so command() works even before init.
     */
    val glassCommandManager = GlassCommandManager()

    /**
     * @param context gain global context
     *
     */
    fun init(context: Application) {
        this.context = context
        bleClient = GlassBleClient(context)
        blePenClient = BlePenClient(context)
    }

}
