/*
 * Provides the four IMapClient flows for concrete map clients. Each flow is a MutableSharedFlow
 * with replay 1, exposed through a read-only SharedFlow property. Subclasses emit into the inner
 * flow and collectors read the public one. Because of replay 1, a collector that subscribes late
 * first receives the most recent value, such as the last location, and then receives new
 * emissions.
 */
package com.ixlevel.aiglass.new_ui.navigation.provider.amap

import com.ixlevel.aiglass.new_ui.navigation.provider.IMapClient
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapLocation
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapNaviPath
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationInfo
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationMapEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

abstract class AbsMapClient : IMapClient {
    /**
     * The inner flows are public, so any code holding the client can emit into them, not only
     * subclasses.
     */
    val innerLocationFlow = MutableSharedFlow<MapLocation>(replay = 1)
    override val locationFlow: SharedFlow<MapLocation> = innerLocationFlow

    val innerNaviPathsFlow = MutableSharedFlow<List<MapNaviPath>>(replay = 1)
    override val naviPathsFlow: SharedFlow<List<MapNaviPath>> = innerNaviPathsFlow

    val innerPoiFlow = MutableSharedFlow<List<NavigationMapEntity>>(replay = 1)
    override val poiFlow: SharedFlow<List<NavigationMapEntity>> = innerPoiFlow

    val innerNaviInfoFlow = MutableSharedFlow<NavigationInfo>(replay = 1)
    override val naviInfoFlow: SharedFlow<NavigationInfo> = innerNaviInfoFlow
}
