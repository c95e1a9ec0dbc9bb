/*
 * Logs a user in with a phone number or email plus password, building the request map inside the
 * block passed to requsetData and sending it through remoteApi.login. On success it stores the
 * returned token and user in AppInfoManager, then posts true to loginStateLD for observers. On
 * failure it logs the server message and shows it as a toast.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.utils.ext.createParams
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PasswordLoginVM : BaseViewModel() {

    /**
     * Created on first access, so the API object exists only after the first login call.
     */
    private val remoteApi: AppRemoteAPi by lazy {
        createRemoteApi()
    }

    private fun createRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi()
    }


    /**
     * Only ever receives true; a failed login posts nothing, so observers learn of failure only
     * through the toast.
     */
    val loginStateLD = MutableLiveData<Boolean>()

    fun login(phoneOrEmail: String, password: String, isPhone: Boolean) {
        requsetData {
            val param = createParams()
            param.apply {
                // isPhone picks both the loginType value and the key ("phone" or "email") that
                // carries the identifier.
                if (isPhone) {
                    this["loginType"] = "phone"
                    this["phone"] = phoneOrEmail
                } else {
                    this["loginType"] = "email"
                    this["email"] = phoneOrEmail
                }
                this["platform"] = "android"
                this["password"] = password
            }
            val result = remoteApi.login(param)
            if (result.isSuccess()) {
                val bean = result.data
                bean?.also {
                    AppInfoManager.token = it.token
                    AppInfoManager.setUserInfo(it.user)
                }
                // Posted even when data is null, in which case no token was stored; postValue can
                // be called from any thread.
                loginStateLD.postValue(true)
            } else {
                LogUtils.info("PasswordLoginVM", "login   ${result.message}")
                result.message?.also {
                    // MainScope runs on the main dispatcher, so the toast is shown from the UI
                    // thread.
                    MainScope().launch {
                        ToastUtils.showShort(it)
                    }
                }
            }
        }

    }

}
