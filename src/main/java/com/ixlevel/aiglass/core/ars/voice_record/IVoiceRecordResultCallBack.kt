/*
 * Receives a request's start, text result, error and end notifications.
 */
package com.ixlevel.aiglass.core.ars.voice_record

interface IVoiceRecordResultCallBack {

    fun onResult(text: String)

    fun onError()

    fun onStart()

    fun onEnd()

}
