/*
 * Drives sign-up by phone or email: register and sendVertifyCode each build a parameter map, call
 * the lazily created remote API inside requsetData, and report the result. Success posts true to a
 * LiveData for the UI to observe, while failure shows the server message as a short toast and
 * posts nothing.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData

import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.ext.createParams

class RegisterVM : BaseViewModel() {

    /**
     * Built on the first getApi call and then reused for every request from this view model.
     */
    private val apiLazy by lazy {
        createRemoteApi()
    }
    private fun createRemoteApi() = AppRemoteAPi()
    private fun getApi() = apiLazy

    val loginStateLD = MutableLiveData<Boolean>()
    val sendVertifyStateLD = MutableLiveData<Boolean>()

    /**
     * isPhone picks the field set: true sends loginType phone_code with phone, and false sends
     * email_code with email. The single password fills both password and confirmPassword.
     */
    fun register(phoneOrEmail: String, password: String, vertify: String, isPhone: Boolean) {
        requsetData {
            val response = getApi().register(createParams().apply {
                if (isPhone) {
                    put("loginType", "phone_code")
                    put("phone", phoneOrEmail)
                } else {
                    put("loginType", "email_code")
                    put("email", phoneOrEmail)
                }
                put("platform", "android")
                put("password", password)
                put("confirmPassword", password)
                put("verificationCode", vertify)
            })
            if (response.isSuccess()) {
                loginStateLD.postValue(true)
            } else {
                response.message?.let {
                    ToastUtils.showShort(it)
                }
            }
        }
    }

    fun sendVertifyCode(phoneOrEmail: String, isPhone: Boolean) {
        requsetData {
            // isPhone is passed to sendVertify and also chooses the phone or email key.
            val response = getApi().sendVertify(isPhone, createParams().apply {
                if (isPhone) {
                    put("phone", phoneOrEmail)
                } else {
                    put("email", phoneOrEmail)
                }
            })
            if (response.isSuccess()) {
                sendVertifyStateLD.postValue(true)
            } else {
                response.message?.let {
                    ToastUtils.showShort(it)
                }
            }
        }
    }

}
