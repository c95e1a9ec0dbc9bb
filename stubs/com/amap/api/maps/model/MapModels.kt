// Stand-ins for the model classes of the AMap 3D map SDK (com.amap.api.maps.model) that the app uses: coordinates,
// bounds, icons, markers, polylines and the my-location style. Plain values; the map (../AMap.kt) keeps them.
package com.amap.api.maps.model

import android.graphics.Bitmap

/**
 * Plain values. The option builders only store what they are given, and LatLngBounds.Builder takes
 * the minimum and maximum of the included points. Marker and Polyline pass remove() to the
 * callback that AMap gives them. An icon from fromResource keeps only the resource id, with no
 * bitmap.
 */
data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    class Builder {
        private val points = ArrayList<LatLng>()
        fun include(point: LatLng): Builder = apply { points.add(point) }
        fun build(): LatLngBounds = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }
}

/** An icon: a drawable resource id or a bitmap. */
class BitmapDescriptor internal constructor(val resourceId: Int, val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId, null)
    @JvmStatic fun fromBitmap(bitmap: Bitmap?) = BitmapDescriptor(0, bitmap)
}

class MarkerOptions {
    var position: LatLng? = null; private set
    var icon: BitmapDescriptor? = null; private set
    var anchorU = 0.5f; private set
    var anchorV = 1f; private set
    var zIndex = 0f; private set
    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor) = apply { icon = descriptor }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun zIndex(z: Float) = apply { zIndex = z }
}

/** A marker on a map; remove() takes it off. */
class Marker internal constructor(val options: MarkerOptions, private val onRemove: (Marker) -> Unit) {
    val position: LatLng? get() = options.position
    fun remove() = onRemove(this)
}

class PolylineOptions {
    enum class LineCapType { LineCapButt, LineCapSquare, LineCapArrow, LineCapRound }

    val points = ArrayList<LatLng>()
    var width = 10f; private set
    var color = 0xFF000000.toInt(); private set
    var texture: BitmapDescriptor? = null; private set
    var lineCapType = LineCapType.LineCapRound; private set
    var textured = false; private set
    var isGeodesic = false; private set
    var zIndex = 0f; private set
    var dotted = false; private set
    fun addAll(list: Iterable<LatLng>) = apply { points.addAll(list) }
    fun width(w: Float) = apply { width = w }
    fun color(c: Int) = apply { color = c }
    fun setCustomTexture(texture: BitmapDescriptor) = apply { this.texture = texture }
    fun lineCapType(type: LineCapType) = apply { lineCapType = type }
    fun setUseTexture(use: Boolean) = apply { textured = use }
    fun geodesic(g: Boolean) = apply { isGeodesic = g }
    fun zIndex(z: Float) = apply { zIndex = z }
    fun setDottedLine(dotted: Boolean) = apply { this.dotted = dotted }
}

/** A line on a map; remove() takes it off. */
class Polyline internal constructor(val options: PolylineOptions, private val onRemove: (Polyline) -> Unit) {
    val points: List<LatLng> get() = options.points
    fun remove() = onRemove(this)
}

class MyLocationStyle {
    var myLocationType = 1; private set
    var strokeColor = 0; private set
    var radiusFillColor = 0; private set
    fun myLocationType(type: Int) = apply { myLocationType = type }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun radiusFillColor(color: Int) = apply { radiusFillColor = color }
}
