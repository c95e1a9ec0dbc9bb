/*
 * Runs a voice-driven AI chat session on the glasses. A double power press on the home page opens
 * the AI page, starts microphone capture and connects speech recognition. Each recognized phrase
 * is then routed to exit, to a switch into translation, or to the LLM as a question. While an
 * answer is pending, recognition and audio are released. When the helper reports the answer has
 * finished on the glasses, listening resumes and a 15-second idle timer is rearmed. The exit,
 * question and listen jobs are kept in fields so each restart cancels the previous one, and
 * reset() tears the session down and saves its messages.
 */
package com.ixlevel.aiglass.core.ai

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.CMGClient
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.llm.ILLMService
import com.ixlevel.aiglass.core.service.llm.LLMStatus
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.entity.AiChatMessageEntity
import com.ixlevel.aiglass.ui.ai.AiMessage
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.manager.AiToGlassHelper
import com.ixlevel.base_lib.manager.EllenoAudioManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AINewManager(val coroutineScope: CoroutineScope) {

    /**
     * Installed on the pen only while an AI session is running; reset() removes it only if the pen
     * still holds this same instance, so another screen's listener is left untouched.
     */
    val onKeyListener = object : BlePenClient.OnKeyListener {

        override fun onKeyBack() {
            // 返回按钮，这里退出AI界面
            exitAi()
        }

        override fun onKeyDown() {
            //按下虚拟按钮
            aiToGlassHelper.onKeyDow()
        }

        override fun onKeyUp() {
            //抬起虚拟按钮
            aiToGlassHelper.onKeyUp()
        }
    }

    val database: AppDatabase by lazy {
        AppDatabaseProvider.getDb()
    }

    private val aiToGlassHelper: AiToGlassHelper by lazy {
        AiToGlassHelper().apply {
            setOnResultListener(object : AiToGlassHelper.OnResultListener {
                // Once the whole answer has been shown, the question lock is released and
                // recognition and audio restart so a follow-up can be spoken; if nothing is asked,
                // autoExitFuncation leaves the session 15 seconds later.
                override fun onEnd() {
                    isAskQuestioning.set(false)
                    //ai返回结果之后开启收音
                    CMGClient.asr().execute(AsrCmd.Connect)
                    audioManager.startAudio()
                    EllenoManager.command().aiCommand.showLineDown(
                        XCResourceUtil.getString(R.string.wait_for_continue_input),
                        100
                    )
                    //结果返回15s后自动退出语音AI
                    autoExitFuncation()
                }

                override fun onStart() {
                    // Cancelling here keeps the idle timer from exiting the session while an
                    // answer is still being displayed.
                    exitJob?.cancel()
                }
            })
        }
    }
    /**
     * Holds the current session's user and AI entries in order; reset() saves them as one chat
     * record and empties the list.
     */
    private val messages = mutableListOf<AiMessage>()

    private var asrListenJob :Job? = null

    private var currentAiMessage:AiMessage? = null

    /**
     * Being lazy, the result and status listeners are registered once, on first use by
     * sendQuestion or reset.
     */
    private val llmService by lazy {
        createLlmService()
    }

    private fun createLlmService() : ILLMService =
        ServiceModule.serviceFactory.createLLMService(coroutineScope).apply {
            registerResultListener(coroutineScope) { llmResult ->
                if (llmResult.type == 1) {
                    //消息类型大模型才会返回，直接更新结果
                    currentAiMessage?.message = llmResult.message
                    // Only type 1 results replace the placeholder text; the question shown with it
                    // is the lastQuestion set by handleAsrResult before the send.
                    aiToGlassHelper.sendToGlass(lastQuestion!!, llmResult.message, true)
                }
            }
            // Any status change cancels the idle timer, so a session cannot exit mid-answer.
            registerStatusListener(coroutineScope) { llmStatus ->
                exitJob?.cancel()
                // The fallback text is used only when the stream has ended and the AI message
                // still equals the thinking string; a type 1 result will already have replaced it.
                if (llmStatus == LLMStatus.Ended && XCResourceUtil.getString(R.string.is_thinking) == currentAiMessage?.message) {
                    //如果没有返回有效的结果就展示默认提示
                    currentAiMessage?.message =
                        XCResourceUtil.getString(R.string.no_valid_response_received)
                    aiToGlassHelper.sendToGlass(
                        lastQuestion!!,
                        XCResourceUtil.getString(R.string.no_valid_response_received),
                        true
                    )
                }
            }
        }


    /**
     * Set only once the delayed send actually begins and cleared in onEnd or reset; while it is
     * true, new questions are dropped, not queued.
     */
    private val isAskQuestioning = AtomicBoolean(false)

    private var questionJob: Job? = null

    private var lastQuestion: String? = null

    private var exitJob: Job? = null

    /**
     * Each captured audio frame goes straight to recognition, so capture is started and stopped
     * alongside AsrCmd.Connect and Release.
     */
    val audioManager: EllenoAudioManager = EllenoAudioManager(true).apply {
        setAudioCallBack {
            CMGClient.asr().execute(AsrCmd.SendData(it))
        }
    }

    init {
        EllenoManager.bleClient().setDBPoowerClick {
            LogUtils.info("[AINewManager] ", "setDBPoowerClick  ")
            // A double press while the AI page is already shown does nothing; from home it starts
            // a session; from any other page it exits AI and stops translation.
            if (EllenoManager.command().currentPage == GlassSettingConst.PageType.TYPE_UI_AI) {
                //已经进入AI界面
                return@setDBPoowerClick
            }

            if (EllenoManager.command().isHomePage()) {
                //首页启动AI
                EllenoManager.blePenClient().setOnKeyListener(onKeyListener)
                // Result collection is registered before AsrCmd.Connect is issued below.
                listenAsrResult()
                EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_POWER_AI)
                audioManager.startAudio()
                CMGClient.asr().execute(AsrCmd.Connect)
                // Being offline only shows a notice; the session still starts and the idle timer
                // still applies.
                if (!NetworkUtils.isConnected()) {
                    EllenoManager.command().aiCommand.showPage(
                        XCResourceUtil.getString(R.string.network_request_failed),
                        0
                    )
                }
                autoExitFuncation()
            } else {
                exitAi()
                CMGClient.translate().stopFuncation()
            }
        }
    }

     fun sendQuestion(question: String) {
        if (isAskQuestioning.get()) {
            return
        }
        questionJob?.cancel()
        // The 1300 ms delay debounces phrases: a newer call cancels the pending job. For example,
        // phrases 500 ms apart send only the second. The lock is checked before the delay but set
        // after it.
        questionJob = coroutineScope.launch (Dispatchers.IO){
            delay(1300)
            isAskQuestioning.set(true)
            //ai开始发送消息之后就停止收音
            CMGClient.asr().execute(AsrCmd.Release)
            audioManager.stopAudio()
            addUserMessage(question)
            addAiMessage(question)
            llmService.chatWithText(question)
        }
    }

     fun autoExitFuncation() {
        exitJob?.cancel()
        // Every call restarts the full 15-second countdown; exitAi then runs on the IO dispatcher.
        exitJob = coroutineScope.launch (Dispatchers.IO) {
            delay(15000L)
            LogUtils.info("[AINewManager] ", "autoExitFuncation")
            exitAi()
        }
    }

     fun addUserMessage(question: String) {
        messages.add(AiMessage(question, isSent = true))
    }

    fun addAiMessage(question: String) {
        currentAiMessage = AiMessage(question, isSent = false, isLoading = true)
        // The list stores the same object as currentAiMessage, so later text updates also appear
        // in the saved history.
        messages.add(currentAiMessage!!)
        EllenoManager.command().aiCommand.showPage("${MY_TXT}: $question \nAI: ${XCResourceUtil.getString(
            R.string.is_thinking)}",0)
    }

     fun exitAi() {
        reset()
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)
    }

     fun reset() {
        if (EllenoManager.blePenClient().onKeyListener == onKeyListener) {
            EllenoManager.blePenClient().setOnKeyListener(null)
        }
        CMGClient.asr().execute(AsrCmd.Release)
        asrListenJob?.cancel()
        lastQuestion = null
        currentAiMessage = null
        exitJob?.cancel()
        questionJob?.cancel()
        audioManager.stopAudio()
        isAskQuestioning.set(false)
        // Also clears the LLM service, cancels pending glass output and drops the question lock,
        // so the next session starts from a blank state.
        llmService.clear(true)
        aiToGlassHelper.cancelTask()
        if (messages.size > 0)  {
            // The record's title is the first entry, which is the session's first question. The
            // JSON is built before the insert is launched, so clearing the list right after does
            // not affect what is saved.
            val entity =AiChatMessageEntity(title = messages.first().message)
            @Suppress("DEPRECATION")
            entity.dataContent = GsonUtils.toJson(messages)
            // The insert runs in a separate MainScope, outside coroutineScope.
            MainScope().launch {
                database.aiChatDao().insert(entity)
            }
            messages.clear()
        }
    }

    fun handleAsrResult(result: SpeechRecognizeResult) {
        val content = result.source
        // Exit is checked first, then translate, then question. A phrase equal to lastQuestion is
        // ignored, as are empty text and text over 60 characters. A 61-character phrase, for
        // example, is dropped and lastQuestion stays unchanged.
        if (isExitCommand(content)) {
            exitAi()
        } else if (isTranslateCommand(content)) {
            reset()
            // Resets the AI session first, shows the spoken text for 1.5 seconds, then hands over
            // to translation.
            coroutineScope.launch {
                EllenoManager.command().aiCommand.showPage("${content}${System.lineSeparator()}正在进入翻译中...")
                delay(1500)
                CMGClient.translate().joinFuncation()
            }
        } else if (lastQuestion!=content) {
            if (content.isNullOrEmpty()) {
                //内容为空时不处理
            } else if (content.length > 60) {
                //提问超过60个字，暂不支持
            } else {
                lastQuestion = content
                EllenoManager.command().aiCommand.showPage("${MY_TXT}: $lastQuestion",0)
                exitJob?.cancel()
                sendQuestion(lastQuestion!!)
            }
        }
    }
    fun listenAsrResult() {
        // Replaces any earlier collection job so results are never handled twice; reset() cancels
        // it.
        asrListenJob?.cancel()
        asrListenJob = CMGClient.asr().registerResultListener(coroutineScope) {
            handleAsrResult(it)
        }
    }

    fun isExitCommand(question:String):Boolean {
        val exitCmd = XCResourceUtil.getStringArray(R.array.exit_cmd)
        val content = question.toLowerCase(Locale.current)
        // Each configured phrase is lowercased and matched as a whole word in the lowercased
        // input; array entries are not escaped, so any regex characters in them take effect.
        exitCmd.forEach {
            val pattern = "\\b" + it.lowercase() + "\\b"
            val regex = Regex(pattern)
            if (regex.containsMatchIn(content)) {
                // On the first matching phrase the result depends only on whether the original
                // text contains a capital "A" or "I"; no other phrase is checked.
                val upperLetter = question.contains("A")
                val lowerLetter = question.contains("I")

                return upperLetter || lowerLetter
            }
        }
        return false
    }

    fun isTranslateCommand(question: String):Boolean {
        val translateCmd = XCResourceUtil.getStringArray(R.array.translate_cmd)
        val content = question.toLowerCase(Locale.current)
        // The same whole-word matching as isExitCommand, but any match alone returns true.
        translateCmd.forEach {
            val pattern = "\\b" + it.lowercase() + "\\b"
            val regex = Regex(pattern)
            if (regex.containsMatchIn(content)) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Prefix labelling the user's line on the glasses pages, both in handleAsrResult and in
         * addAiMessage.
         */
        private const val MY_TXT = "我"
    }

}
