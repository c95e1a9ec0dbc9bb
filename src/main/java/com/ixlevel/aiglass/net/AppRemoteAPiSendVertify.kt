/*
 * Same endpoints and call as sendRegisterCode: isPhone picks phone or email, and the map goes as
 * query parameters.
 */
package com.ixlevel.aiglass.net

internal suspend fun AppRemoteAPi.sendVertifyCodeRequest(
    isPhone: Boolean,
    hashMap: HashMap<String, Any>
) = if (isPhone){
    getService2().sendVertifyCode("api/user/sendPhoneCode",hashMap)
}else{
    getService2().sendVertifyCode("api/user/sendEmailCode",hashMap)
}
