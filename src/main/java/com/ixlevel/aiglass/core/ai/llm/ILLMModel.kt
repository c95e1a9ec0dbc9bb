package com.ixlevel.aiglass.core.ai.llm

/**
 * cancelRequest has an empty default body, so implementations that cannot cancel need not override
 * it.
 */
interface ILLMModel {


    /**
     * 请求大模型推理
     *
     * @param contentJson
     */
    fun requestLLMChat(contentJson: String)

    /**
     * 取消当前流的请求
     */
    fun cancelRequest() {
    }

    /**
     * 设置回调
     *
     * @param callBack
     */
    fun setCallBack(callBack: ILLMResultCallBack)

}
