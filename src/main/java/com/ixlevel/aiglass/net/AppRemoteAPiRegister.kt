/*
 * Sends the map as query parameters to the phone or email code endpoint, chosen by isPhone.
 */
package com.ixlevel.aiglass.net

//注册获取邮箱或者手机验证码
internal suspend fun AppRemoteAPi.sendRegisterCode(
    isPhone: Boolean,
    hashMap: HashMap<String, Any>
) = if (isPhone){
    getService2().sendVertifyCode("api/user/sendPhoneCode",hashMap)
}else{
    getService2().sendVertifyCode("api/user/sendEmailCode",hashMap)
}
