/*
 * When the glasses report a connection, this tells them to open the translate page and redraws the
 * content list so every row rebinds.
 */
package com.ixlevel.aiglass.new_ui.translate

import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.base_lib.manager.EllenoManager

fun TranslateConetnentActivity.onConnectState(it: GlassBleClient.ConnectState) {
    if (it == GlassBleClient.ConnectState.STATE_CONNECT) {
        EllenoManager.command()
            .enterPage(GlassSettingConst.PageType.TYPE_TRANSLATE)
        getContentAdapter().notifyDataSetChanged()
    }
}
