/*
 * Shared numeric settings: turn speeds for page and line modes, turn-type codes (1 page, 2 line),
 * a voice-cancel distance in dp, model temperature and maximum title length.
 */
package com.ixlevel.aiglass.core

object AiConstants {

    /**
     * 语音取消阈值（dp）
     */
    const val VOICE_CANCEL_DP = 100
    const val TURN_TYPE_PAGE_SPEED_1 = 10
    const val TURN_TYPE_PAGE_SPEED_2 = 15
    const val TURN_TYPE_PAGE_SPEED_3 = 20
    const val TURN_TYPE_LINE_SPEED_1 = 3
    const val TURN_TYPE_LINE_SPEED_2 = 5
    const val TURN_TYPE_LINE_SPEED_3 = 10

    //翻页方式：1-翻页，2-逐行
    const val TURN_TYPE_PAGE = 1
    const val TURN_TYPE_LINE = 2




    const val MODEL_TEMPERATURE = 0.7
    const val MAX_TITLE_LENGTH = 7
}
