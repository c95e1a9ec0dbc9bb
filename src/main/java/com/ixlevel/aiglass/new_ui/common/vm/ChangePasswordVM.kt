/*
 * Handles password changes and checks whether the account has a password yet, calling AppRemoteAPi
 * inside requsetData. changePassword puts the current password and both new-password fields into
 * one parameter map, then posts true to changeStateLD on success. On failure it only shows the
 * server message as a toast, so changeStateLD is never set to false. hasSetPassword writes the
 * result of its check into noPasswordYetFlow, which starts as false and is exposed read-only.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.ext.createParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ChangePasswordVM : BaseViewModel() {
    /**
     * Created on first use of api, so constructing the view model builds no AppRemoteAPi until a
     * request runs.
     */
    private val apiLazy by lazy { createApi() }
    private val api: AppRemoteAPi
        get() = apiLazy

    companion object {
        fun createApi(): AppRemoteAPi {
            return AppRemoteAPi()

        }
    }

    fun changePassword(currentPassword: String, newPassword: String, confirmNewPassword: String) {
        requsetData {
            val params = createParams()
            params["oldPassword"] = currentPassword
            params["newPassword"] = newPassword
            params["confirmNewPassword"] = confirmNewPassword
            val resp = api.changePassword(params)
            if (resp.isSuccess()) {
                changeStateLD.postValue(true)
            } else {
                resp.message?.let {
                    ToastUtils.showShort(it)
                }
            }
        }
    }

    val changeStateLD=MutableLiveData<Boolean>()
    private val noPasswordYetFlow = MutableStateFlow(false)
    /**
     * Backed by a StateFlow, so a new collector gets the current value at once, and setting the
     * same value again emits nothing.
     */
    val noPasswordYetState=noPasswordYetFlow.asSharedFlow()
    fun hasSetPassword(){
        requsetData {
            val params = createParams()
            val resp = api.hasSetPassword(params)
            LogUtils.info("hasSetPassword","hasSetPassword   $resp")
            val respData=resp.data
            // Only a successful response whose data says hasPassword is false gives true; a failed
            // call or null data is treated as a password being present.
            if(resp.isSuccess()&& respData!=null && !respData.hasPassword){
                noPasswordYetFlow.value=true
            } else {
                noPasswordYetFlow.value=false
            }
        }

    }
}
