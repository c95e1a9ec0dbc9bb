/*
 * Keeps the login token and the current user in SPUtils storage, with the user also held in a
 * StateFlow that collectors watch through userInfo. The init block loads the saved user once.
 * After that, currentUserInfo serves the in-memory copy. setUserInfo writes storage before
 * updating the flow, and clear empties both the token and the user.
 */
package com.ixlevel.base_lib.manager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.base_lib.entity.UserInfoBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

object AppInfoManager {
    const val SP_INFO_TOKEN = "sp_info_token"
    const val SP_USER_INFO = "sp_user_info"

    private val _userInfo: MutableStateFlow<UserInfoBean?> = MutableStateFlow<UserInfoBean?>(null)
    /**
     * Exposed read-only, so only setUserInfo can change the value.
     */
    val userInfo = _userInfo.asSharedFlow()

    init {
        // 初始化用户信息
        _userInfo.value = currentUserInfo()
    }

    /**
     * 获取用户信息
     */
    @Synchronized
    fun currentUserInfo(): UserInfoBean? {
        // 判断内存中是否有用户信息，没有则读取本地保存的
        return _userInfo.value ?: getUserInfoBean()
    }

    /**
     * 获得本地保存的登录用户信息
     */
    private fun getUserInfoBean(): UserInfoBean? {
        val userJson = SPUtils.getInstance().getString(SP_USER_INFO)
        // An empty string, as written by setUserInfo(null), counts as no saved user.
        return if (userJson != null && userJson.isNotEmpty()) {
            GsonUtils.fromJson(userJson, UserInfoBean::class.java)
        } else null
    }

    @Synchronized
    fun clear() {
        //清除token
        token = ""
        //清除用户信息
        setUserInfo(null)
    }

    /**
     * 获取Token
     */
    @get:Synchronized @set:Synchronized
    var token: String?
        get() = SPUtils.getInstance().getString(SP_INFO_TOKEN)
        set(token) {
            SPUtils.getInstance().put(SP_INFO_TOKEN, token)
        }


    /**
     * 当前用户是否登录，就是判断token是否为空
     */
    @Synchronized
    fun isLogin(): Boolean {
        return !token.isNullOrEmpty()
    }

    @Synchronized
    fun setUserInfo(userInfoBean: UserInfoBean?) {
        // Compares the serialized forms, so an equal user causes no write and no new emission.
        if (GsonUtils.toJson(userInfoBean) == GsonUtils.toJson(currentUserInfo())) {
            return
        }
        if (userInfoBean == null) {
            SPUtils.getInstance().put(SP_USER_INFO, "")
        } else {
            SPUtils.getInstance().put(
                SP_USER_INFO,
                GsonUtils.toJson(userInfoBean)
            )
        }
        this._userInfo.value = userInfoBean
    }
}
