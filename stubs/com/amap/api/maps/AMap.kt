// Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK (a native OpenGL map). This controller keeps what the
// app puts on the map in memory (markers, polylines, camera, my-location settings) and projects coordinates to
// the view's pixels with Web Mercator (256-pixel tiles), as the map would. Also UiSettings, Projection, CameraUpdate.
package com.amap.api.maps

import android.graphics.Point
import android.view.View
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

/**
 * In-memory map controller. addMarker and addPolyline give each object a callback that removes it
 * from these lists, and every change invalidates the view so MapView redraws. moveCamera centres
 * on the bounds and picks the largest zoom, from 3 to 20, at which the bounds fit the view less
 * the padding. It then applies any explicit target and zoom.
 */
class AMap internal constructor(private val view: View) {
    fun interface OnPolylineClickListener {
        fun onPolylineClick(polyline: Polyline)
    }

    fun interface OnMapLoadedListener {
        fun onMapLoaded()
    }

    val markers = CopyOnWriteArrayList<Marker>()
    val polylines = CopyOnWriteArrayList<Polyline>()
    val polylineClickListeners = CopyOnWriteArrayList<OnPolylineClickListener>()
    val uiSettings = UiSettings()
    val projection = Projection(this)
    var cameraTarget = LatLng(39.90923, 116.397428)
        private set
    var cameraZoom = 10f
        private set
    var isMyLocationEnabled = false
    var myLocationStyle: MyLocationStyle? = null
    var offlineDataLoaded = false
        private set
    var language = "zh_cn"
        private set

    internal val width get() = view.width
    internal val height get() = view.height

    fun addOnPolylineClickListener(listener: OnPolylineClickListener) {
        polylineClickListeners.add(listener)
    }

    fun setLoadOfflineData(enabled: Boolean) {
        offlineDataLoaded = enabled
    }

    fun setMapLanguage(language: String) {
        this.language = language
    }

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options) { markers.remove(it); view.invalidate() }.also { markers.add(it); view.invalidate() }

    fun addPolyline(options: PolylineOptions): Polyline =
        Polyline(options) { polylines.remove(it); view.invalidate() }.also { polylines.add(it); view.invalidate() }

    /** Removes every marker and line. */
    fun clear() {
        markers.clear()
        polylines.clear()
        view.invalidate()
    }

    fun moveCamera(update: CameraUpdate) {
        update.bounds?.let { bounds ->
            cameraTarget = LatLng(
                (bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2
            )
            val w = width - 2 * update.padding
            val h = height - 2 * update.padding
            val spanX = (Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude)) * TILE
            val spanY = (Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude)) * TILE
            if (w > 0 && h > 0 && (spanX > 0 || spanY > 0)) {
                val fit = min(if (spanX > 0) w / spanX else Double.MAX_VALUE, if (spanY > 0) h / spanY else Double.MAX_VALUE)
                cameraZoom = log2(fit).toFloat().coerceIn(3f, 20f)
            }
        }
        update.target?.let { cameraTarget = it }
        update.zoom?.let { cameraZoom = it }
        view.invalidate()
    }

    /**
     * Applied at once, unlike the SDK's animateCamera, which moves the camera through an
     * animation.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    companion object {
        internal const val TILE = 256.0
    }
}

class UiSettings {
    var isScaleControlsEnabled = true
    var isZoomControlsEnabled = true
    var isMyLocationButtonEnabled = false
    var leftLogoMargin = 0
        private set
    var bottomLogoMargin = 0
        private set

    fun setLogoLeftMargin(margin: Int) {
        leftLogoMargin = margin
    }

    fun setLogoBottomMargin(margin: Int) {
        bottomLogoMargin = margin
    }
}

/** Screen pixels of coordinates: Web Mercator at the camera's zoom, the camera target at the view's centre. */
class Projection internal constructor(private val map: AMap) {
    fun toScreenLocation(latLng: LatLng): Point {
        val world = AMap.TILE * Math.pow(2.0, map.cameraZoom.toDouble())
        val dx = (x(latLng.longitude) - x(map.cameraTarget.longitude)) * world
        val dy = (y(latLng.latitude) - y(map.cameraTarget.latitude)) * world
        return Point((map.width / 2.0 + dx).toInt(), (map.height / 2.0 + dy).toInt())
    }

    internal companion object {
        fun x(longitude: Double) = (longitude + 180.0) / 360.0
        fun y(latitude: Double): Double {
            val r = Math.toRadians(latitude.coerceIn(-85.0, 85.0))
            return (1 - ln(tan(r) + 1 / cos(r)) / PI) / 2
        }
    }
}

/** A camera change: a new target, a zoom, or bounds to fit with a padding in pixels. */
class CameraUpdate internal constructor(
    val target: LatLng? = null,
    val zoom: Float? = null,
    val bounds: LatLngBounds? = null,
    val padding: Int = 0
)
