/*
 * Handles account removal and its cancellation for the signed-in user held by AppInfoManager. Each
 * action runs its request through requsetData on a lazily built AppRemoteAPi. On success, logout
 * sends the top activity to a login screen and logoutCancel posts to cancelStateLD. Both show the
 * server message as a toast on failure.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import com.ixlevel.aiglass.new_ui.common.PasswordLoginActivity
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.utils.ext.createParams
import com.ixlevel.base_lib.utils.AppUtil

class LogoutTipVM : BaseViewModel() {
    val cancelStateLD = MutableLiveData<Boolean>()
    private val remoteApiLazy = lazy {
        createRemoteApi()
    }

    private fun createRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi()
    }

    private val remoteApi: AppRemoteAPi get() = remoteApiLazy.value
    /**
     * The response is not read here, so this call only triggers the request.
     */
    fun getUserInfo() {
        requsetData {
            remoteApi.getUserInfo(createParams())
        }
    }

    fun logout() {
        requsetData {
            val resource = remoteApi.logoutAccount(createParams().apply {
                // userId is sent only when a current user with a non-null id exists; otherwise the
                // params go without it.
                AppInfoManager.currentUserInfo()?.id?.let { put("userId", it) }
            })
            if(resource.isSuccess()) {
                // 退出登录
                ActivityUtils.getTopActivity()?.let {
                    // Oversea builds go to password login and others go to one-key login; if there
                    // is no top activity, nothing opens.
                    if (AppUtil.isOversea()) {
                        PasswordLoginActivity.toLogin(it)
                    } else {
                        OneKeyLoginActivity.toLogin(it)
                    }
                }
            }else {
                resource.message?.let {
                    ToastUtils.showShort(it)
                }
            }

        }
    }

    fun logoutCancel() {
        requsetData {
            val userInfo = AppInfoManager.currentUserInfo()
            // With no stored user the request is skipped and cancelStateLD receives no value.
            if (userInfo == null) return@requsetData
            val userId = userInfo.id
            val resource = remoteApi.logoutCancelAccount(userId, createParams())
            if(resource.isSuccess()) {
                cancelStateLD.postValue(true)
            }else {
                resource.message?.let {
                    ToastUtils.showShort(it)
                }
            }

        }

    }
}
