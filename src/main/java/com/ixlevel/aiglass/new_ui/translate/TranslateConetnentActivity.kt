/*
 * Runs a live speech translation screen around a source and target language pair. A start click,
 * once the microphone permission is granted, animates the control group in, and the end of that
 * transition starts the translator, a PCM recording and audio capture together. While the session
 * is started and not paused, each captured audio chunk goes both to the translator and to the
 * recording. Translator status callbacks hide the loading indicator and start or stop billing
 * under the "TRANS" session. Stopping, from the stop button or from back while running, asks
 * whether to save, and onDestroy releases the listener, audio, recorder and translator and sends
 * the glasses back to the home page.
 */
package com.ixlevel.aiglass.new_ui.translate

import android.content.Intent
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.RecordPcmToFileManager
import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.speech.translator.ITranslator
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorCmd
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorStatus
import com.ixlevel.aiglass.databinding.ActivityLayoutTanslateContentBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.translate.adapter.TranslateContentAdapter
import com.ixlevel.aiglass.new_ui.translate.ui.TranslateHistoryActivity
import com.ixlevel.aiglass.new_ui.translate.vm.TranslateContentVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.billing.BillingInstrument
import com.ixlevel.base_lib.billing.UserBalanceManager
import com.ixlevel.base_lib.billing.api.AccountBalance
import com.ixlevel.base_lib.manager.EllenoAudioManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 实时翻译：选源/目标语言，开始后麦克风音频送入实时翻译，结果逐条显示并同步到眼镜；
 * 结束时可保存录音和内容（TranslateContentVM）。
 * Route: http://therouter.com/activity_translate_conetnent
 */
