package com.ixlevel.aiglass.core

object TeleprompterConstants {
    /**
     * 翻页方式：1-翻页，2-逐行
     */
    const val TURN_TYPE_PAGE = 1
    /**
     * Values 1 and 2 match AiConstants.TURN_TYPE_PAGE and TURN_TYPE_LINE.
     */
    const val TURN_TYPE_LINE = 2

    /**
     * 翻页速度：1
     */
    const val TURN_TYPE_PAGE_SPEED_1 = 10

    /**
     * 翻页速度：2
     */
    const val TURN_TYPE_PAGE_SPEED_2 = 15

    /**
     * 翻页速度：3
     */
    const val TURN_TYPE_PAGE_SPEED_3 = 20

    /**
     * 逐行速度：1
     */
    const val TURN_TYPE_LINE_SPEED_1 = 3

    /**
     * 逐行速度：2
     */
    const val TURN_TYPE_LINE_SPEED_2 = 5

    /**
     * 逐行速度：3
     */
    const val TURN_TYPE_LINE_SPEED_3 = 10


    /**
     * 文本大小：默认
     */
    const val TURN_TYPE_TEXT_SIZE_1 = 0

    /**
     * 文本大小：档位2
     */
    const val TURN_TYPE_TEXT_SIZE_2 = 1

    /**
     * 文本大小：档位3
     */
    const val TURN_TYPE_TEXT_SIZE_3 = 2

    /**
     * 基础大小
     */
    const val BASE_TEXT_SIZE = 12

    /**
     * 最大保存历史记录
     */
    const val MAX_HISTORY = 20

    /**
     * 文档摘要 提示词
     */
    const val SUMMARY_PROMPT = "请根据以下这段文本生成一段摘要：\n"


    /**
     * 文件名字
     */
    const val FILE_NAME = "fileName"

    /**
     * 文件内容
     */
    const val FILE_CONTENT = "fileContent"

    /**
     * 日期
     */
    const val FILE_DATE = "fileDate"

    /**
     * 文件Id
     */
    const val FILE_ID = "fileId"

    /**
     * 是否为编辑
     */
    const val IS_EDIT_MODE = "isEditMode"

    /**
     * 是否为摘要
     */
    const val IS_SUMMARY = "isSummary"

    /**
     * 是否来自新建
     */
    const val FROM_NEW = "fromNew"
}
