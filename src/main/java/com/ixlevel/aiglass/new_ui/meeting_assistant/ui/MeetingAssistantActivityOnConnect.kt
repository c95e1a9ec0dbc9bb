/*
 * When the glasses report a connected state, tells them to open the meeting assistant page and
 * redraws the content list; other states do nothing.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.base_lib.manager.EllenoManager

internal fun MeetingAssistantActivity.onConnect(state: GlassBleClient.ConnectState) {
    if (state == GlassBleClient.ConnectState.STATE_CONNECT) {
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_MEETING_ASSISTANT)
        contentAdapter().notifyDataSetChanged()
    }
}
