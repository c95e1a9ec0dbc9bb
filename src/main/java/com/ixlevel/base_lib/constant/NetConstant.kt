/*
 * Holds the network error text, read from string resources, and the API base URL taken from
 * EnvironmentManager's "api" domain when NetConstant first loads.
 */
package com.ixlevel.base_lib.constant

import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil

object NetConstant{
    object ErrorText {
        val ERROR_NET = XCResourceUtil.getString(R.string.network_error)
    }

    /**
     * Declared as var, so code can replace the base URL after it is first set.
     */
    var BASE_URL = EnvironmentManager.getDomain("api");


}
