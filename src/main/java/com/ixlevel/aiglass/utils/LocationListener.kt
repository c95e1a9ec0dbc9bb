/*
 * Receives the outcome of one location request: a fix or a failure reason.
 */
package com.ixlevel.aiglass.utils

import android.location.Location

interface LocationListener {
    fun onSuccess(location: Location)
    fun onError(reason: String)
}
