package com.ixlevel.aiglass.new_ui.navigation.provider.entities

import java.io.Serializable

/**
 * @description: 导航地图相关信息
 */
data class NavigationMapEntity(
    var title: String? = null,
    var distance: Int,
    var tip: String,
    var location: LatLngPosition,
    var poId: String,
) : Serializable
