// Stand-in for com.amap.api.navi.enums.TravelStrategy of the AMap navigation SDK: one route or several.
package com.amap.api.navi.enums

enum class TravelStrategy { SINGLE, MULTIPLE }
