/*
 * Picks the phone or email delete-verification endpoint from isPhone and posts the map as the
 * body.
 */
package com.ixlevel.aiglass.net

internal suspend fun AppRemoteAPi.logoutAccountVerifyRequest(
    isPhone: Boolean,
    hashMap: HashMap<String, Any>
) = if (isPhone){
    getService2().logoutAccountVertify("api/user/verifyDeleteByPhone",hashMap)
}else{
    getService2().logoutAccountVertify("api/user/verifyDeleteByEmail",hashMap)
}
