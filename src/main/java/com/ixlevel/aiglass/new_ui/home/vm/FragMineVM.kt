/*
 * Holds a remote API client that is created only when remoteApi's value is first read.
 */
package com.ixlevel.aiglass.new_ui.home.vm

import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class FragMineVM : BaseViewModel() {
    private val remoteApi = lazy { createAppRemoteApi() }

    private fun createAppRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi()
    }
}
