package com.ixlevel.aiglass.new_ui.navigation.provider.entities

/**
 * @description: 地图路线
 */
data class MapNaviPath(
    val id: Int,
    val allTime: Int,
    val allLength: Int,
    val trafficLightCount: Int,
    val coordinateList: List<LatLngPosition>?
)
