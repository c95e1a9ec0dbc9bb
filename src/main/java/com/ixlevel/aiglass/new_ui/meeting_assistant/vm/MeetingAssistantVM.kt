/*
 * Runs a meeting session in one of two modes chosen by isTranslate: a real-time translator or a
 * plain speech recognizer. Each engine is created lazily on first use, with its result and status
 * listeners bound to viewModelScope. Callers feed audio through commitData and drive the session
 * with start, pause, resume and stop, while both engines' callbacks are mapped into
 * recognizeResultFlow and serviceStatusFlow. In translate mode, translator status also starts and
 * stops billing, and initMeeting opens a new billing session. isTranslate should stay fixed
 * between start and stop, since every control method branches on it at call time.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.vm

import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.core.CMGClient
import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import com.ixlevel.aiglass.core.service.speech.asr.AsrStatus
import com.ixlevel.aiglass.core.service.speech.asr.IAsr
import com.ixlevel.aiglass.core.service.speech.asr.impl.MicrosoftAsr
import com.ixlevel.aiglass.core.service.speech.translator.ITranslator
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorCmd
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorStatus
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.MeetingAssistantEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.RecognizedContent
import com.ixlevel.aiglass.utils.LocationHelper
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.billing.BillingInstrument
import com.ixlevel.base_lib.billing.UserBalanceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 会议助手 ViewModel （包含翻译模式、非翻译模式）
 */
class MeetingAssistantVM : BaseViewModel() {
    companion object {
        const val TAG = "MeetingAssistantVM"

        /**
         * Codes emitted on serviceStatusFlow; its initial value 0 means no status has arrived yet.
         */
        const val STATUS_STARTED = 1
        const val STATUS_STOPPED = 2
        const val STATUS_ERROR = -1
    }

    /**
     * The database is only opened on the first saveItem call.
     */
    private val databaseLazy = lazy { createDatabase() }

    /**
     * Starts false and turns true once the insert in saveItem has returned; the flow does not
     * reset it.
     */
    private val mutableSaveState = MutableStateFlow(false)
    val saveState = mutableSaveState.asSharedFlow()

    // 识别结果
    private val mutableRecognizeResult = MutableStateFlow<RecognizedContent?>(null)
    /**
     * Backed by a StateFlow, so tryEmit never fails and collectors only see the latest content,
     * not every intermediate update.
     */
    val recognizeResultFlow = mutableRecognizeResult.asSharedFlow()

    // 创建数据库
    private fun createDatabase() = AppDatabaseProvider.getDb()

    // 会议状态
    private val mutableServiceStatus = MutableStateFlow<Int>(0) // 1：开启；2：结束
    /**
     * Emitting the same code twice in a row does not notify collectors again, because StateFlow
     * skips equal values.
     */
    val serviceStatusFlow = mutableServiceStatus.asSharedFlow()

    // 是否开启翻译模式
    var isTranslate = true

    // 创建ASR
    private fun createAsr(): IAsr {
        // Listeners are registered once, because this only runs inside asrLazy.
        val asr = CMGClient.asr()
        asr.registerResultListener(viewModelScope) { onAsrResult(asr, it) }
        asr.registerStatusListener(viewModelScope) { onAsrStatus(it) }
        return asr
    }

    // 获取ASR
    private val asrLazy = lazy { createAsr() }
    private fun getAsr() = asrLazy.value

    // 获取数据库
    private fun getDatabase() = databaseLazy.value

    // 处理识别结果
    private fun onAsrResult(asr: IAsr, result: SpeechRecognizeResult) {
        // Results with a blank text or blank id are dropped before they reach the UI.
        val source = result.source
        val id = result.id
        // 忽略空结果
        if (source.isNotBlank() && id.isNotBlank()) {
            // 非 MicrosoftAsr 时由客户端断句
            if (asr !is MicrosoftAsr) {
                // For example, a 61-character text commits at once, while a 40-character text
                // waits 1800 ms, and a newer result within that window restarts the wait.
                startSentenceSegment(source.length > 60)
            }
            // 更新UI
            val recognizedResult = RecognizedContent(result.id, result.source, result.source)
            mutableRecognizeResult.tryEmit(recognizedResult)
        }
    }

    // 关闭上一次的断句任务，只保留最后一次
    private var segmentJob: Job? = null

    // 开始断句任务
    internal fun startSentenceSegment(isImmediately: Boolean) {
        // Cancelling the pending job means only the last result in a burst leads to a commit.
        segmentJob?.cancel()
        segmentJob = viewModelScope.launch {
            if (!isImmediately) {
                delay(1800)
            }
            CMGClient.asr().execute(AsrCmd.CommitData)
        }
    }

    // 处理ASR状态
    private fun onAsrStatus(status: AsrStatus) {
        // Statuses not listed in any branch leave the current value unchanged.
        when (status) {
            is AsrStatus.Error -> {
                mutableServiceStatus.tryEmit(STATUS_ERROR)
            }

            AsrStatus.Connected, AsrStatus.Started -> {
                mutableServiceStatus.tryEmit(STATUS_STARTED)
            }

            AsrStatus.Disconnected, AsrStatus.Stopped, AsrStatus.Uninitialized -> {
                mutableServiceStatus.tryEmit(STATUS_STOPPED)
            }

            else -> {

            }
        }
    }

