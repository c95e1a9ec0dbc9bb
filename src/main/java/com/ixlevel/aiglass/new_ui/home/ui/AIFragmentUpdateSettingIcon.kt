/*
 * Shows the AI settings icon only while the bleClient reports a connection; does nothing when
 * binding is null.
 */
package com.ixlevel.aiglass.new_ui.home.ui

import android.view.View
import com.ixlevel.base_lib.manager.EllenoManager

suspend fun AIFragment.updateSettingIcon() {
    binding?.apply {
        if (EllenoManager.bleClient().isConnect()) {
            ivAiSetting.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the icon also frees its layout space.
            ivAiSetting.visibility = View.GONE
        }
    }
}
