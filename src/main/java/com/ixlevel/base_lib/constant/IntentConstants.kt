/*
 * Groups the string keys used for Intent extras, nested by target screen, plus one top-level key
 * for the main page item.
 */
package com.ixlevel.base_lib.constant

object IntentConstants {

    object IdVertify {

        const val ID_VERTIFY_STATE = "id_vertify_state"
    }

    object MeetingAssistantHistoryItemDetail {

    }
    object GlassOta {

    }

    // 重置密码
    object ResetPassowrd {

        const val RESET_USER_ID = "reset_user_id"
    }


    // 首页跳转参数
    const val MAIN_ITEM_PARAM = "main_item_param"

}
