/*
 * Turns the numeric codes from ErrorCodeConst into localized messages read from string resources.
 */
package com.ixlevel.base_lib.net.config

import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil

object ErrorCodeMapperConst {
    /**
     * 根据错误码获得错误信息
     */
    fun getError(code: Int): String {
        // Any code not listed, such as 500, returns an empty string rather than null.
        return when (code) {
            ErrorCodeConst.CODE_NET_ERROR -> XCResourceUtil.getString(R.string.network_error)
            ErrorCodeConst.CODE_TOKEN_INVAILE -> XCResourceUtil.getString(R.string.login_expired_and_relogin)
            // CODE_CONNECT_ERROR and CODE_JSON_PARSE_ERROR are both 2001, so all three codes here
            // show the JSON parse message.
            ErrorCodeConst.CODE_CONNECT_ERROR,
            ErrorCodeConst.CODE_JSON_PARSE_ERROR,
            ErrorCodeConst.CODE_FILE_FIND_NOT -> XCResourceUtil.getString(R.string.json_parse_error)
            ErrorCodeConst.CODE_REQUEST_ERROR -> XCResourceUtil.getString(R.string.error_404)
            else -> ""

        }
    }
}
