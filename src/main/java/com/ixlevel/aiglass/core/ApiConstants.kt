/*
 * Base URL read from EnvironmentManager's "api" domain on first access; as a var, callers may
 * reassign it.
 */
package com.ixlevel.aiglass.core

import com.ixlevel.base_lib.manager.domain.EnvironmentManager

object ApiConstants {
    var BASE_URL: String = EnvironmentManager.getDomain("api")
}
