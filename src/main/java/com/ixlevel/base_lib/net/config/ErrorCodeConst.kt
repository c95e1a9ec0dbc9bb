package com.ixlevel.base_lib.net.config

/**
 * 网络封装的错误的一些常量
 */
object ErrorCodeConst {
    //404 服务端找不到页面
    const val CODE_REQUEST_ERROR: Int = 404

    //401 token失效
    const val CODE_TOKEN_INVAILE: Int = 401

    //1001 无网络
    const val CODE_NET_ERROR: Int = 1001

    //2001 连接超时
    const val CODE_CONNECT_ERROR: Int = 2001

    //2001 数据解析错误
    const val CODE_JSON_PARSE_ERROR: Int = 2001

    //3000 文件未找到
    const val CODE_FILE_FIND_NOT: Int = 3000
}
