/*
 * Tracks device location through Android's LocationManager in two modes. Continuous mode registers
 * one shared listener on the GPS and network providers and posts each fix to a LiveData. Stopping
 * removes that listener and clears the started flag. One-shot mode launches a main-thread
 * coroutine with its own listener and hands the first fix to a callback, or null after a minute.
 * It then reverse-geocodes that fix on IO, which fills the shared cityName and address fields and
 * starts a weather fetch for the city.
 */
package com.dorroza.huangkai.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.ixlevel.aiglass.utils.LocationHelper
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.WeatherUtils
import com.ixlevel.base_lib.manager.domain.ServerRegionHelper
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
object LocationAppManager {
    /**
     * postValue lets the listener deliver from any thread; if several fixes arrive before the main
     * thread dispatches, observers get only the latest one.
     */
    val mLocationLD = MutableLiveData<Location>()
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            mLocationLD.postValue(location)
        }
    }

    /**
     * Reflects only calls to startLocation and stopLocation, not whether the system is actually
     * delivering updates.
     */
    private var started = false
    val isStart: Boolean
        get() = started

    var cityName: String? = null
    var address: String? = null


    /**
     * 移除持续定位的监听，停止位置更新
     */
    fun clearLocationCallback() {
        Utils.getApp().getSystemService(LocationManager::class.java)!!
            .removeUpdates(locationListener)
    }

    /**
     * Builds "city district streetnumber" from the first geocoder result, falling back from
     * locality to adminArea and from subLocality to subAdminArea. For example, adminArea "X", no
     * locality, thoroughfare "Main" and subThoroughfare "5" give "X  Main5". An empty result list
     * or any thrown error returns null and leaves cityName and address at their previous values.
     */
    suspend fun getLocationDetail(location: Location, locale: Locale): String? {
        try {
            val geocoder = Geocoder(Utils.getApp(), locale)
            // A blocking call, so callers should be off the main thread; startOnceLocation calls
            // it from Dispatchers.IO.
            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                addresses[0].let {
                    ServerRegionHelper.updateServerRegion(it)
                    cityName = it.locality ?: it.adminArea ?: ""
                    LogUtils.info("getLocationDetail", "getLocationDetail  ${cityName}")
                    address =
                        cityName + " " + (it.subLocality ?: it.subAdminArea ?: "") + " " + (it.thoroughfare ?: "") + (it.subThoroughfare ?: "")
                    WeatherUtils.fetchWeatherAndCache(cityName)
                    return address
                }

            }
        } catch (_: Throwable) {

        }
        return null
    }


    /**
     * Without permission it returns and leaves started unchanged. Calling stopLocation first keeps
     * repeated starts from stacking registrations. Updates are requested every 3 * 3000 = 9000 ms
     * with no minimum distance.
     */
    fun startLocation() {
        if (!PermissionUtils.hasPermission(PermissionUtils.PERMISSION_LOCATION)) {
            return
        }
        stopLocation()
        val locationManager: LocationManager =
            Utils.getApp().getSystemService(LocationManager::class.java)!!
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            3 * 3000,
            0F,
            locationListener
        )
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            3 * 3000,
            0F,
            locationListener
        )
        started = true
    }

    /**
     * Returns null without permission, and the callback is then never invoked. Otherwise the
     * callback fires once with the first fix, or with null after 60 seconds.
     */
    @SuppressLint("MissingPermission")
    fun startOnceLocation(
        context: Context? = null,
        onLocationCallBack: (Location?) -> Unit
    ): Job? {
        if (!PermissionUtils.hasPermission(PermissionUtils.PERMISSION_LOCATION)) {
            return null
        }
        val job = CoroutineScope(Dispatchers.Main).launch {
            val locationManager: LocationManager =
                Utils.getApp().getSystemService(LocationManager::class.java)!!
            val singleLocationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    onLocationCallBack.invoke(location)
                    CoroutineScope(Dispatchers.IO).launch {
                        val addr = getLocationDetail(location, Locale.getDefault())
                        addr?.let {
                            LocationHelper.locationDetailAddress = it
                        } ?: run {
                            LocationHelper.locationDetailAddress = ""
                        }
                    }
                    // Cancelling the coroutine interrupts the 60-second delay below, so its
                    // finally block runs and the null timeout callback is skipped.
                    locationManager.removeUpdates(this)
                    this@launch.cancel()
                }
            }
            try {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    0,
                    0F,
                    singleLocationListener
                )
            } catch (_: Throwable) {
            }

            try {
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    0,
                    0F,
                    singleLocationListener
                )
            } catch (_: Throwable) {
            }
            // 超时未定位到则回调 null
            try {
                // The finally block unregisters the listener both on timeout and on cancellation.
                delay(60 * 1000L)
            } finally {
                locationManager.removeUpdates(singleLocationListener)
            }
            try {
                // Reached only when the full 60000 ms passes with no fix.
                onLocationCallBack(null)
                locationManager.removeUpdates(singleLocationListener)
            } catch (_: Throwable) {
            }
        }
        (context as? AppCompatActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (job.isActive) {
                    job.cancel()
                }
            }
        })
        return job
    }

    /**
     * Affects only the shared continuous listener; listeners from startOnceLocation are separate
     * and unaffected.
     */
    fun stopLocation() {
        started = false
        clearLocationCallback()
    }
}
