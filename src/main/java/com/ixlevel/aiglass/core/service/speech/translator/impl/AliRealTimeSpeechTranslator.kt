/*
 * Connects a command-based translator interface to SIMultilingualManager. Commands come in through
 * execute and are passed on as direct manager calls. The manager reports back through a listener,
 * whose callbacks put status changes and recognition results into the inherited innerStatusFlow
 * and innerResultFlow. Each emission is launched on the Main dispatcher of the injected scope, so
 * collectors get events on the main thread wherever the callback ran. The chosen languages live in
 * two fields that only changeLanguage updates.
 */
package com.ixlevel.aiglass.core.service.speech.translator.impl

import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.translator.AbsTranslator
import com.ixlevel.aiglass.core.service.speech.translator.ITranslator
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorCmd
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorStatus
import com.ixlevel.aiglass.core.si.SIMultilingualManager
import com.ixlevel.aiglass.core.si.entity.SILanguageBean
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AliRealTimeSpeechTranslator(private val coroutineScope: CoroutineScope) : AbsTranslator() {


    /**
     * Null means auto-detect: changeLanguage stores null here when the AUTO item is chosen.
     */
    private var srcLanguage: LanguageItem? = ITranslator.defaultSrcLanguage
    private var dstLanguage: LanguageItem = ITranslator.defaultDstLanguage


    /**
     * The listener is attached inside apply, so it is in place before execute can call start on
     * the manager.
     */
    private val siManager = SIMultilingualManager().apply {
        mCallBack = object : SIMultilingualManager.SIResultListener() {
            override fun onError(code: Int, error: String) {
                LogUtils.error(TAG, "onError code: $code, msg: $error")
                // Emission runs in a coroutine because emit suspends and the callback is a plain
                // function.
                coroutineScope.launch(Dispatchers.Main) {
                    innerStatusFlow.emit(TranslatorStatus.Error(code, error))
                }
            }

            override fun onFinalResult(
                source: String,
                target: String,
                id: Int,
                sentenceEnd: Boolean
            ) {
                LogUtils.info(TAG, "收到实时语音识别结果：$source, 翻译结果：$target,id: $id, 语句是否结束: $sentenceEnd")
                coroutineScope.launch(Dispatchers.Main) {
                    // The numeric id becomes a String key (id 3 gives "3"), and sentenceEnd is
                    // passed through unchanged.
                    innerResultFlow.emit(
                        SpeechRecognizeResult(
                            id.toString(),source,target,sentenceEnd
                        )
                    )
                }
            }

            // Intermediate source and target texts are only logged and never reach the flows.
            override fun onSourceTransResult(text: String) {
                LogUtils.info(TAG, " onSourceTransResult: $text")
            }

            override fun onStart() {
                LogUtils.info(TAG, "onStart")
                coroutineScope.launch(Dispatchers.Main) {
                    innerStatusFlow.emit(TranslatorStatus.Started)
                }
            }

            override fun onStop() {
                LogUtils.info(TAG, "onStop")
                coroutineScope.launch(Dispatchers.Main) {
                    innerStatusFlow.emit(TranslatorStatus.Stoped)
                }
            }

            override fun onTargetTransResult(text: String) {
                LogUtils.info(TAG, " onTargetTransResult: $text")
            }
        }
    }

    fun changeLanguage(it: TranslatorCmd.ChangeLanguage) {
        // Matching is by language code. A null src gives isAuto false unless AUTO's code is null,
        // so srcLanguage becomes null while auto mode stays off.
        val isAuto = it.src?.language == LanguageItem.AUTO.language
        srcLanguage = if (isAuto) null else it.src
        dstLanguage = it.dst
        // In auto mode the source bean is null. Display names are resolved from resource ids each
        // time this is called.
        siManager.changeLaunge(
            if (srcLanguage != null) SILanguageBean(
                XCResourceUtil.getString(srcLanguage!!.nameRes),
                srcLanguage!!.language,
                srcLanguage!!.isSelect
            ) else null, SILanguageBean(
                XCResourceUtil.getString(it.dst.nameRes),
                it.dst.language,
                it.dst.isSelect
            ), isAuto
        )
    }

    fun sendAudio(it: TranslatorCmd.Translate<*>) {
        // The payload must be a ByteArray; any other type makes this cast throw.
        siManager.sendAudioData(it.data as ByteArray)
    }


    override fun execute(cmd: TranslatorCmd) {
        // Audio commands are left out of the log; every control command is logged.
        if (cmd !is TranslatorCmd.Translate<*>){
            LogUtils.info(TAG, "execute cmd:$cmd")
        }
        when (cmd) {
            TranslatorCmd.Pause -> siManager.pause()
            TranslatorCmd.Start -> siManager.start()
            TranslatorCmd.Stop -> siManager.stop()
            TranslatorCmd.Resume -> siManager.resume()
            TranslatorCmd.Release -> siManager.release()
            is TranslatorCmd.ChangeLanguage -> changeLanguage(cmd)
            is TranslatorCmd.Translate<*> -> sendAudio(cmd)
        }
    }

    /**
     * A fixed list of ten items that does not include AUTO.
     */
    override fun supportLanguages(): List<LanguageItem> {
        return listOf(
            LanguageItem.ZH_CN,
            LanguageItem.EN_US,
            LanguageItem.JA_JP,
            LanguageItem.KO_KR,
            LanguageItem.DE_DE,
            LanguageItem.FR_FR,
            LanguageItem.IT_IT,
            LanguageItem.ES_ES,
            LanguageItem.RU_RU,
            LanguageItem.YUE
        )
    }

    companion object {
        private const val TAG = "AliRealTimeSpeechTranslator"
    }
}
