package com.ixlevel.aiglass.new_ui.navigation.provider.entities

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @description: 经纬度
 */
@Keep
data class LatLngPosition(
    var latitude: Double,
    var longitude: Double
) : Serializable {

}
