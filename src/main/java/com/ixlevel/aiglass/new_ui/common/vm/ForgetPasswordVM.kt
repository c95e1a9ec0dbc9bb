/*
 * Runs the forgotten-password flow: sendVertifyCode asks the server to send a code, and
 * forgetPassword submits that code for checking. Both put the address under "phone" or "email"
 * depending on isPhone and pass the same flag to AppRemoteAPi, which picks the call from it. Each
 * result goes to its own LiveData field. On failure both only show the server message as a toast
 * and post nothing.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.ext.createParams

class ForgetPasswordVM : BaseViewModel() {
    private val apiLazy by lazy { createApi() }
    private val api: AppRemoteAPi
        get() = apiLazy

    companion object {
        private fun createApi(): AppRemoteAPi {
            return AppRemoteAPi()
        }
    }

    /**
     * Receives the id from a successful verification, and can be null when the response has no
     * data.
     */
    val  vertifyStateLD= MutableLiveData<Int?>()
    fun forgetPassword(phoneOrEmail: String, vertify: String,isPhone: Boolean) {
        requsetData {
            val params = createParams()
            if (isPhone){
                params["phone"] = phoneOrEmail
            }else{
                params["email"] = phoneOrEmail
            }
            params["verificationCode"] = vertify
            val resp = api.forgetPasswordVertify(isPhone=isPhone,params)
            if (resp.isSuccess()) {
                vertifyStateLD.postValue(resp.data?.id)
            } else {
                resp.message?.let {
                    ToastUtils.showShort(it)
                }
            }
        }
    }

    val sendVertifyStateLD= MutableLiveData<Boolean>()
    fun sendVertifyCode(phoneOrEmail: String,isPhone: Boolean){
        requsetData {
            val params = createParams()
            if (isPhone){
                params["phone"] = phoneOrEmail
            }else{
                params["email"] = phoneOrEmail
            }
            // The purpose is fixed to "login", the same value IdVertifyVM sends for its code.
            params["purpose"] = "login"
            val resp = api.sendVertify(isPhone,params)
            if (resp.isSuccess()) {
                sendVertifyStateLD.postValue(true)
            } else {
                resp.message?.let {
                    ToastUtils.showShort(it)
                }
            }
        }
    }

}
