package com.ixlevel.aiglass.new_ui.navigation.provider

/**
 * 出行方式：驾车、骑行、步行。Passed to the detail page as the route parameter, so it must stay
 * Serializable (every enum is).
 */
enum class NavigationMode {
    CARING,
    CYCLING,
    WALKING,
}
