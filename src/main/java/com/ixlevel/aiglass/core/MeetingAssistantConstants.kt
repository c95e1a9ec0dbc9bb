/*
 * Meeting assistant values: a 500 ms progress update delay and the file id key.
 */
package com.ixlevel.aiglass.core

object MeetingAssistantConstants {
    /**
     * 进度更新延迟
     */
    const val PROGRESS_UPDATE_DELAY = 500L
    const val FILE_ID = "fileId"
}
