package com.ixlevel.base_lib.net.config

import com.ixlevel.base_lib.constant.NetConstant

/**
 * 网络封装的一些配置参数
 */
object AppNetConstant {
    //成功
    const val CODE_SUCCESS: Int = 200

    //baseurl
    val BASE_URL: String = NetConstant.BASE_URL
}
