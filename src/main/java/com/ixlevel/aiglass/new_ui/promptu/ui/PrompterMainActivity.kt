package com.ixlevel.aiglass.new_ui.promptu.ui

import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.NetworkUtils
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.CMGClient
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import com.ixlevel.aiglass.databinding.ActivityLayoutPrompterMainBinding
import com.ixlevel.aiglass.new_ui.promptu.adapter.PrompterMainVPAdapter
import com.ixlevel.aiglass.new_ui.promptu.weight.DownTimeDialog
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.manager.EllenoAudioManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.manager.RouterManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 提词器主页：提词内容 / AI 摘要两页，字号、匀速滚动、语音跟读滚动，蓝牙笔翻页。
 * Opened with the article id as "main_item_param".
 * Route: http://therouter.com/activity_prompter_main
 */
class PrompterMainActivity :
    BaseViewBindingActivity<ActivityLayoutPrompterMainBinding, BaseViewModel>() {
    private val tag = "[PrompterMainActivity]"

    private val vpAdapter by lazy { PrompterMainVPAdapter(this) }

    // 当前页面的控制者
    internal var control: IPrompterControl? = null

    // 语音匹配过的文本
    internal val matchHistory = ArrayList<String>()

    private var fileId: String = ""

    private var autoScrollJob: Job? = null
    private var recongJob: Job? = null
    private var isVoiceScroll = false
    private val audioManager by lazy {
        EllenoAudioManager(EllenoManager.localData().promptuConfig.useGlassMicInscription)
    }
    private var asrJobs: List<Job> = emptyList()

    private val penKeyListener = object : BlePenClient.OnKeyListener {
        override fun onKeyDown() {
            lifecycleScope.launch { this@PrompterMainActivity.onKeyDown() }
        }

        override fun onKeyUp() {
            lifecycleScope.launch { this@PrompterMainActivity.onKeyUp() }
        }

        override fun onKeyBack() {
            onBack()
        }
    }

    override fun contentLayoutId(): Int = R.layout.activity_layout_prompter_main

    override fun isShowTitleBar(): Boolean = true

    override fun initView() {
        super.initView()
        titleView.setTitle(getString(R.string.teleprompter))
        fileId = getMainIntentEntity()?.toString() ?: ""
        vpAdapter.contentFragment.setConfig(fileId)
        vpAdapter.summaryFragment.setConfig(fileId)
        control = vpAdapter.contentFragment

        binding?.let { b ->
            b.vpContain.adapter = vpAdapter
            b.vpContain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    control = if (position == 0) vpAdapter.contentFragment else vpAdapter.summaryFragment
                    control?.changeTextSize(EllenoManager.localData().promptuConfig.fontSize)
                    control?.syncContentToGlass(false)
                }
            })
            TabLayoutMediator(b.tabLayout, b.vpContain) { tab, position ->
                tab.text = if (position == 0) getString(R.string.teleprompter_content) else getString(R.string.ai_summary)
            }.attach()

            val fontSize = EllenoManager.localData().promptuConfig.fontSize
            b.sbText.progress = fontSize.value
            showTextSizeLabel(fontSize.value)
            b.sbText.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (!fromUser) return
                    val type = EllenoSettingConst.getFontSizeType(progress)
                    EllenoManager.localData().promptuConfig.fontSize = type
                    EllenoManager.command().setFontSize(type)
                    showTextSizeLabel(progress)
                    control?.changeTextSize(type)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            b.llUniformScroll.setOnClickListener { toggleAutoScroll() }
            b.llVoiceScroll.setOnClickListener { toggleVoiceScroll() }
        }
        titleView.rightImageView.setImageResource(R.drawable.ic_teleprompter_display_settings)
        titleView.rightImageView.visibility = android.view.View.VISIBLE
        titleView.rightImageView.setOnClickListener { toSetting() }

        audioManager.setAudioCallBack { CMGClient.asr().execute(AsrCmd.SendData(it)) }
        EllenoManager.blePenClient().setOnKeyListener(penKeyListener)
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_PROMPTU)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    private fun showTextSizeLabel(progress: Int) {
        binding?.tvTextSizeValue?.text = when (progress) {
            0 -> getString(R.string.small)
            1 -> getString(R.string.medium)
            else -> getString(R.string.large)
        }
    }

    private fun isScrolling() = autoScrollJob?.isActive == true || isVoiceScroll

    private fun toSetting() {
        if (isScrolling()) {
            ToastUtils.showShort(getString(R.string.stop_scrolling_first))
            return
        }
        RouterManager.navigation("http://therouter.com/activity_prompter_setting", control?.getContentSize() ?: 0)
    }

    private fun onBack() {
        if (isScrolling()) {
            ToastUtils.showShort(getString(R.string.complete_operation_then_return))
            return
        }
        finish()
    }

    // 开始/结束滚动时锁定或解锁其它控件
    private fun onFuncationChanged(isStart: Boolean) {
        vpAdapter.startFuncation(isStart)
        binding?.let { b ->
            b.vpContain.isUserInputEnabled = !isStart
            for (i in 0 until b.tabLayout.tabCount) {
                b.tabLayout.getTabAt(i)?.view?.isEnabled = !isStart
            }
            b.sbText.isEnabled = !isStart
            b.llVoiceScroll.isEnabled = !isStart || isVoiceScroll
            b.llUniformScroll.isEnabled = !isStart || autoScrollJob?.isActive == true
            b.tvUniform.text = getString(
                if (autoScrollJob?.isActive == true) R.string.stop_scroll else R.string.string_prompter_main_auto_scroll
            )
            b.ivUniform.setImageResource(
                if (autoScrollJob?.isActive == true) R.drawable.ic_suspend else com.ixlevel.res_lib.R.drawable.icon_prompter_auto_scroll
            )
            b.tvMic.text = getString(if (isVoiceScroll) R.string.stop_scroll else R.string.string_prompter_main_voice_scroll)
            b.ivMic.setImageResource(
                if (isVoiceScroll) R.drawable.ic_mic_off else com.ixlevel.res_lib.R.drawable.icon_prompter_audio_scroll
            )
        }
    }

    // 匀速滚动：先倒计时，再按配置逐行或逐页滚动，直到末尾
    private fun toggleAutoScroll() {
        if (autoScrollJob?.isActive == true) {
            stopAutoScroll()
            return
        }
        val startScroll = {
            autoScrollJob = lifecycleScope.launch {
                val hasNext = Ref.BooleanRef()
                hasNext.element = true
                while (isActive && hasNext.element) {
                    if (EllenoManager.localData().promptuConfig.isTurnLine) {
                        autoScrollLine(hasNext)
                    } else {
                        autoScrollPage(hasNext)
                    }
                }
                if (!hasNext.element) onScrollToEnd()
            }
            onFuncationChanged(true)
        }
        if (EllenoManager.localData().promptuConfig.downTimeLength > 0) {
            EllenoManager.command().promptCommand.runDownTime(EllenoManager.localData().promptuConfig.downTimeLength)
            DownTimeDialog(this) {
                EllenoManager.command().promptCommand.skipDownTime()
                startScroll()
            }.show()
        } else {
            startScroll()
        }
    }

    private fun stopAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
        onFuncationChanged(false)
    }

    // 语音跟读：识别到的文字和后续内容匹配时向下滚动
    private fun toggleVoiceScroll() {
        if (isVoiceScroll) {
            stopVoiceScroll()
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(com.ixlevel.base_lib.R.string.network_error))
            return
        }
        PermissionUtils.requestPermission(PermissionUtils.PERMISSION_RECORD_AUDIO) {
            val asr = CMGClient.asr()
            asrJobs = listOf(asr.registerResultListener(lifecycleScope) { onAsrResult(it) })
            asr.execute(AsrCmd.Connect)
            audioManager.startAudio()
            isVoiceScroll = true
            matchHistory.clear()
            onFuncationChanged(true)
        }
    }

    private fun stopVoiceScroll() {
        isVoiceScroll = false
        recongJob?.cancel()
        audioManager.stopAudio()
        asrJobs.forEach { it.cancel() }
        asrJobs = emptyList()
        CMGClient.asr().execute(AsrCmd.Release)
        onFuncationChanged(false)
    }

    private fun onAsrResult(result: SpeechRecognizeResult) {
        val text = result.source
        if (!isVoiceScroll || text.isBlank()) return
        // 断句：长句立即提交，短句停顿后提交
        recongJob?.cancel()
        recongJob = lifecycleScope.launch { endCurrentRecongJob(text.length > 60) }
        if (matchHistory.contains(text)) return
        if (control?.onSpeekMatch(text) == true) {
            lifecycleScope.launch { handleMatchs(listOf(text)) }
        }
    }

    // 滚动到底：结束当前的滚动
    internal fun onScrollToEnd() {
        LogUtils.info(tag, "onScrollToEnd")
        if (autoScrollJob != null) stopAutoScroll()
        if (isVoiceScroll) stopVoiceScroll()
        ToastUtils.showShort(getString(R.string.scroll_to_end))
    }

    override fun onDestroy() {
        autoScrollJob?.cancel()
        if (isVoiceScroll) {
            audioManager.stopAudio()
            CMGClient.asr().execute(AsrCmd.Release)
        }
        audioManager.release()
        EllenoManager.blePenClient().setOnKeyListener(null)
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)
        super.onDestroy()
    }
}
