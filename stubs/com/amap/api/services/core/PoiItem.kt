// Stand-ins for com.amap.api.services.core.LatLonPoint and PoiItem of the AMap search SDK: a coordinate and a
// place found by a search (id, position, name, address line, distance in metres from the search centre or -1).
package com.amap.api.services.core

class LatLonPoint(val latitude: Double, val longitude: Double)

class PoiItem(val poiId: String, val latLonPoint: LatLonPoint, val title: String, val snippet: String) {
    var distance: Int = -1
}
