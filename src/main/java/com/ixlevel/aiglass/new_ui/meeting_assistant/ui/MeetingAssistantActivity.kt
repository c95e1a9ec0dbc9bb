/*
 * Runs a live meeting transcription. Before the start, the user sets translation and the target
 * language. The start button asks for the microphone, and the transition's listener then starts
 * the view model, the PCM file and the microphone. While the meeting runs and is not paused, each
 * audio chunk goes both to the view model and to the file. Status and recognition flows are
 * collected by collector classes that call back into the internal handlers here, sharing
 * currentEntity and the adapter. Stopping asks whether to save. isStarted is cleared first, then
 * recording ends, and the screen closes directly or through saveState.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import android.content.Intent
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.RecordPcmToFileManager
import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantBinding
import com.ixlevel.aiglass.new_ui.meeting_assistant.adapter.LivingRecordAdapter
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.RecognizedContent
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.billing.UserBalanceManager
import com.ixlevel.base_lib.billing.api.AccountBalance
import com.ixlevel.base_lib.manager.EllenoAudioManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.utils.AppUtil
import com.ixlevel.base_lib.weight.SwitchView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 会议助手（实时记录）：选择目标语言和是否翻译，开始后把麦克风音频送入 MeetingAssistantVM，
 * 识别结果逐条显示并同步到眼镜；结束时可保存录音和内容。
 * Route: http://therouter.com/activity_meeting_assistant
 */
