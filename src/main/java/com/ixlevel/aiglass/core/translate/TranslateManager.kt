/*
 * Runs one live speech-translation session on the glasses. joinFuncation registers a connect-state
 * listener, switches the glasses to the translate page, swaps the language pair and starts both
 * the translator and microphone capture. Each audio chunk goes to the translator and to a PCM
 * recorder. Results are grouped by id into a ContentEntity, and lines of finished entries are kept
 * as context for the display. The session ends through reset after a disconnect, a translator
 * error or stop, a spoken exit phrase, or 30 seconds with no new result.
 */
package com.ixlevel.aiglass.core.translate

import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.core.RecordPcmToFileManager
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.translator.ITranslator
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorCmd
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorStatus
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.utils.CharUtfUtils
import com.ixlevel.base_lib.manager.EllenoAudioManager
import com.ixlevel.base_lib.manager.EllenoManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TranslateManager {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val audioManager = EllenoAudioManager(true)
    private var currentContent: ContentEntity? = null
    private val recentLines: MutableList<String> = mutableListOf()
    private val pcmRecorder = RecordPcmToFileManager()

    private var srcLanguage = ITranslator.defaultSrcLanguage
    private var dstLanguage = ITranslator.defaultDstLanguage
    /**
     * Stored as a field so the same instance is passed to both registerConnectState and
     * unRegisterConnectState.
     */
    private var connectStateListener: (GlassBleClient.ConnectState) -> Unit = { onConnectStateChanged(it) }

    /**
     * The translator is created on first use, so its listeners are registered once.
     */
    // Its JVM getter is renamed so it does not clash with getTranslator() below.
    @get:JvmName("lazyTranslator")
    private val translator by lazy {
        createTranslator()
    }

    private fun createTranslator(): ITranslator {
        val t = ServiceModule.serviceFactory.createRealTimeTranslator(scope)
        // These listeners are the only paths by which results and statuses reach onRecognizeResult
        // and handleStatus.
        t.registerStatusListener(scope) { onTranslatorStatus(it) }
        t.registerResultListener(scope) { onRecognizeResult(it) }
        return t
    }

    init {
        audioManager.setAudioCallBack { onAudioData(it) }
    }

    private fun onAudioData(it: ByteArray) {
        // Calling getTranslator here creates the translator lazily if no earlier call has done so.
        getTranslator().execute(TranslatorCmd.Translate(it))
        pcmRecorder.addData(it)
    }

    private fun onConnectStateChanged(it: GlassBleClient.ConnectState) {
        // Any state other than connected ends the whole session, not just the translation.
        if (it != GlassBleClient.ConnectState.STATE_CONNECT) {
            stopFuncation()
        }
    }

    private fun onTranslatorStatus(it: TranslatorStatus) {
        handleStatus(it)
    }

    private fun onRecognizeResult(it: SpeechRecognizeResult) {
        // Runs on Main, so updates to currentContent and recentLines from this path happen on the
        // main thread.
        scope.launch(Dispatchers.Main) {
            val id = it.id

            // A new id means the previous utterance is finished. Its lines move into recentLines,
            // dropping the oldest so at most five remain. For example, four stored lines plus two
            // new ones leaves five.
            if (currentContent?.id != id) {
                val textLast = currentContent?.targetText
                if (currentContent != null && textLast != null) {
                    val lines = CharUtfUtils.getAllLines(textLast)
                    lines.forEach { line ->
                        if (recentLines.size >= 5) {
                            recentLines.removeAt(0)
                        }
                        recentLines.add(line)
                    }
                }
                currentContent = ContentEntity(id)
            }

            currentContent?.targetText = it.target
            val text = currentContent?.targetText
            // A null target still restarts the 30-second exit timer without changing the display.
            if (text == null) {
                scheduleExit()
            } else {
                // On a match, audio and translation stop first, the exit notice shows for 1.5
                // seconds, and then the session resets.
                if (isExitPhrase(text)) {
                    stopTranslation()
                    showText("退出翻译中...")
                    delay(1500)
                    stopFuncation()
                } else {
                    showText(text)
                    scheduleExit()
                }
            }
        }
    }

    private fun handleStatus(it: TranslatorStatus) {
        when (it) {
            is TranslatorStatus.Error, is TranslatorStatus.Stoped -> {
                scope.launch {
                    // 先停止翻译，然后显示状态文本
                    stopTranslation()
                    showText("连接中断,退出翻译中...")
                    // 等待一段时间后退出功能
                    delay(1500)
                    stopFuncation()
                }
            }

            // Arming the timer at start ends a session with no speech after 30 seconds. Other
            // statuses are ignored.
            TranslatorStatus.Started -> {
                scheduleExit()
            }
        }
    }

    private fun scheduleExit() {
        // Cancelling first keeps a single pending timer, so each call moves the exit to 30 seconds
        // after the latest event.
        cancelExitJob()
        exitJob = scope.launch(Dispatchers.IO) {
            delay(30_000)
            stopFuncation()
        }
    }

    private fun cancelExitJob() {
        exitJob?.cancel()
    }

    private fun swapLanguages() {
        val temp = srcLanguage
        val last = dstLanguage
        dstLanguage = temp
        srcLanguage = last
        // Because joinFuncation calls this on every entry and the fields persist, consecutive
        // sessions on one instance alternate direction.
        translator.execute(TranslatorCmd.ChangeLanguage(srcLanguage, dstLanguage))
    }

    fun getTranslator(): ITranslator {
        return translator
    }

    fun getAudioManager(): EllenoAudioManager {
        return audioManager
    }

    fun joinFuncation() {
        EllenoManager.bleClient().registerConnectState(connectStateListener)
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_TRANSLATE)
        swapLanguages()
        startTranslation()
    }

    // Shows the last five lines: earlier lines first, then the new text's lines
    suspend fun showText(text:String){
        val lines = CharUtfUtils.getAllLines(text)
        // The new text's lines are put after recentLines. With 4 recent lines and 3 new ones,
        // subList(2, 7) keeps the last two recent lines and all three new ones.
        val texts = lines.apply { addAll(0, recentLines) }
        var str = ""
        // The kept lines are joined with no separator.
        texts.subList((texts.size - 5).coerceAtLeast(0),texts.size).forEach { str += it }
        EllenoManager.command().translateCommand.showPage(str)
    }

    private var exitJob: Job? = null


    // --------------------- 业务实现 -----------------------
    private fun isExitPhrase(text: String): Boolean {
        // Counts how many of the four characters appear anywhere in the text; any three match, in
        // any order.
        var count = 0
        if (text.contains("退")) count++
        if (text.contains("出")) count++
        if (text.contains("译")) count++
        if (text.contains("翻")) count++
        return count >= 3
    }

    // --------------------- 实现方法----------------------
    private fun startTranslation() {
        getTranslator().execute(TranslatorCmd.Start)
        audioManager.startAudio()
    }

    fun reset(){
        cancelExitJob()
        //停止翻译
        stopTranslation()
        // The translator is created only once, so a later joinFuncation sends Start to this same
        // released instance.
        translator.execute(TranslatorCmd.Release)
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)
        EllenoManager.bleClient().unRegisterConnectState(connectStateListener)
    }

    private fun stopTranslation(){
        getTranslator().execute(TranslatorCmd.Stop)
        audioManager.stopAudio()
    }

    fun stopFuncation(){
        // Shared end point for the timer, exit-phrase, status and disconnect paths.
        reset()
    }

    companion object
}
