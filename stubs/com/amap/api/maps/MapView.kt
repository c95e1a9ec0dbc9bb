// Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK (an OpenGL view over native code that cannot run
// here): a plain View holding the map controller (AMap.kt), with the lifecycle calls the app makes. It draws the
// lines and markers the app adds, projected to its pixels, so a screenshot shows the route.
package com.amap.api.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

/**
 * A plain View that draws polylines in zIndex order, then every marker as a fixed blue dot. A
 * textured line is drawn plain green, unlike the SDK, which paints the line's texture bitmap.
 */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    val map: AMap = AMap(this)
    var isCreated = false
        private set
    var isResumed = false
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }

    fun onCreate(savedInstanceState: Bundle?) {
        isCreated = true
    }

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    fun onDestroy() {
        isCreated = false
        map.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(0xFFEDEAE2.toInt())
        map.polylines.sortedBy { it.options.zIndex }.forEach { line ->
            paint.style = Paint.Style.STROKE
            paint.color = if (line.options.textured) 0xFF37C759.toInt() else line.options.color
            paint.strokeWidth = line.options.width / 4
            line.points.map { map.projection.toScreenLocation(it) }.zipWithNext { a, b ->
                canvas.drawLine(a.x.toFloat(), a.y.toFloat(), b.x.toFloat(), b.y.toFloat(), paint)
            }
        }
        paint.style = Paint.Style.FILL
        map.markers.forEach { marker ->
            val p = map.projection.toScreenLocation(marker.position ?: return@forEach)
            paint.color = 0xFF2E6BE6.toInt()
            canvas.drawCircle(p.x.toFloat(), p.y.toFloat(), 12f, paint)
        }
    }
}
