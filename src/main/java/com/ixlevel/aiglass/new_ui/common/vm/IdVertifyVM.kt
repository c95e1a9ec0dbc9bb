/*
 * Checks a phone or email verification code before account logout, following the same pattern as
 * ForgetPasswordVM. sendVertifyCode requests the code, and vertifyLogout submits it through
 * logoutAccountVertify. Both choose the "phone" or "email" key from isPhone and pass that flag on
 * to the API. Success posts true to the matching LiveData field. Failure shows only a toast.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.ext.createParams

class IdVertifyVM : BaseViewModel() {
    private val apiLazy by lazy { createApi() }
    private val api: AppRemoteAPi
        get() = apiLazy

    companion object {
        private fun createApi(): AppRemoteAPi {
            return AppRemoteAPi()
        }
    }

    /**
     * Only ever posted true, so an observer can't tell a failed verification from no attempt.
     */
    val resetStateLD = MutableLiveData<Boolean>()
    fun vertifyLogout(phoneOrEmail: String, verificationCode: String,isPhone:Boolean) {
        requsetData {
            val params = createParams()
            if(isPhone){
                params["phone"] = phoneOrEmail
            }else{
                params["email"] = phoneOrEmail
            }
            params["verificationCode"] = verificationCode
            val resp = api.logoutAccountVertify(isPhone,params)
            if (resp.isSuccess()) {
                resetStateLD.postValue(true)
            } else {
                resp.message?.let {
                    ToastUtils.showShort(it)
                }
            }
        }
    }

    val sendVertifyStateLD= MutableLiveData<Boolean>()
    fun sendVertifyCode(phoneOrEmail: String,isPhone:Boolean){
        requsetData {
            val params = createParams()
            if(isPhone){
                params["phone"] = phoneOrEmail
            }else{
                params["email"] = phoneOrEmail
            }
            // Uses the same fixed "login" purpose as in ForgetPasswordVM, even though this code is
            // requested for logout.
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
