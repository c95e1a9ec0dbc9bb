package com.ixlevel.aiglass.new_ui.navigation.provider.entities

/**
 * @description: 地图定位
 */
data class MapLocation(
    var latitude: Double,
    var longitude: Double,
    var city: String? = "",
    var address: String? = ""
)
