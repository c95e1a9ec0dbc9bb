/*
 * Drives code-based sign-in by phone or email. sendVertifyCode asks the server to send a login
 * code, and login submits that code and stores the returned token and user in AppInfoManager. Both
 * methods run their request inside requsetData on a lazily built AppRemoteAPi. They report
 * outcomes through LiveData flags and show the server message as a toast on failure.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.utils.ext.createParams

class LoginVM : BaseViewModel() {


    /**
     * The API client is built on first access through remoteApi, not when the view model is
     * created.
     */
    private val remoteApiLazy = lazy {
        createRemoteApi()
    }

    private fun createRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi()
    }

    private val remoteApi: AppRemoteAPi get() = remoteApiLazy.value

    val loginStateLD = MutableLiveData<Boolean>()

    val sendVertifyStateLD = MutableLiveData<Boolean>()

    /**
     * isPhone picks the loginType value and decides whether the address goes under the phone key
     * or the email key.
     */
    fun login(phoneOrEmail: String, vertify: String, isPhone: Boolean) {
        requsetData {
            val resource = remoteApi.login(createParams().apply {
                if (isPhone) {
                    put("loginType", "phone_code")
                    put("phone", phoneOrEmail)
                } else {
                    put("loginType", "email_code")
                    put("email", phoneOrEmail)
                }
                put("platform", "android")
                put("verificationCode", vertify)
            })
            if (resource.isSuccess()) {
                val loginData = resource.data
                if (loginData != null) {
                    //登录成功标记为已登录状态
                    AppInfoManager.token = loginData.token
                    AppInfoManager.setUserInfo(loginData.user)
                }
                // True is posted on success even when data is null; in that case no token or user
                // is stored.
                loginStateLD.postValue(true)
            } else {
                loginStateLD.postValue(false)
                resource.message?.let {
                    ToastUtils.showShort(it)
                }

            }
        }


    }

    fun sendVertifyCode(phoneOrEmail: String, isPhone: Boolean) {
        requsetData {
            val resource = remoteApi.sendVertify(isPhone, createParams().apply {
                if (isPhone) {
                    put("phone", phoneOrEmail)
                } else {
                    put("email", phoneOrEmail)
                }
                put("purpose", "login")
            })
            if (resource.isSuccess()) {
                sendVertifyStateLD.postValue(true)
            } else {
                // On failure nothing is posted to sendVertifyStateLD, so observers only ever
                // receive true from it.
                resource.message?.let {
                    ToastUtils.showShort(it)
                }
            }

        }


    }

}