    // 当前的翻译模型
    private val translatorLazy = lazy { createTranslator() }

    private fun getTranslator() = translatorLazy.value

    // 创建翻译模块
    private fun createTranslator(): ITranslator {
        val translator = ServiceModule.serviceFactory.createRealTimeTranslator(viewModelScope)
        translator.registerStatusListener(viewModelScope) { onTranslatorStatus(it) }
        translator.registerResultListener(viewModelScope) { onTranslatorResult(it) }
        return translator
    }

    // 处理状态
    private fun onTranslatorStatus(status: TranslatorStatus) {
        // Billing follows the translator's state: it runs only between Started and Stoped or
        // Error.
        when (status) {
            is TranslatorStatus.Error -> {
                // Error also hides the loading indicator, which Started and Stoped do not touch.
                postHideLoadingEvent()
                mutableServiceStatus.tryEmit(STATUS_ERROR)
                BillingInstrument.stop("MEET")
            }

            TranslatorStatus.Started -> {
                mutableServiceStatus.tryEmit(STATUS_STARTED)
                // The session is billed under "MEET" against the balance stored for "TRANS".
                BillingInstrument.start(
                    "MEET",
                    UserBalanceManager.balance("TRANS")
                )
            }

            TranslatorStatus.Stoped -> {
                mutableServiceStatus.tryEmit(STATUS_STOPPED)
                BillingInstrument.stop("MEET")
            }
        }
    }

    // 处理识别、翻译结果
    private fun onTranslatorResult(result: SpeechRecognizeResult) {
        val recognizedResult =
            RecognizedContent(result.id, result.source, result.target)
        mutableRecognizeResult.tryEmit(recognizedResult)
    }

    // 当前选择的目标语言
    var currentTargetLanguage: LanguageItem = ITranslator.defaultSrcLanguage

    // 支持的总共语言
    fun translateSupportLanguages() = getTranslator().supportLanguages()

    // 二次切换语言
    // 影响翻译模块
    fun changeLanguage() {
        // The source language is always AUTO; in recognizer mode this call does nothing.
        if (isTranslate) {
            getTranslator().execute(
                TranslatorCmd.ChangeLanguage(
                    LanguageItem.AUTO,
                    currentTargetLanguage
                )
            )
        }
    }

    // 传递数据
    fun commitData(data: ByteArray) {
        // Audio goes to whichever engine the current mode selects.
        if (isTranslate) {
            getTranslator().execute(TranslatorCmd.Translate(data))
        } else {
            getAsr().execute(AsrCmd.SendData(data))
        }
    }

    // 开始翻译会议（处理服务）
    fun start() {
        if (isTranslate) {
            getTranslator().execute(TranslatorCmd.Start)
        } else {
            getAsr().execute(AsrCmd.Connect)
        }
    }

    // 停止翻译会议
    fun stop() {
        // In recognizer mode stop, like pause, releases the connection, and a later start or
        // resume reconnects with Connect.
        if (isTranslate) {
            getTranslator().execute(TranslatorCmd.Stop)
        } else {
            getAsr().execute(AsrCmd.Release)
        }
    }

    /**
     * 开始会议
     * 新建独立的计费周期
     */
    fun initMeeting() {
        if (isTranslate) {
            // In recognizer mode no billing session is created.
            BillingInstrument.createSession("MEET")
        }
    }

    // 暂停
    fun pause() {
        if (isTranslate) {
            getTranslator().execute(TranslatorCmd.Pause)
        } else {
            getAsr().execute(AsrCmd.Release)
        }
    }

    // 继续
    fun resume() {
        if (isTranslate) {
            getTranslator().execute(TranslatorCmd.Resume)
        } else {
            getAsr().execute(AsrCmd.Connect)
        }
    }

    // 释放资源
    public fun release() {
        // Touching both engines creates any engine that was not yet used, with its listeners, just
        // to release it.
        getTranslator().execute(TranslatorCmd.Release)
        getAsr().execute(AsrCmd.Release)
    }

    override fun onCleared() {
        super.onCleared()
        LogUtils.info(TAG, "onCleared")
        // In translate mode, clearing the view model stops billing under the "TRANS" key.
        if (isTranslate) BillingInstrument.stop("TRANS")
    }

    // 保存数据
    fun saveItem(recordPath: String /*录音文件路径*/, contentJson: String) {
        // The record is built before requsetData runs, so the timestamp is the time of the call.
        val meetingItem = MeetingAssistantEntity(
            0L,
            contentJson,
            "",
            "",
            recordPath,
            LocationHelper.locationDetailAddress,
            currentTargetLanguage.language,
            System.currentTimeMillis(),
        )
        // The insert and the flag update run inside the block passed to requsetData, so saveState
        // only turns true after the insert call returns.
        requsetData(true) {
            val meetingDao = getDatabase().MeetingAssistantDao()
            meetingDao.insert(meetingItem)
            mutableSaveState.value = true
        }
    }
}
