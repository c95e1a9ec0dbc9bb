// Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK (whose fixes come from AMap's
// servers): an android.location.Location with the city and address the app reads.
package com.amap.api.location

import android.location.Location

/**
 * Location copy with city and address.
 */
class AMapLocation(location: Location) : Location(location) {
    var city: String? = null
    var address: String? = null
}
