/*
 * Picks the phone or email reset-verification endpoint from isPhone and posts the map as the JSON
 * body.
 */
package com.ixlevel.aiglass.net

internal suspend fun AppRemoteAPi.forgetPasswordVerifyRequest(
    isPhone: Boolean,
    hashMap: HashMap<String, Any>
) = if (isPhone){
    getService2().forgetPasswordVertify("api/user/verifyResetByPhone",hashMap)
}else{
    getService2().forgetPasswordVertify("api/user/verifyResetByEmail",hashMap)
}
