// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (which asks AMap's servers and
// native code for a fix). This one takes the fix from Android's LocationManager (GPS and network providers, the
// last known one first), as Robolectric's ShadowLocationManager can set it, and fills the city and address with
// Android's Geocoder when the option asks for an address. Privacy consent is kept as the SDK keeps it.
package com.amap.api.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import java.util.Locale

/**
 * Delivers fixes from LocationManager's GPS and network providers on the main looper. When the
 * cache or one-shot option is on, it first posts the newest last-known fix. A one-shot client
 * stops at its first delivery. A missing permission leaves the client unstarted, with nothing
 * delivered. The privacy flags are only stored, never checked.
 */
fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}

class AMapLocationClient(context: Context) {
    private val context = context.applicationContext ?: context
    private val manager = this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AMapLocationListener? = null
    private var option = AMapLocationClientOption()
    private var started = false

    private val providerListener = LocationListener { deliver(it) }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun startLocation() {
        if (started) return
        started = true
        try {
            val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { manager.allProviders.contains(it) }
            val last = if (option.isLocationCacheEnable || option.isOnceLocation) {
                providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            } else null
            if (last != null) handler.post { deliver(last) }
            providers.forEach {
                manager.requestLocationUpdates(it, option.interval, 0f, providerListener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            // no location permission: the SDK reports no fix
            started = false
        }
    }

    private fun deliver(location: Location) {
        if (!started) return
        val fix = AMapLocation(location)
        if (option.isNeedAddress) {
            runCatching {
                Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()?.let {
                        fix.city = it.locality ?: it.adminArea
                        fix.address = it.getAddressLine(0)
                    }
            }
        }
        if (option.isOnceLocation) stopLocation()
        listener?.onLocationChanged(fix)
    }

    fun stopLocation() {
        started = false
        manager.removeUpdates(providerListener)
    }

    fun onDestroy() {
        stopLocation()
        listener = null
    }

    companion object {
        @Volatile var privacyShown = false
            private set
        @Volatile var privacyAgreed = false
            private set

        @JvmStatic
        fun updatePrivacyShow(context: Context, isContains: Boolean, isShow: Boolean) {
            privacyShown = isContains && isShow
        }

        @JvmStatic
        fun updatePrivacyAgree(context: Context, isAgree: Boolean) {
            privacyAgreed = isAgree
        }
    }
}
