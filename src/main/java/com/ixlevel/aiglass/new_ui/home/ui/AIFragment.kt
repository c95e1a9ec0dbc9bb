/*
 * Drives the AI chat tab. Text, images and held-down voice input all end up in sendQuestion.
 * sendQuestion adds the sent bubbles and a temporary thinking bubble, then calls the LLM service.
 * The service's result and status listeners fill the last answer bubble and call saveChat when an
 * answer ends. chatEntity holds the open conversation and is swapped when a history item is
 * chosen. Voice input streams microphone chunks to the recognizer between startRecord and
 * stopRecord. asrJob marks whether a recording is running, and recordText keeps the latest
 * recognized text.
 */
package com.ixlevel.aiglass.new_ui.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.elleno.ble_lib.GlassBleClient
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.CMGClient
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.llm.ILLMService
import com.ixlevel.aiglass.core.service.llm.LLMResult
import com.ixlevel.aiglass.core.service.llm.LLMStatus
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.entity.AiChatMessageEntity
import com.ixlevel.aiglass.databinding.FragmentLayoutAiBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.home.adapter.FragAiItemFuncationAdapter
import com.ixlevel.aiglass.new_ui.home.adapter.FragAiItemImageAdapter
import com.ixlevel.aiglass.new_ui.home.adapter.FragAiItemMessageAdapter
import com.ixlevel.aiglass.new_ui.home.entity.AiImageItem
import com.ixlevel.aiglass.new_ui.home.vm.AIFragVM
import com.ixlevel.aiglass.ui.ai.AiMessage
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.XCFilePicker
import com.ixlevel.base_lib.base.ui.BaseViewBindingFragment
import com.ixlevel.base_lib.event.EventManager
import com.ixlevel.base_lib.manager.EllenoAudioManager
import com.ixlevel.base_lib.manager.EllenoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页 "AI" 标签：手机上的 AI 对话（文字、按住说话、附带图片），会话保存在 ai_chat_message 表，
 * 可从历史记录中重新打开（AIHistoryAcitivty 通过 "code_select_ai_history" 事件回传会话 id）。
 */
class AIFragment : BaseViewBindingFragment<FragmentLayoutAiBinding, AIFragVM>() {

    companion object {
        /** Up to six images go with one question, as FragAiItemImageAdapter caps the list at six. */
        private const val MAX_IMAGES = 6
    }

    /** Messages of the open conversation. */
    val adapter = FragAiItemMessageAdapter()

    /** The open conversation; null until the first question is sent or a history item is loaded. */
    var chatEntity: AiChatMessageEntity? = null

    /**
     * Tiles in the function grid pass their picture type to onSelectPicture.
     */
    private val funcationAdapter = FragAiItemFuncationAdapter { onSelectPicture(it) }

    /**
     * The first callback lets the add tile pick more images. The second callback re-runs
     * updateSendState, so the send icon and the strip follow the image list.
     */
    private val imageAdapter = FragAiItemImageAdapter({ onSelectPicture(it) }) { updateSendState() }

    /**
     * Created in onAttach, before any picker is used.
     */
    private lateinit var filePicker: XCFilePicker

    /**
     * Created on first use, with both listeners registered once on the fragment's lifecycleScope.
     * They report back through onLLMResult and onLLMStatus.
     */
    private val llmService: ILLMService by lazy {
        ServiceModule.serviceFactory.createLLMService(lifecycleScope).apply {
            registerResultListener(lifecycleScope) { onLLMResult(it) }
            registerStatusListener(lifecycleScope) { onLLMStatus(it) }
        }
    }

    /** The phone microphone feeds the speech recognizer while "hold to talk" is pressed. */
    private val audioManager by lazy {
        EllenoAudioManager(false).apply {
            // Each microphone chunk is forwarded to the recognizer as SendData.
            setAudioCallBack { CMGClient.asr().execute(AsrCmd.SendData(it)) }
        }
    }