class TranslateConetnentActivity :
    BaseViewBindingActivity<ActivityLayoutTanslateContentBinding, TranslateContentVM>() {
    private val tag = "[TranslateConetnentActivity] "

    private val contentAdapter = TranslateContentAdapter()

    // 当前正在更新的条目
    var currentContent: ContentEntity? = null

    /**
     * Lazy, so the translator and its status and result listeners are first created by the
     * supportLanguages() call in initView; both listeners are bound to lifecycleScope.
     */
    private val translator: ITranslator by lazy { createTranslator() }
    private val audioManager by lazy { EllenoAudioManager() }
    private val pcmRecorder = RecordPcmToFileManager()

    /**
     * The current pair is kept even before start and is sent again as ChangeLanguage just before
     * Start, so a pick made while idle still takes effect.
     */
    private var srcLanguage: LanguageItem = ITranslator.defaultSrcLanguage
    private var dstLanguage: LanguageItem = ITranslator.defaultDstLanguage

    /**
     * isStarted is true from the end of the start transition until stopTranslate. It gates audio
     * forwarding, pause, the back action and the error toast; isPaused only matters while it is
     * true.
     */
    private var isStarted = false
    private var isPaused = false
    /**
     * The two click handlers keep at least one of showSrc and showTarget true at all times.
     */
    private var showSrc = true
    private var showTarget = true

    /**
     * One listener instance is kept in a field so onDestroy can unregister exactly what initView
     * registered; each state is handed on through a main-thread coroutine.
     */
    private val connectStateListener: (GlassBleClient.ConnectState) -> Unit = { state ->
        lifecycleScope.launch(Dispatchers.Main) { onConnectState(state) }
    }

    override fun contentLayoutId(): Int = R.layout.activity_layout_tanslate_content

    override fun isShowTitleBar(): Boolean = true

    fun getContentAdapter(): TranslateContentAdapter = contentAdapter

    private fun createTranslator(): ITranslator {
        val t = ServiceModule.serviceFactory.createRealTimeTranslator(lifecycleScope)
        t.registerStatusListener(lifecycleScope) { onTranslatorStatus(it) }
        t.registerResultListener(lifecycleScope) { onSpeechResult(it) }
        return t
    }

    override fun initView() {
        super.initView()
        titleView.setTitle(getString(R.string.translate))
        // The saved interpretations open from the title bar's history icon, as the document translation's do.
        titleView.rightImageView.setImageResource(R.drawable.ic_history)
        titleView.rightImageView.visibility = View.VISIBLE
        titleView.rightImageView.setOnClickListener { startActivity(Intent(this, TranslateHistoryActivity::class.java)) }
        binding?.let { b ->
            b.rvContian.layoutManager = LinearLayoutManager(this)
            b.rvContian.adapter = contentAdapter
            b.translateContentGroup.visibility = View.GONE

            // A new pair is always stored, but it reaches the translator at once only while a
            // session runs.
            b.languagePickerView.init(translator.supportLanguages(), srcLanguage, dstLanguage) { src, dst ->
                LogUtils.info(tag, "change language: $src -> $dst")
                srcLanguage = src
                dstLanguage = dst
                if (isStarted) translator.execute(TranslatorCmd.ChangeLanguage(src, dst))
            }
            // The dim overlay shows only while the picker is expanded, and tapping it collapses
            // the picker.
            b.languagePickerView.onStateChangedListener = { isExpanded ->
                b.viewDimOverlay.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }
            b.viewDimOverlay.setOnClickListener { b.languagePickerView.collapse() }

            b.btStart.setOnClickListener { onStartClick() }
            b.llPauseOrResume.setOnClickListener { pauseOrResume() }
            b.llStop.setOnClickListener { askStop() }
            // Hiding the only visible side flips to the other one instead. Example: with the
            // target already hidden, a click sets showSrc false, both are now false, so showTarget
            // becomes true and the list shows target text only.
            b.tvSrc.setOnClickListener {
                showSrc = !showSrc
                if (!showSrc && !showTarget) showTarget = true
                applyShowLanguage()
            }
            b.tvTarget.setOnClickListener {
                showTarget = !showTarget
                if (!showSrc && !showTarget) showSrc = true
                applyShowLanguage()
            }
            b.balanceDetail.root.visibility = if (AppUtil.isSupportStore()) View.VISIBLE else View.GONE
        }
        // The balance panel and its listener are used only where the store is supported.
        if (AppUtil.isSupportStore()) {
            UserBalanceManager.registerBalanceListener(lifecycleScope) { showBalance(it) }
        }
        audioManager.setAudioCallBack { onAudioData(it) }
        EllenoManager.bleClient().registerConnectState(connectStateListener)
        // The glasses are told to enter the translate page here; onDestroy sends them back with
        // TYPE_HOME.
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_TRANSLATE)

        // Back while running goes through the stop dialog, so audio, recording and billing are
        // ended instead of leaving the page mid-session.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isStarted) askStop() else finish()
            }
        })
    }

    override fun initViewObservable() {
        super.initViewObservable()
        lifecycleScope.launch { observeFinishFlow(mViewModel.saveState, lifecycle) }
    }

    private fun applyShowLanguage() {
        binding?.tvSrc?.isSelected = showSrc
        binding?.tvTarget?.isSelected = showTarget
        contentAdapter.showLanguage(showSrc, showTarget)
    }

    private fun showBalance(balance: AccountBalance) {
        binding?.balanceDetail?.let {
            it.tvDurationValue.text = AccountBalance.format(this, balance.balance())
            it.tvCountValue.text = balance.usedCount().toString()
        }
    }

    private fun onStartClick() {
        // The view changes happen only inside the permission callback, and nothing happens if the
        // binding is already gone.
        PermissionUtils.requestPermission(PermissionUtils.PERMISSION_RECORD_AUDIO) {
            val b = binding ?: return@requestPermission
            b.languagePickerView.collapse()
            val transition = AutoTransition()
            transition.addListener(DoOnEndTransitionListener(b, this))
            // beginDelayedTransition animates the visibility changes made right after it: the
            // start button hides and the control group appears.
            TransitionManager.beginDelayedTransition(b.root as ViewGroup, transition)
            b.btStart.visibility = View.GONE
            b.translateContentGroup.visibility = View.VISIBLE
        }
    }

    // 动画结束后开始翻译
    fun onLanguagePickerTransitionEnd() {
        // This guard stops a repeated call from opening a second billing session or starting the
        // recorder twice.
        if (isStarted) return
        LogUtils.info(tag, "start translate $srcLanguage -> $dstLanguage")
        isStarted = true
        isPaused = false
        // The loading indicator stays up until the translator reports Started, Stoped or an Error.
        mViewModel.postShowLoadingEvent()
        // The billing session is created before Start so that the Started status can begin
        // metering it. ChangeLanguage is sent ahead of Start so the task runs with the current
        // pair.
        BillingInstrument.createSession("TRANS")
        translator.execute(TranslatorCmd.ChangeLanguage(srcLanguage, dstLanguage))
        translator.execute(TranslatorCmd.Start)
        pcmRecorder.startRecord()
        audioManager.startAudio()
    }

    private fun onTranslatorStatus(status: TranslatorStatus) {
        LogUtils.info(tag, "translator status $status")
        when (status) {
            TranslatorStatus.Started -> {
                mViewModel.postHideLoadingEvent()
                // Billing begins only once the translator confirms it has started, using the
                // current "TRANS" balance. Both Stoped and Error stop it.
                BillingInstrument.start("TRANS", UserBalanceManager.balance("TRANS"))
            }

            TranslatorStatus.Stoped -> {
                mViewModel.postHideLoadingEvent()
                BillingInstrument.stop("TRANS")
            }

            is TranslatorStatus.Error -> {
                mViewModel.postHideLoadingEvent()
                BillingInstrument.stop("TRANS")
                // stopTranslate clears isStarted before stopping, so an error arriving after a
                // user stop shows no toast.
                if (isStarted) ToastUtils.showShort(getString(R.string.speech_recognition_disconnect))
            }
        }
    }

    private fun onAudioData(data: ByteArray) {
        // Chunks received while paused are neither translated nor recorded, so the saved audio
        // leaves out paused spans.
        if (!isStarted || isPaused) return
        translator.execute(TranslatorCmd.Translate(data))
        pcmRecorder.addData(data)
    }

    // 把翻译结果同步到眼镜
    fun handleTranslateResult(source: String?, target: String?) {
        // The glasses show the target text when it is not blank, or otherwise the source as it is,
        // even if blank. Example: target "  " with source "hi" sends "hi"; with both null, nothing
        // is sent.
        val text = target?.takeIf { it.isNotBlank() } ?: source ?: return
        EllenoManager.command().translateCommand.showPage(text)
    }

    private fun pauseOrResume() {
        if (!isStarted) return
        isPaused = !isPaused
        binding?.let { b ->
            if (isPaused) {
                translator.execute(TranslatorCmd.Pause)
                b.ivPauseOrResume.setImageResource(R.drawable.icon_play)
                b.tvPauseOrResume.text = getString(R.string.resume)
            } else {
                // The resumed task numbers its sentences from 0 again: the first one gets a new row.
                currentContent = null
                translator.execute(TranslatorCmd.Resume)
                b.ivPauseOrResume.setImageResource(R.drawable.icon_pause)
                b.tvPauseOrResume.text = getString(R.string.pause)
            }
        }
    }

    private fun askStop() {
        if (!isStarted) {
            finish()
            return
        }
        // Cancelling the dialog ends the session without saving, and confirming ends it with
        // saving.
        DialogUtils.showCommon(
            title = getString(R.string.does_this_translation_need_to_be_recorded),
            onCancelListener = { stopTranslate(save = false) }
        ) { stopTranslate(save = true) }
    }

    // 结束翻译；保存时录音转为 wav，内容以 JSON 保存，保存成功后 saveState 结束页面
    private fun stopTranslate(save: Boolean) {
        // isStarted is cleared first, so audio chunks still arriving are dropped and onDestroy
        // will not stop the translator a second time.
        isStarted = false
        audioManager.stopAudio()
        translator.execute(TranslatorCmd.Stop)
        lifecycleScope.launch {
            // The recorder is stopped off the main thread. A null path is stored as an empty
            // string.
            val recordPath = withContext(Dispatchers.IO) { pcmRecorder.stopRecord() }
            val items = contentAdapter.items
            // With nothing translated, or when not saving, the page just finishes. The recording
            // has already been stopped either way.
            if (save && items.isNotEmpty()) {
                // The title is the first 20 characters of the first non-blank source text, else
                // the current time. Example: "Hello, how are you doing today?" gives "Hello, how
                // are you d".
                val title = items.firstOrNull { !it.sourceText.isNullOrBlank() }?.sourceText?.take(20)
                    ?: TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                mViewModel.saveItem(title, recordPath ?: "", GsonUtils.toJson(items))
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        EllenoManager.bleClient().unRegisterConnectState(connectStateListener)
        audioManager.release()
        // If the page is destroyed mid-session without stopTranslate, the recorder and translator
        // are stopped here, on the main thread. Release and the billing stop run in every case.
        if (isStarted) {
            pcmRecorder.stopRecord()
            translator.execute(TranslatorCmd.Stop)
        }
        translator.execute(TranslatorCmd.Release)
        BillingInstrument.stop("TRANS")
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)
        super.onDestroy()
    }
}
