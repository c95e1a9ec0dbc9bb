/*
 * Holds a route's start and end places together as one Serializable value.
 */
package com.ixlevel.aiglass.new_ui.navigation.entitys

import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationMapEntity
import java.io.Serializable

data class NavigationIntentEntity(
    var startPosition:NavigationMapEntity,
    var endPosition:NavigationMapEntity,
) : Serializable
