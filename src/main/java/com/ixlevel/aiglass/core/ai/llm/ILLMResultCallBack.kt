package com.ixlevel.aiglass.core.ai.llm

/**
 * onError carries no argument, so listeners receive no error detail or cause.
 */
interface ILLMResultCallBack {


    /**
     * 开始
     */
    fun onStart()

    /**
     * 结果
     *
     * @param text
     */
    fun onResult(text: String)

    /**
     * 结束
     */
    fun onEnd()

    /**
     * 错误
     *
     */
    fun onError()

}
