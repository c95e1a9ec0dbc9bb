/*
 * Declares a model that sends a chat request as a JSON string and reports to the callback it is
 * given; cancelRequest does nothing by default.
 */
package com.ixlevel.aiglass.core.ars.voice_record

interface IVoiceRecordMModel {

    fun setCallBack(callBack: IVoiceRecordResultCallBack)
    /**
     * 请求聊天接口
     */
    fun requestLLMChat(contentJson :String)
    /**
     * 取消请求
     */
    fun cancelRequest() {
    }
}
