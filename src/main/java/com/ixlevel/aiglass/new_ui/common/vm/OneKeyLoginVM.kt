/*
 * Exchanges one-key login tokens for an app session. oneKeyLogin sends both tokens to the server
 * through requsetData. When a successful response with data comes back, it stores the token and
 * user in AppInfoManager and posts true to loginState.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.utils.ext.createParams

class OneKeyLoginVM : BaseViewModel() {


    private val remoteApiLazy = lazy {
        createRemoteApi()
    }

    private fun createRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi()
    }

    private val remoteApi: AppRemoteAPi get() = remoteApiLazy.value
    private val loginLiveData = MutableLiveData<Boolean>()  /** 登录结果 */
    /**
     * loginState is the same MutableLiveData object as loginLiveData, not a read-only view.
     */
    val loginState = loginLiveData

    fun oneKeyLogin(ydToken: String?, accessToken: String?) {
        requsetData {
            val resource = remoteApi.oneKeyLogin(createParams().apply {
                // Null tokens are sent as empty strings rather than left out.
                put("thirdPartyToken", ydToken ?: "")
                put("accessToken", accessToken ?: "")
                put("platform", "mobile")
            })
            LogUtils.info("oneKeyLogin", "oneKeyLogin   " + resource.isSuccess())
            // A successful response with null data counts as failure and posts false.
            if (resource.isSuccess() && resource.data != null) {
                //登录成功标记为已登录状态
                AppInfoManager.token = resource.data!!.token
                AppInfoManager.setUserInfo(resource.data!!.user)
                loginLiveData.postValue(true)
            } else {
                loginLiveData.postValue(false)
            }
        }


    }
}
