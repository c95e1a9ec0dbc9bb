/*
 * Sends a password reset for a user id through the lazily created remote API, and posts true to
 * resetStateLD when the response succeeds.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData

import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.ext.createParams

/**
 * Reset Password VM
 *
 */
class ResetPasswordVM : BaseViewModel() {

    private val apiLazy by lazy { createRemoteApi() }
    private fun createRemoteApi() = AppRemoteAPi()
    private fun getApi() = apiLazy

    val resetStateLD = MutableLiveData<Boolean>()

    fun resetPassword(userId: Int, newPassword: String, confirmNewPassword: String) {
        requsetData {
            val response = getApi().resetPassword(createParams().apply {
                put("userId", userId)
                put("newPassword", newPassword)
                put("confirmNewPassword", confirmNewPassword)
            })
            // A failed response posts nothing and shows nothing, so observers only ever receive
            // true.
            if (response.isSuccess()) {
                resetStateLD.postValue(true)
            }
        }
    }
}
