/*
 * Shared event id strings that publishers and observers must match.
 */
package com.ixlevel.base_lib.event

object EventConstant {

    //修改密码回调
    const val RESET_PASSWORD_STATUS = "reset_password_status"

    //选择AI 历史记录回调
    const val CODE_SELECT_AI_HISTORY="code_select_ai_history"

}
