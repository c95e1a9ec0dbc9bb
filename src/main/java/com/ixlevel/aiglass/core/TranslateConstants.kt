/*
 * Codes for translation display mode (0 bilingual, 1 source only, 2 translated only) and
 * translation type (1 realtime, 2 document), a 500 ms progress delay and two extra keys.
 */
package com.ixlevel.aiglass.core

object TranslateConstants {

    /**
     * 模式：双语
     */
    const val MODE_BILINGUAL = 0

    /**
     * 模式：源语言
     */
    const val MODE_SOURCE_ONLY = 1

    /**
     * 模式：目标语言
     */
    const val MODE_TRANSLATED_ONLY = 2

    /**
     * 实时翻译
     */
    const val TRANSLATE_TYPE_REALTIME = 1

    /**
     * 文档翻译
     */
    const val TRANSLATE_TYPE_DOCUMENT = 2

    /**
     * 翻译进度更新延迟
     */
    const val PROGRESS_UPDATE_DELAY = 500L
    const val TRANSLATE_TYPE = "translate_type"
    const val SESSION_ID = "session_id"
}
