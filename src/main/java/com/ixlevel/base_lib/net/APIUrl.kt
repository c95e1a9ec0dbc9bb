/*
 * Collects the relative endpoint paths the app calls as string constants in one object. None of
 * them begins with a slash. UPDATE_USER_INFO_ITEM is the only one that ends with a slash, leaving
 * room for a trailing segment. Each value must match the server path character for character,
 * because it is used exactly as spelled here. The comments beside the constants name the user
 * account, verification, translation, update-check and login actions they serve.
 */
package com.ixlevel.base_lib.net

/**
 * 接口统一管理
 */
object APIUrl {
    /**
     * Path of the app configuration endpoint, kept apart from the user-facing endpoints below.
     */
    const val PATH_APP_CONFIG = "api/app-config"

    //登陆
    const val LOGIN = "api/user/login"

    // 注册
    const val REGISTER = "api/user/register"

    //修改密码
    const val CHNAGE_PASSWORD = "api/user/changePassword"

    //忘记密码/重置密码软件是否已设置密码
    const val HAS_SET_PASSWORD = "api/user/hasPassword"

    //忘记密码手机验证
    const val FORGET_PASSWORD_PHONE_VERTIFY = "api/user/verifyResetByPhone"

    //请求发送手机验证码
    const val SEND_PHONE_VERTIFY_CODE = "api/user/sendPhoneCode"

    //忘记密码邮箱验证
    const val FORGET_PASSWORD_EMAIL_VERTIFY = "api/user/verifyResetByEmail"

    //注销账号手机验证
    const val LOGOUT_ACCOUNT_PHONE = "api/user/verifyDeleteByPhone"

    //注销账号邮箱验证
    const val LOGOUT_ACCOUNT_EMAIL = "api/user/verifyDeleteByEmail"

    //请求发送邮箱验证码
    const val SEND_EMAIL_VERTIFY_CODE = "api/user/sendEmailCode"

    //通过验证后设置新密码
    const val RESET_PASSWORD = "api/user/resetPasswordById"

    //获取用户信息
    const val GET_USER_INFO = "api/user/me"

    // 更新用户信息
    const val UPDATE_USER_INFO_ITEM = "api/profile/"

    //注销账号
    const val LOGOUT_ACCOUNT = "api/user/deleteById"

    //取消注销
    const val LOGOUT_CANCEL_ACCOUNT = "api/user/cancelDelete"

    //单次文本翻译
    const val TEXT_TRANSLATE = "api/translate/translate"

    /**
     * The segment detial_data is sent exactly as written here.
     */
    const val UPLOAD_BURIAL_POINT = "api/detial_data/import"

    //获取设备类型  对应 数据类型
    const val GET_DATA_FOR_MAP = "api/dict/value/device_type"

    // 检查更新
    const val APP_UPDATE_CHECK = "api/app/version/check"

    // 检查更新（按类型）
    const val APP_UPDATE_CHECK_BY_TYPE = "api/app/version/check-by-type"

    // AI文本翻译
    const val TEXT_AI_TRANSLATE = "api/ai/translate"

    // 眼镜固件升级检测
    const val GLASS_UPDATE_CHECK = "api/app/firmware/check"

    // 眼镜升级（按类型）
    const val GLASS_UPDATE_CHECK_BY_TYPE = "api/app/firmware/check-by-type"

    // 一键登录
    const val ONE_KEY_LOGIN = "api/user/oneClickLogin"
}
