/*
 * Extends the Nordic DFU service so its progress notification opens BlePenOtaActivity; the
 * notification-update override only delegates to the base class.
 */
package com.ixlevel.aiglass.service

import android.app.Activity
import androidx.core.app.NotificationCompat
import com.ixlevel.aiglass.new_ui.ota.BlePenOtaActivity
import no.nordicsemi.android.dfu.DfuBaseService

class BlePenDFUService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity>? {
        return BlePenOtaActivity::class.java
    }

    override fun updateForegroundNotification(builder: NotificationCompat.Builder) {
        super.updateForegroundNotification(builder)
    }
}