    /**
     * Non-null only while a recording runs, so stopRecord uses it to tell whether there is
     * anything to stop.
     */
    private var asrJob: Job? = null
    /**
     * Each recognizer result with a non-empty source replaces this text rather than adding to it.
     */
    private var recordText = ""
    private var isRecordCanceled = false
    /**
     * The raw Y position at press time, which ACTION_MOVE compares against to detect a slide up.
     */
    private var recordDownY = 0f

    /**
     * Glass connection changes re-run updateSettingIcon in a coroutine on lifecycleScope.
     */
    private val glassConnectCallback: (GlassBleClient.ConnectState) -> Unit = {
        lifecycleScope.launch { updateSettingIcon() }
    }

    fun database(): AppDatabase = AppDatabaseProvider.getDb()

    override fun contentLayoutId(): Int = R.layout.fragment_layout_ai

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Result launchers must be registered before the fragment is created.
        if (!::filePicker.isInitialized) {
            // The check creates the picker only once per fragment instance, even if onAttach runs
            // again.
            filePicker = XCFilePicker(this, MAX_IMAGES)
        }
    }

    override fun initView() {
        super.initView()
        binding?.apply {
            rvContain.layoutManager = LinearLayoutManager(requireContext())
            rvContain.adapter = adapter
            // Four function tiles per row. The grid and the image strip stay hidden until they are
            // needed.
            rvFuncItemContain.layoutManager = GridLayoutManager(requireContext(), 4)
            rvFuncItemContain.adapter = funcationAdapter
            rvFuncItemContain.visibility = View.GONE
            rvImageItem.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            rvImageItem.adapter = imageAdapter
            rvImageItem.visibility = View.GONE
            tvConversationTitle.text = getString(R.string.ai_beta)

            ivAiHistory.setOnClickListener {
                startActivity(Intent(requireContext(), AIHistoryAcitivty::class.java))
            }
            ivAiSetting.setOnClickListener {
                startActivity(Intent(requireContext(), AISettingActivity::class.java))
            }
            ivInputType.setOnClickListener { onInputTypeClick() }
            ivAddOrSend.setOnClickListener { onAddOrSendClick() }
            etMessage.addTextChangedListener(object : CommanTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    updateSendState()
                }
            })
            tvInputRecord.text = getString(R.string.hold_to_talk)
            tvInputRecord.setOnTouchListener(::onRecordTouch)
            lottieMic.visibility = View.GONE
        }
        // Sets the starting icon and strip state while the input is still empty.
        updateSendState()
        // This registration is removed again in onDestroyView.
        EllenoManager.bleClient().registerConnectState(glassConnectCallback)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        EventManager.observerEvent(this, "code_select_ai_history") { event ->
            val id = event.data as? String ?: return@observerEvent
            // Choosing the conversation that is already open does nothing. Otherwise
            // loadChatEntity runs on IO, and the title and scroll position are updated back on the
            // main thread.
            if (id != chatEntity?.id) {
                lifecycleScope.launch(Dispatchers.IO) {
                    loadChatEntity(id)
                    withContext(Dispatchers.Main) {
                        binding?.tvConversationTitle?.text = chatEntity?.title
                        scrollToBottom()
                    }
                }
            }
        }
        // Sets the setting icon once on start, before any connection change arrives.
        lifecycleScope.launch { updateSettingIcon() }
    }

    override fun onDestroyView() {
        EllenoManager.bleClient().unRegisterConnectState(glassConnectCallback)
        // Ends any running recording without sending it, so the recognizer and microphone do not
        // outlive the view.
        stopRecord(false)
        super.onDestroyView()
    }

    override fun onDestroy() {
        audioManager.release()
        // Clears the LLM service with true when the fragment itself is destroyed.
        llmService.clear(true)
        super.onDestroy()
    }

    private fun onInputTypeClick() {
        binding?.apply {
            // The switcher holds the text input first and the hold-to-talk button second.
            if (vsTypeContian.displayedChild == 0) {
                KeyboardUtils.hideSoftInput(etMessage)
                vsTypeContian.displayedChild = 1
                ivInputType.setImageResource(R.drawable.ic_input_keyboard)
            } else {
                vsTypeContian.displayedChild = 0
                ivInputType.setImageResource(R.drawable.ic_input_voice)
            }
        }
    }

    /**
     * One button serves two roles. With text or images it sends. Otherwise it toggles the function
     * grid. For example, an input of "   " trims to empty and only toggles the grid.
     */
    private fun onAddOrSendClick() {
        val binding = binding ?: return
        val text = binding.etMessage.text?.toString()?.trim() ?: ""
        if (text.isNotEmpty() || imageAdapter.hasImage()) {
            sendQuestion(text)
        } else {
            binding.rvFuncItemContain.visibility =
                if (binding.rvFuncItemContain.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * 0 picks from the gallery and 1 takes a photo, as FragAiItemFuncationAdapter and
     * FragAiItemImageAdapter both pass.
     */
    private fun onSelectPicture(type: Int) {
        binding?.rvFuncItemContain?.visibility = View.GONE
        // The camera opens only from the permission callback. Any other type goes to the
        // multi-image picker.
        if (type == 1) {
            PermissionUtils.requestPermission(PermissionUtils.PERMISSION_CAMERA) {
                filePicker.pickFromCamera { addImages(listOf(it)) }
            }
        } else {
            filePicker.pickMultiImage { addImages(it) }
        }
    }

    private fun addImages(uris: List<Uri>) {
        // For example, with 4 images already attached and 3 picked, room is 2, so only the first
        // two are added.
        val room = MAX_IMAGES - imageAdapter.getImages().size
        if (room <= 0) return
        uris.take(room).forEach {
            // New images go before the add tile, which stays last.
            imageAdapter.add(imageAdapter.getImages().size, AiImageItem(imageUri = it))
        }
        imageAdapter.showNoAdd()
        updateSendState()
    }

    /**
     * The strip is visible only while it holds images. The button shows the send icon when there
     * is text or at least one image, and the add icon otherwise.
     */
    private fun updateSendState() {
        val binding = binding ?: return
        val hasText = !binding.etMessage.text.isNullOrBlank()
        val hasImage = imageAdapter.hasImage()
        binding.rvImageItem.visibility = if (hasImage) View.VISIBLE else View.GONE
        binding.ivAddOrSend.setImageResource(if (hasText || hasImage) R.drawable.ic_send else R.drawable.ic_add)
    }

    private fun sendQuestion(question: String) {
        // One question at a time: the last AI answer must have ended first.
        if (adapter.hasRequesting()) return
        val binding = binding ?: return
        // The image list is taken before removeAllImages empties the strip further down.
        val images = imageAdapter.getImages().mapNotNull { it.imageUri }
        KeyboardUtils.hideSoftInput(binding.etMessage)
        binding.etMessage.setText("")
        binding.rvFuncItemContain.visibility = View.GONE
        // Each image becomes its own sent bubble, placed before the text bubble. The temporary
        // thinking bubble comes last, for the answer to fill.
        images.forEach {
            adapter.add(AiMessage(it.toString(), isSent = true, type = AiMessage.TYPE_IMAGE, path = it.toString()))
        }
        if (question.isNotEmpty()) {
            adapter.add(AiMessage(question, isSent = true))
        }
        adapter.add(
            AiMessage(getString(R.string.is_thinking), isSent = false, isTemp = true, isLoading = true)
        )
        scrollToBottom()
        if (chatEntity == null) {
            // The first send creates the conversation. Its title is the question, or the AI title
            // text when only images were sent.
            chatEntity = AiChatMessageEntity(title = question.ifEmpty { getString(R.string.ai_beta) })
            binding.tvConversationTitle.text = chatEntity?.title
        }
        imageAdapter.removeAllImages()
        updateSendState()
        // A text-only question calls chatWithText directly. An image question calls chatWithImage
        // inside a coroutine.
        if (images.isEmpty()) {
            llmService.chatWithText(question)
        } else {
            lifecycleScope.launch { llmService.chatWithImage(question, images) }
        }
    }

    private fun onLLMResult(result: LLMResult) {
        // Only non-empty chat results are passed to the last answer bubble, and other result types
        // are ignored.
        if (result.type == LLMResult.RESULT_TYPE_CHAT && result.message.isNotEmpty()) {
            adapter.updateServeLastItem(result.message)
            scrollToBottom()
        }
    }

    private fun onLLMStatus(status: LLMStatus) {
        when (status) {
            is LLMStatus.Ended -> {
                // An answer that never arrived shows the fixed no-response text, as on the glasses.
                if (adapter.items.lastOrNull()?.message == getString(R.string.is_thinking)) {
                    adapter.updateServeLastItem(getString(R.string.no_valid_response_received), true)
                } else {
                    adapter.updateServeLastItem(isEnd = true)
                }
                // Ended and Error both save the conversation, so every finished answer is stored.
                saveChat()
            }

            is LLMStatus.Error -> {
                adapter.updateServeLastItem(
                    status.errorMessage.ifEmpty { getString(R.string.no_valid_response_received) },
                    true
                )
                saveChat()
            }

            else -> {}
        }
    }

    /**
     * Stores the whole conversation as JSON in its row; the row is replaced on every answer.
     */
    private fun saveChat() {
        val entity = chatEntity ?: return
        // Temporary bubbles such as the thinking placeholder are left out of the stored JSON. If
        // nothing else remains, nothing is saved.
        val messages = adapter.items.filterNot { it.isTemp }
        if (messages.isEmpty()) return
        entity.dataContent = GsonUtils.toJson(messages)
        lifecycleScope.launch(Dispatchers.IO) {
            database().aiChatDao().insert(entity)
        }
    }

    /**
     * An empty list is skipped, because scrolling to position -1 is not allowed.
     */
    private fun scrollToBottom() {
        binding?.rvContain?.let { rv ->
            if (adapter.itemCount > 0) rv.scrollToPosition(adapter.itemCount - 1)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onRecordTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordDownY = event.rawY
                if (PermissionUtils.hasPermission(PermissionUtils.PERMISSION_RECORD_AUDIO)) {
                    startRecord()
                } else {
                    PermissionUtils.requestPermission(PermissionUtils.PERMISSION_RECORD_AUDIO) {}
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Sliding up by more than the button height cancels on release.
                isRecordCanceled = recordDownY - event.rawY > view.height
                binding?.tvInputRecord?.text = getString(
                    if (isRecordCanceled) R.string.release_cancel else R.string.release_send_swipe_up_cancel
                )
            }

            // ACTION_UP sends unless the finger slid up to cancel. ACTION_CANCEL always discards
            // the recording.
            MotionEvent.ACTION_UP -> stopRecord(!isRecordCanceled)
            MotionEvent.ACTION_CANCEL -> stopRecord(false)
        }
        return true
    }

    /**
     * Resets the text and cancel flag, then replaces any earlier result listener. The recognizer
     * connects before the microphone starts, so the first chunks have somewhere to go.
     */
    private fun startRecord() {
        recordText = ""
        isRecordCanceled = false
        binding?.apply {
            lottieMic.visibility = View.VISIBLE
            lottieMic.playAnimation()
            tvInputRecord.text = getString(R.string.release_send_swipe_up_cancel)
        }
        asrJob?.cancel()
        asrJob = CMGClient.asr().registerResultListener(lifecycleScope) {
            if (it.source.isNotEmpty()) recordText = it.source
        }
        CMGClient.asr().execute(AsrCmd.Connect)
        audioManager.startAudio()
    }

    /**
     * Does nothing when no recording is running. Otherwise the microphone stops before the
     * recognizer is released, the reverse of startRecord, and the UI goes back to "hold to talk".
     */
    private fun stopRecord(send: Boolean) {
        if (asrJob == null) return
        audioManager.stopAudio()
        CMGClient.asr().execute(AsrCmd.Release)
        asrJob?.cancel()
        asrJob = null
        binding?.apply {
            lottieMic.cancelAnimation()
            lottieMic.visibility = View.GONE
            tvInputRecord.text = getString(R.string.hold_to_talk)
        }
        // Sends the last recognized text through the same path as typed text. A blank result sends
        // nothing.
        if (send && recordText.isNotBlank()) {
            sendQuestion(recordText)
        }
    }
}