class MeetingAssistantActivity :
    BaseViewBindingActivity<ActivityLayoutMeetingAssistantBinding, MeetingAssistantVM>() {
    private val tag = "[MeetingAssistantActivity]"

    /**
     * Also exposed through contentAdapter() so that code outside this class can update the
     * bubbles.
     */
    private val adapter = LivingRecordAdapter()

    // 当前正在更新的气泡
    internal var currentEntity: ContentEntity? = null

    private val audioManager by lazy { EllenoAudioManager() }
    /**
     * Writes a copy of every accepted audio chunk to a file. stopRecord returns that file's path.
     */
    private val pcmRecorder = RecordPcmToFileManager()

    // 会议是否已开始 / 是否暂停
    private var isStarted = false
    /**
     * isPaused only matters while isStarted is true. onAudioData drops chunks unless the meeting
     * is started and not paused.
     */
    private var isPaused = false

    /**
     * BLE callbacks are moved onto the main thread before onConnect runs.
     */
    private val connectStateListener: (GlassBleClient.ConnectState) -> Unit = { state ->
        lifecycleScope.launch(Dispatchers.Main) { onConnect(state) }
    }

    override fun contentLayoutId(): Int = R.layout.activity_layout_meeting_assistant

    override fun isShowTitleBar(): Boolean = true

    internal fun contentAdapter(): LivingRecordAdapter = adapter

    override fun initView() {
        super.initView()
        titleView.setTitle(getString(R.string.meeting_assistant))
        // The saved meetings open from the title bar's history icon.
        titleView.rightImageView.setImageResource(R.drawable.ic_history)
        titleView.rightImageView.visibility = View.VISIBLE
        titleView.rightImageView.setOnClickListener { startActivity(Intent(this, MeetingAssistantHistoryActivity::class.java)) }
        // The meeting controls and the list stay hidden until the start transition shows them.
        binding?.let { b ->
            b.rvContian.layoutManager = LinearLayoutManager(this)
            b.rvContian.adapter = adapter
            b.rvContian.visibility = View.GONE
            b.ivPauseOrResume.visibility = View.GONE
            b.ivStop.visibility = View.GONE

            // The switch starts from the view model's value. Turning it on or off also shows or
            // hides the language picker.
            b.switchTranslate.isSwitch = mViewModel.isTranslate
            b.switchTranslate.setOnSwitchListener(object : SwitchView.OnSwitchListener {
                override fun onSwitch(isSwitch: Boolean) {
                    mViewModel.isTranslate = isSwitch
                    b.languagePickerView.visibility = if (isSwitch) View.VISIBLE else View.GONE
                }
            })

            b.languagePickerView.init(
                languageList = mViewModel.translateSupportLanguages(),
                targetLanguageItem = mViewModel.currentTargetLanguage
            ) { language ->
                LogUtils.info(tag, "change language: $language")
                // A new target language is applied right away through changeLanguage, including
                // during a running meeting.
                mViewModel.currentTargetLanguage = language
                mViewModel.changeLanguage()
            }
            b.languagePickerView.setToggleClickListener { _ ->
                b.languagePickerView.toggleExpandedState()
            }
            // The dim overlay follows the picker's expanded state, and tapping the overlay
            // collapses the picker.
            b.languagePickerView.setOnStateChangedListener { isExpanded ->
                b.viewDimOverlay.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }
            b.viewDimOverlay.setOnClickListener { b.languagePickerView.collapse() }

            b.tvStart.setOnClickListener { onStartClick() }
            b.ivPauseOrResume.setOnClickListener { pauseOrResume() }
            b.ivStop.setOnClickListener { askStop() }

            // The balance panel and its listener exist only in builds that support the store.
            b.balanceDetail.root.visibility = if (AppUtil.isSupportStore()) View.VISIBLE else View.GONE
        }
        if (AppUtil.isSupportStore()) {
            UserBalanceManager.registerBalanceListener(lifecycleScope) { showBalance(it) }
        }
        // The audio callback is in place before startAudio is ever called.
        audioManager.setAudioCallBack { onAudioData(it) }
        EllenoManager.bleClient().registerConnectState(connectStateListener)
        // Puts the glasses on the meeting page. onDestroy sends them back to the home page.
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_MEETING_ASSISTANT)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back during a meeting goes through the same save dialog as the stop button.
                if (isStarted) askStop() else finish()
            }
        })
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Each flow is collected for the lifetime of the activity by a collector that calls back
        // into this activity.
        lifecycleScope.launch { mViewModel.serviceStatusFlow.collect(MeetingAssistantIntCollector(this@MeetingAssistantActivity)) }
        lifecycleScope.launch { mViewModel.recognizeResultFlow.collect(MeetingAssistantRecognizedCollector(this@MeetingAssistantActivity)) }
        lifecycleScope.launch { observeFinish(mViewModel.saveState, lifecycle) }
    }

    private fun showBalance(balance: AccountBalance) {
        binding?.balanceDetail?.let {
            // The duration label shows the formatted remaining balance, and the count label shows
            // meetUsedCount.
            it.tvDurationValue.text = AccountBalance.format(this, balance.balance())
            it.tvCountValue.text = balance.meetUsedCount.toString()
        }
    }

    private fun onStartClick() {
        // The start transition runs only from the permission callback.
        PermissionUtils.requestPermission(PermissionUtils.PERMISSION_RECORD_AUDIO) {
            startMeetingTransition()
        }
    }

    // 收起开始区域、展开内容列表；动画结束后开始会议
    private fun startMeetingTransition() {
        val b = binding ?: return
        b.languagePickerView.collapse()
        val transition = AutoTransition()
        transition.addListener(MeetingAssistantStartMeetingListener(b, this))
        // beginDelayedTransition must run before the visibility changes, so that those changes are
        // animated.
        TransitionManager.beginDelayedTransition(b.meetingRoot, transition)
        b.startMeetingGroup.visibility = View.GONE
        b.switchGroup.visibility = View.GONE
        b.rvContian.visibility = View.VISIBLE
        b.ivPauseOrResume.visibility = View.VISIBLE
        b.ivStop.visibility = View.VISIBLE
    }

    /**
     * Internal so that code outside the class can call it. The isStarted guard turns a repeated
     * call into a no-op.
     */
    internal fun onStartMeetingTransitionEnd() {
        if (isStarted) return
        LogUtils.info(tag, "start meeting, translate: ${mViewModel.isTranslate}")
        // isStarted is set before startAudio, and the PCM recorder starts before the microphone,
        // so the first chunk is neither dropped nor left out of the file.
        isStarted = true
        isPaused = false
        // The loading shown here is hidden by the next service status, whatever that status is.
        mViewModel.postShowLoadingEvent()
        mViewModel.initMeeting()
        // The vendor gets the language the picker shows, picked or not, as the translate screen does.
        mViewModel.changeLanguage()
        mViewModel.start()
        pcmRecorder.startRecord()
        audioManager.startAudio()
    }

    private fun onAudioData(data: ByteArray) {
        // While paused, chunks reach neither the recognizer nor the file, so the recording skips
        // the paused time.
        if (!isStarted || isPaused) return
        mViewModel.commitData(data)
        pcmRecorder.addData(data)
    }

    private fun pauseOrResume() {
        // Has no effect before the meeting starts. Each call flips between pause and resume in the
        // view model and updates the icon.
        if (!isStarted) return
        isPaused = !isPaused
        if (isPaused) {
            mViewModel.pause()
            binding?.ivPauseOrResume?.setImageResource(R.drawable.icon_play)
        } else {
            // The resumed task numbers its sentences from 0 again: the first one gets a new bubble.
            currentEntity = null
            mViewModel.resume()
            binding?.ivPauseOrResume?.setImageResource(R.drawable.icon_pause)
        }
    }

    internal fun handleStateValue(value: Int) {
        LogUtils.info(tag, "service status $value")
        // Every status hides the loading. STARTED also sets the pause icon. ERROR shows a toast,
        // but only while a meeting is running.
        when (value) {
            MeetingAssistantVM.STATUS_STARTED -> {
                mViewModel.postHideLoadingEvent()
                binding?.ivPauseOrResume?.setImageResource(R.drawable.icon_pause)
            }

            MeetingAssistantVM.STATUS_ERROR -> {
                mViewModel.postHideLoadingEvent()
                if (isStarted) ToastUtils.showShort(getString(R.string.speech_recognition_disconnect))
            }

            else -> {
                mViewModel.postHideLoadingEvent()
            }
        }
    }

    internal fun onRecognizedResult(content: RecognizedContent) {
        handleRecognizedResult(content)
    }

    // 把当前气泡的内容同步到眼镜
    internal fun onContentUpdated() {
        // Nothing is sent until a bubble exists. Only its target text goes to the glasses page.
        val text = currentEntity?.targetText ?: return
        EllenoManager.command().meettingCommand.showPage(text)
    }

    private fun askStop() {
        // Before a meeting starts, stopping just closes the screen. The dialog's cancel discards
        // the meeting, and its confirm saves it.
        if (!isStarted) {
            finish()
            return
        }
        DialogUtils.showCommon(
            title = getString(R.string.does_this_meeting_need_record),
            onCancelListener = { stopMeeting(save = false) }
        ) { stopMeeting(save = true) }
    }

    // 结束会议；保存时录音转为 wav，内容以 JSON 保存，保存成功后 saveState 结束页面
    private fun stopMeeting(save: Boolean) {
        // Cleared first, so onAudioData drops any further chunks and onDestroy does not stop
        // everything a second time.
        isStarted = false
        audioManager.stopAudio()
        mViewModel.stop()
        lifecycleScope.launch {
            // The PCM file is closed on IO. A null path is saved as an empty string.
            val recordPath = withContext(Dispatchers.IO) { pcmRecorder.stopRecord() }
            // Saving only happens when it was asked for and there are bubbles. Otherwise the
            // screen closes at once.
            if (save && adapter.items.isNotEmpty()) {
                mViewModel.saveItem(recordPath ?: "", GsonUtils.toJson(adapter.items))
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        EllenoManager.bleClient().unRegisterConnectState(connectStateListener)
        audioManager.release()
        // Only covers leaving while still started. After stopMeeting these were already stopped.
        if (isStarted) {
            pcmRecorder.stopRecord()
            mViewModel.stop()
        }
        mViewModel.release()
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)
        super.onDestroy()
    }
}
