package com.ixlevel.base_lib.manager

import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.EllenoClient
import com.elleno.ble_lib.manager.BlePenBtConnectManager
import com.elleno.ble_lib.manager.GlassBtConnectManager
import com.elleno.ble_lib.manager.GlassCommandManager

/**
 * Single access point that delegates to EllenoClient; localData returns the GlassConfigManager
 * singleton, so both share one cache.
 */
object EllenoManager {


    fun bleClient(): GlassBleClient = EllenoClient.bleClient()
    fun bleConnManage(): GlassBtConnectManager = EllenoClient.bleConnManage()
    fun blePenClient(): BlePenClient = EllenoClient.blePenClient()
    fun blePenConnManage(): BlePenBtConnectManager = EllenoClient.blePenConnManage()
    fun command(): GlassCommandManager = EllenoClient.command()


    fun localData() = GlassConfigManager
}
