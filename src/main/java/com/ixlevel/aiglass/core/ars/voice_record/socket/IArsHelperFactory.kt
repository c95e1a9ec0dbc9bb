/*
 * Creates both helpers once, on first use, and arsHelper always returns the DouBaoArsHelper
 * instance.
 */
package com.ixlevel.aiglass.core.ars.voice_record.socket

object IArsHelperFactory {
    private val douBaoArsHelper = DouBaoArsHelper()
    private val douBaoLsArsHelper = DouBaoLSArsHelper()
    val arsHelper: IArsHelper
        get()= douBaoArsHelper
}
