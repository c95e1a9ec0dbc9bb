/*
 * Shows one stored teleprompter article, or its AI summary, in a scrolling text view and mirrors a
 * five-line window of it to connected smart glasses. After each text-size change, the view's
 * layout is split into ContentLine records. A mask is then sized to cover everything below five
 * lines, and blank lines are appended so the last lines can scroll up to the top. Every movement
 * ends in scrollToLine, whether it comes from a drag, the pen's keys, the auto-scroll loop or
 * speech matching. scrollToLine updates the shared line counters and calls sendTextToGlass, which
 * pushes a full page or a single line with a progress percentage. Each file's top line is kept in
 * a JSON list in SharedPreferences and read back when the layout is rebuilt with instantScroll
 * set.
 */
package com.ixlevel.aiglass.ui.teleprompter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresPermission
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.VibrateUtils
import com.google.gson.reflect.TypeToken
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.CMGClient
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import com.ixlevel.aiglass.core.service.speech.asr.AsrStatus
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.dialog.WaitingDialog
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.manager.EllenoAudioManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.TimeSource

/**
 * Implements TeleprompterControl so the host can toggle auto and voice scrolling. UI state goes
 * back to the host through ControlUiCallback.
 */
class TeleprompterFragment : Fragment(), TeleprompterControl {

    /**
     * Created on first access, so the database provider is not touched until loadData runs.
     */
    private val databaseLazy = lazy { AppDatabaseProvider.getDb() }
    private val database get() = databaseLazy.value

    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val mainHandler get() = mainHandlerLazy.value

    /**
     * Scoped to the activity, so the summary requested in loadData is observed on an instance
     * shared with the host activity.
     */
    private val viewModelLazy by activityViewModels<TeleprompterViewModel>()
    private val viewModel get() = viewModelLazy

    /**
     * Read from the arguments written by newInstance. fileId is also replaced by the edit screen's
     * result.
     */
    private var fileId = ""
    private var isSummary = false
    private var fromNew = false
    /**
     * Set at the end of onCreate. onKeyDown ignores pen presses that arrive within 500 ms of it.
     */
    private var createTime = 0L

    private var title: String = ""
    private lateinit var tvTitle: TextView
    private var createDate: String = ""
    private lateinit var tvDate: TextView
    private var content: String = ""
    private lateinit var tvContent: TextView
    private lateinit var scrollView: NestedScrollView
    private lateinit var maskLayerView: View
    private lateinit var gestureDetector: GestureDetectorCompat

    /** 当前行 */
    private var currentLine = 0
    /**
     * Holds one entry per laid-out line of the unpadded content, indexed from 0. It is rebuilt on
     * every relayout and is not updated when padding newlines are appended.
     */
    private val contentLines = mutableListOf<ContentLine>()
    private var maskHeight = 0

    private var scrollStartY = -1  // 按下时的Y轴偏移量
    private var touchDistance = -1 // 本次手势滚动总距离
    /**
     * scrollToLine sets topLine, currentLine and lineIndex to the same value. topLine is what gets
     * sent and what the scroll direction is compared against. currentLine is stepped by keys and
     * auto-scroll. lineIndex is the base of speech matching.
     */
    private var topLine = 0 // 顶部行号

    private var lineIndex = 0 // 当前行索引
    private var pendingText = ""
    private var placeholderText = ""

    /**
     * True while speech scrolling is off. toggleVoiceControl flips it, and scrollToLine and
     * declineVoiceTip set it back to true.
     */
    private var voiceStopped = true

    /**
     * Every captured audio buffer is forwarded to the speech recognizer as a SendData command. The
     * manager is released in onDestroy.
     */
    val audioManager = EllenoAudioManager().apply {
        setAudioCallBack { sendAudioData(it) }
    }

    /** 控制ui */
    internal var callback: ControlUiCallback? = null
    /**
     * Each job is kept so it can be cancelled before being replaced. statusJob and resultJob are
     * also cancelled in stopVoiceControl.
     */
    private var statusJob: Job? = null
    private var resultJob: Job? = null
    private var endRecognitionJob: Job? = null
    private var autoScrollJob: Job? = null

    /** 触摸监听 */
    private val touchListener = View.OnTouchListener { _, event ->
        when (event.actionMasked) {
            // Start offset for touchDistance, which is only logged.
            MotionEvent.ACTION_DOWN -> {
                // 记录按下时的滚动位置
                scrollStartY = scrollView.scrollY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scrollView.fling(0) // 停止惯性滚动
                // 在 onTouch 的释放事件中
                touchDistance = scrollView.scrollY - scrollStartY

                LogUtils.debug(TAG, "本次手势滚动总距离：$touchDistance")
                // 此时 touchDistance 包含停止瞬间的有效值
            }
        }
        // Events go to both the long-press detector and the scroll detector. Returning false
        // leaves the scroll view to process the drag itself.
        gestureDetector.onTouchEvent(event)

        scrollDetector.handleTouchEvent(event)
        false
    }

    /**
     * On a successful edit, the returned id replaces fileId and the article is reloaded. A
     * cancelled edit, or a result without data, changes nothing.
     */
    private val editLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val newFileId = data.getStringExtra("fileId") ?: ""
                fileId = newFileId
                loadData(newFileId)
            }
        }
    }

    /**
     * 滚动检测器
     */
    private val scrollDetector = VerticalScrollDetector { direction ->
        mainHandler.postDelayed({ snapToNearestLine() }, 100)
    }

    /** 设备连接状态  */
    val bleConnect: (GlassBleClient.ConnectState) -> Unit = {
        if (it == GlassBleClient.ConnectState.STATE_CONNECT) {
            // The glasses are switched to the prompter page before the current window is resent.
            // Any failure while sending is only logged.
            EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_PROMPTU)
            try {
                sendTextToGlass(false)
            } catch (e: Throwable) {
                LogUtils.debug(TAG, "sendTextToGlass  $e")
            }
        } else {
            // Any state other than connected stops recognition and audio capture.
            stopVoiceControl()
        }
    }

    /**
     * Makes the first onResume skip the page resend. Later resumes, such as returning from the
     * editor, re-enter the prompter page and resend. isFirst and setFirst expose this flag.
     */
    private var firstEntry = true

    /** 自动滚动或者语音识别后，不减速直接滚动 没有动态效果 */
    internal var instantScroll = true

    companion object {

        const val TAG = "[TeleprompterFragment]"
        /**
         * Size of the visible and sent window. The clamps throughout use contentLines.size -
         * LINES_PER_PAGE, floored at 0, as the last valid top line.
         */
        const val LINES_PER_PAGE = 5
        const val COUNT_TO_LAST = 2
        const val SP_SAVE_LINES = "sp_save_lines"

        /**
         * The three values are read back from the arguments in onCreate.
         */
        fun newInstance(fileId: String, isSummary: Boolean, fromNew: Boolean): TeleprompterFragment {
            return TeleprompterFragment().apply {
                arguments = Bundle().apply {
                    putString("fileId", fileId)
                    putBoolean("isSummary", isSummary)
                    putBoolean("fromNew", fromNew)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing ControlUiCallback is notified. Otherwise callback stays null
        // and every notification is skipped.
        if (context is ControlUiCallback) {
            callback = context
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fileId = it.getString("fileId", "")
            isSummary = it.getBoolean("isSummary", false)
            fromNew = it.getBoolean("fromNew", false)
        }
        initialize()
        // Taken after initialization and used as the reference for the key-down guard.
        createTime = System.currentTimeMillis()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_teleprompter, container, false)
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tv_title)!!
        tvDate = view.findViewById(R.id.tv_date)!!
        tvContent = view.findViewById(R.id.tv_content)!!
        scrollView = view.findViewById(R.id.scrollView)!!
        maskLayerView = view.findViewById(R.id.maskLayer)!!

        // A long press opens the editor for the same file in edit mode. Its result comes back
        // through editLauncher.
        gestureDetector = GestureDetectorCompat(
            requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    Intent(requireContext(), TeleprompterNewFileActivity::class.java).apply {
                        putExtra("fileId", fileId)
                        putExtra("isEditMode", true)
                        putExtra("isSummary", isSummary)
                    }.let { intent ->
                        editLauncher.launch(intent)
                    }
                }
            })

        // 滚动事件监听
        var innerLineOffset = 0
        // Accumulates scroll deltas and vibrates once per full line crossed. For example, with a
        // 60 px line, a 130 px move vibrates twice and leaves 10 px, which carries into the next
        // callback; upward moves count down the same way.
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            innerLineOffset += scrollY - oldScrollY
            while (abs(innerLineOffset) >= getLineHeightWithSpacing()) {
                // 触发震动并调整偏移
                vibrate()
                innerLineOffset -= getLineHeightWithSpacing() * (if (innerLineOffset > 0) 1 else -1)
            }
        })

        scrollView.setOnTouchListener(touchListener)
        // Runs after the views are bound, because loadData writes to them.
        loadData(fileId)
    }

    private fun initialize() {

    }

    private fun loadData(fileId: String) {
        // Launched in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // 加载绘制界面相关数据
            content = ""
            database.TeleprompterArticleDao().getTeleprompterById(fileId)?.let {
                title = it.title
                createDate = it.createDate
                content = if (isSummary) it.aiSummary else it.content
            }
            tvTitle.text = title
            tvDate.text = createDate
            // trimMargin strips leading whitespace followed by '|' from each line, and drops a
            // blank first or last line.
            content = content.trimMargin()
            // In summary mode, an empty summary or one containing the network-error text triggers
            // a fresh request behind a waiting dialog.
            if (isSummary && (content.isEmpty() || content.contains(XCResourceUtil.getString(R.string.network_error)))) {

                val tempDialog = WaitingDialog.show(requireContext())
                tempDialog.setMessage(getString(R.string.abstract_generating))
                viewModel.loadAiSummary(fileId)
                // Every emission, not only the first, dismisses the dialog, replaces content and
                // reapplies the text size, which rebuilds the line list.
                viewModel.aiSummary.observe(viewLifecycleOwner) {
                    tempDialog.dismiss()
                    content = it
                    tvContent.text = content
                    setTextSize(EllenoSettingConst.PromptuTurnConst.getCurrentSize())
                }
            }

            // Runs immediately even when a summary was requested, so the stored text is laid out
            // until the observer replaces it.
            tvContent.text = content
            setTextSize(EllenoSettingConst.PromptuTurnConst.getCurrentSize())
        }
    }

    private fun vibrate() {
        VibrateUtils.vibrate(10)
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        // The pen listener is cleared first. A running voice session is then stopped through
        // toggleVoiceControl, so the UI callback and voiceStopped are updated too.
        EllenoManager.blePenClient().setOnKeyListener(null)
        if (!voiceStopped)
            toggleVoiceControl()
        audioManager.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.info(TAG, "registerConnectState   ")
        // Registered on every resume and removed in onStop, so connection changes are handled only
        // between those two callbacks.
        EllenoManager.bleClient().registerConnectState(bleConnect)

        if (firstEntry) {
            firstEntry = false
        } else {
            EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_PROMPTU)
            sendTextToGlass(false)
        }
        // Set on every resume, and cleared only in onDestroy or clearBlePenListener.
        registerBlePenListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onStop() {
        super.onStop()
        EllenoManager.bleClient().unRegisterConnectState(bleConnect)
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun setTextSize(size: Float) {
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        // The restore is posted first and relayoutContent runs 40 ms later. This removes the
        // previous relayout's padding newlines, so splitLines measures only the original content
        // at the new size.
        tvContent.post {
            restoreContentText()
        }

        tvContent.postDelayed({ relayoutContent() }, 40)
    }

    /**
     * 重置文本至原始内容
     */
    private fun restoreContentText() {
        tvContent.text = content
    }

    /**
     * 重新布局内容（带延迟优化）
     */
    private fun relayoutContent() {
        // The order matters: lines are measured before padding is appended, and the mask and
        // padding use the same line height.
        contentLines.clear()
        splitLines()
        updateMaskLayer()
        addPaddingLines()
        // With instantScroll, this file's saved top line is restored, clamped so a full page stays
        // in range; for example, a saved 18 with 20 lines becomes 15. Otherwise the current
        // topLine is kept under the same clamp and then snapped.
        if (instantScroll) {
            val line = getLineCount(fileId)?.lineCount ?: 0
            LogUtils.info(TAG, " getLineCount(fileId)  $line")
            lifecycleScope.launch(Dispatchers.Main) {
                // 恢复之前的滚动位置（带边界保护）; instantScroll ends with it, so later scrolls are saved again
                scrollLineAfterDelay(line.coerceIn(0, (contentLines.size - LINES_PER_PAGE).coerceAtLeast(0)))
            }
        } else {
            scrollToLine(
                topLine.coerceIn(
                    0, (contentLines.size - LINES_PER_PAGE).coerceAtLeast(0)
                )

            )
            snapToNearestLine()
        }

    }

    private fun addPaddingLines() {

        // Content that fits within one page gets no padding.
        if (contentLines.size <= LINES_PER_PAGE)
            return

        // 计算需要添加的空行（保证最后一页能完整显示）
        val visibleHeight = scrollView.height - ConvertUtils.dp2px(20f)
        val lineHeight = getLineHeightWithSpacing()
        val totalLines = visibleHeight / lineHeight
        val extraLines = totalLines - LINES_PER_PAGE
        LogUtils.info(TAG, "需要增加【$extraLines】空行")

        val paddedContent = buildString {
            append(content)
            // A view shorter than five lines gives a negative extraLines, and nothing is appended.
            if (extraLines >= 0) {
                repeat(extraLines + 1) {
                    append("\n")
                }
            }
        }
        tvContent.text = paddedContent
    }

    private fun splitLines() {
        // Reads tvContent.layout, which exists only after the TextView has been laid out.
        val lineCount = tvContent.layout.lineCount
        LogUtils.info(TAG, "总行数:$lineCount")

        tvContent.layout.run {
            for (i in 0 until lineCount) {
                val start = getLineStart(i)
                val end = getLineEnd(i)
                val top = getLineTop(i)
                val bottom = getLineBottom(i)
                // getLineEnd includes a trailing newline or space, so entries may end with
                // whitespace. sendTextToGlass trims it before sending.
                val text = tvContent.text.subSequence(start, end).toString()

                // 创建并初始化对象
                contentLines.add(ContentLine(i, top, bottom, text))

                // 单独记录遮罩层高度（第5行结束位置）

                if (i == 4) { // 注意：索引从0开始
                    maskHeight = scrollView.height - bottom
                }

                LogUtils.debug(TAG, contentLines[i].toString())  // 调用 toString()
            }
        }
    }
    /**
     * 计算行高（包含间距）
     */
    private fun getLineHeightWithSpacing(): Int {
        // Truncated to whole pixels. The same value drives haptics, mask, padding and snapping, so
        // they stay consistent with each other.
        return tvContent.lineHeight + tvContent.lineSpacingExtra.toInt()
    }

    private fun updateMaskLayer() {
        // For example, 1000 - 5 * 80 - 30 (10 dp at 3x density) = 570 px of mask below the five
        // visible lines.
        maskHeight = scrollView.height -
                (getLineHeightWithSpacing() * LINES_PER_PAGE) -
                ConvertUtils.dp2px(10f) // 底部留白
        val layoutParams = maskLayerView.layoutParams
        layoutParams.height = maskHeight
        maskLayerView.layoutParams = layoutParams
    }

    /**
     * 滚动到指定行
     */
    internal fun scrollToLine(newFirstLine: Int, isKeyEvent: Boolean = false) {
        // Out-of-range requests are ignored without touching any counter. Callers clamp the lower
        // bound to 0 themselves.
        if (contentLines.isEmpty() || newFirstLine >= contentLines.size)
            return

        // Targets the line's top plus 1 dp, in the scroll view's coordinates.
        val innerScrollHeight =
            contentLines[newFirstLine].top + ConvertUtils.dp2px(1f)

        LogUtils.info(TAG, "innerScrollLine   $innerScrollHeight")

        if (instantScroll) {
            scrollView.scrollTo(0, innerScrollHeight)
        } else {
            scrollView.smoothScrollTo(0, innerScrollHeight)
        }

        lineIndex = newFirstLine
        // isScrollDown is true only when the new line is exactly one below the old topLine, while
        // isScrollDown2 accepts one step in either direction. Moving 7→8 by key sends a single
        // line; 7→12 sends a full page.
        val isScrollDown = (newFirstLine - 1) == topLine
        val isScrollDown2 = (newFirstLine + 1) == topLine || (newFirstLine - 1) == topLine
        val keyEvent = isKeyEvent and isScrollDown2
        // Updated only after the comparisons above, which must read the old value.
        topLine = newFirstLine

        // 提前发送文本时透传方向参数
        currentLine = newFirstLine
        sendTextToGlass(keyEvent, isScrollDown)

        // Reaching the last page (a top of 15 or more with 20 lines) ends voice scrolling. Without
        // instantScroll, toggleVoiceControl also stops the recognizer and notifies the UI; with
        // it, only the flag is set.
        if (newFirstLine >= (contentLines.size - LINES_PER_PAGE).coerceAtLeast(0)) {
            LogUtils.info(TAG, "audio is end  $voiceStopped")
            if (!voiceStopped) {
                if (!instantScroll)
                    toggleVoiceControl()
                voiceStopped = true
            }
        }
    }

    /**
     * 发送文本到眼镜
     */
    private fun sendTextToGlass(keyEvent: Boolean = false, isScrollDown: Boolean = true) {
        // The progress value is the percentage of lines above the window. For example, topLine 6
        // of 20 gives 30, and it becomes 100 only when the window ends exactly at the last line.
        var line = topLine
        val showEnd = topLine + LINES_PER_PAGE
        val text = if (showEnd != contentLines.size) {
            (100 * topLine / contentLines.size)
        } else {
            100
        }
        if (!isSummary) {
            LogUtils.info(TAG, "sendTextToGlass  $fileId  $topLine")
            // Summaries never store a position, and saveLine itself returns early while
            // instantScroll is true.
            saveLine(fileId, topLine)
        }
        if (keyEvent) {
            try {
                // 发送 1 行文本
                val lineText = contentLines[topLine + 4].text
                when (isScrollDown) {
                    true -> EllenoManager.command().promptCommand.showLineDown(
                        lineText, text
                    )

                    false -> EllenoManager.command().promptCommand.showLineUp(
                        lineText, text
                    )
                }
            } catch (e: Throwable) {
            }
        } else {
            var sendText = ""
            // Sends up to five lines, each trimmed at the end and newline-terminated. Fewer are
            // sent near the end of the content.
            while (line < showEnd && line < contentLines.size) {
                sendText += ("${contentLines[line].text.trimEnd()}\n")
                line++
                LogUtils.info(TAG, "sendText:$sendText")
            }
            EllenoManager.command().promptCommand.showPage(sendText, text)
            LogUtils.info(TAG, "发送文本行数范围：$line - $showEnd   $text")
        }
        LogUtils.info(TAG, "发送文本行数范围：$line - $showEnd")
    }

    val onKeyListener = object : BlePenClient.OnKeyListener {
        override fun onKeyUp() {
            // isTurnLine false means page mode, which moves five lines; true moves one. Both clamp
            // at 0.
            if (!EllenoManager.localData().promptuConfig.isTurnLine) {
                //滚屏 要预留一页空间
                currentLine = (currentLine - LINES_PER_PAGE).coerceAtLeast(0)
            } else {
                currentLine = (currentLine - 1).coerceAtLeast(0)
            }

            scrollToLine(currentLine.coerceAtLeast(0), isKeyEvent = true)
        }

        override fun onKeyDown() {
            // Presses within 500 ms of onCreate are dropped; upward presses have no such guard.
            // The result clamps to the last line index, which scrollToLine accepts even past the
            // last full page.
            if (System.currentTimeMillis() - createTime > 500) {
                if (!EllenoManager.localData().promptuConfig.isTurnLine) {
                    currentLine = (currentLine + LINES_PER_PAGE).coerceAtMost(contentLines.size - 1)
                } else {
                    currentLine = (currentLine + 1).coerceAtMost(contentLines.size - 1)
                }

                scrollToLine(currentLine, isKeyEvent = true)
            }
        }

        override fun onKeyBack() {
            // The back key closes the whole host activity.
            requireActivity().finish()
        }
    }

    /**
     * 注册蓝牙遥控监听
     */
    private fun registerBlePenListener() {
        // Replaces whatever listener was previously set on the shared pen client.
        EllenoManager.blePenClient().setOnKeyListener(onKeyListener)
    }

    /**
     * 清理蓝牙监听（需在适当时机调用）
     */
    fun clearBlePenListener() {
        EllenoManager.blePenClient().setOnKeyListener(null)
    }

    @SuppressLint("MissingPermission", "ClickableViewAccessibility")
    override fun toggleAutoScroll(scrollInterval: Int) {
        // Works as a toggle. A running job is cancelled and the UI is told it stopped; otherwise a
        // new loop starts and the current page is resent in full.
        if (autoScrollJob?.isActive == true) {
            autoScrollJob?.cancel()
            callback?.onUniformScrollStarted(false)
        } else {
            startAutoScroll(scrollInterval)
            callback?.onUniformScrollStarted(true)
            sendTextToGlass(false, true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun toggleVoiceControl() {
        // voiceStopped flips immediately, before the permission result or the dialog choice.
        // declineVoiceTip sets it back if the user refuses.
        if (voiceStopped) {
            // 语音滚动需要录音权限
            PermissionUtils.requestPermission(PermissionUtils.PERMISSION_RECORD_AUDIO) {
                showVoiceTip()
            }
        } else {
            callback?.onVoiceScrollStarted(false)
            stopVoiceControl()
        }
        voiceStopped = !voiceStopped
    }

    private fun showVoiceTip() {
        val title = getString(R.string.dynamic_scroll_tip_title)
        val message = getString(R.string.dynamic_scroll_tip_content)
        val positiveText = getString(R.string.get_started)
        val negativeText = getString(R.string.not_for_now)

        // Only the confirm button starts recognition.
        DialogUtils.showCommon(
            title = title,
            content = message,
            confirmText = positiveText,
            cancelText = negativeText,
            onConfirmListener = {
                startVoiceAfterTip()
            },
            onCancelListener = {
                declineVoiceTip()
            }
        )
    }

    private fun declineVoiceTip() {
        voiceStopped = true
    }

    private fun startVoiceAfterTip() {
        callback?.onVoiceScrollStarted(true)
        startVoiceControl()
    }

    private fun startVoiceControl() {
        LogUtils.info("开始语音滚动")

        // Earlier listeners are cancelled so that a restart does not leave duplicate collectors.
        statusJob?.cancel()
        resultJob?.cancel()

        // Status changes drive the host's voice indicator through callback. Errors only show a
        // toast.
        statusJob = CMGClient.asr().registerStatusListener(lifecycleScope) { status ->
            when (status) {
                is AsrStatus.Error -> {
                    val formatted = getString(
                        R.string.speech_recognition_exception,
                        status.error
                    )
                    ToastUtils.show(formatted)
                }

                is AsrStatus.Disconnected -> {
                    LogUtils.info(TAG, "AsrStatus.Disconnected  $voiceStopped")
                    callback?.onVoiceScrollStarted(false)
                }

                is AsrStatus.Connected, is AsrStatus.Started -> {
                    callback?.onVoiceScrollStarted(true)
                }

                else -> {}
            }
        }

        // Every result is matched on the main thread. The length check is passed to
        // endCurrentRecognitionJob, which cancels and replaces the previous job.
        resultJob = CMGClient.asr().registerResultListener(lifecycleScope) { result ->
            val partialText = result.source
            LogUtils.info("onPartialResult", partialText)
            lifecycleScope.launch(Dispatchers.Main) {
                handleDynamicScroll(partialText)
            }
            val end = partialText.length > 60 || partialText.isEmpty()
            endCurrentRecognitionJob(end)

        }
        // Both listeners are registered before Connect and before audio starts. Captured buffers
        // then flow through audioManager's callback into sendAudioData.
        CMGClient.asr().execute(AsrCmd.Connect)
        audioManager.startAudio()
    }

    private fun endCurrentRecognitionJob(immediately: Boolean) {
        endRecognitionJob?.cancel()
        endRecognitionJob = lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    /**
     * Leaves voiceStopped unchanged; the callers set it.
     */
    private fun stopVoiceControl() {
        LogUtils.info(TAG, "停止语音滚动")
        ToastUtils.show(XCResourceUtil.getString(R.string.stop_scroll))
        CMGClient.asr().execute(AsrCmd.Release)
        statusJob?.cancel()
        resultJob?.cancel()
        audioManager.stopAudio()
    }

    private fun sendAudioData(data: ByteArray) {
        CMGClient.asr().execute(AsrCmd.SendData(data))
    }

    /**
     * Advances at most one line per recognition result. It does this by matching the tail of the
     * recognized text against the lines from lineIndex onward, then scrolling on the main thread.
     */
    internal suspend fun handleDynamicScroll(text: String) {
        //防止代码崩溃
        if (text.isEmpty()) return

        val startTime = TimeSource.Monotonic.markNow()
        runCatching {

            // 1. 预处理识别文本
            val cleanText = text.replace(Regex("[\\p{P}\\p{S}\\p{Z}]"), "")

            // Five lines at or after lineIndex must exist, because up to lineIndex + 4 is read.
            // This return, like the one at length 1, leaves handleDynamicScroll itself and skips
            // the timing log.
            if (lineIndex + 5 >= contentLines.size) return

            val previous = contentLines[lineIndex].text
            val currentLineText = contentLines[lineIndex + 1].text
            val nextLine = contentLines[lineIndex + 2].text

            fun preprocess(text: String): String =
                text.replace(Regex("[\\p{P}\\p{S}\\p{Z}]"), "")

            // 2. 构建匹配文本层级
            val level0 = preprocess(previous)
            val level1 = preprocess(currentLineText)
            val level2 = preprocess(nextLine)
            // Forms a three-line window. For example, lines of 6, 6 and 6 cleaned characters make
            // an 18-character string.
            val currentThreeLine = level0 +
                    level1 + level2

            val cleanTextLength = cleanText.length
            if (cleanTextLength <= 1) return
            //根据识别文本长度成比例找匹配字符长度
            val maxMatchCharas = cleanTextLength.coerceIn(2, 5)

            val matchWord =
                cleanText.substring(cleanTextLength - maxMatchCharas, cleanTextLength)
            val matchInfo = findMaxBackApart(matchWord, currentThreeLine)

            if (matchInfo.first) {
                //取出分割后的文本
                val l = matchInfo.second
                val firstPart = currentThreeLine.split(l)[0]
                // Uses the end of the first occurrence. In the 6/6/6 example, a match "pq" at
                // index 15 ends at 17, which is more than 12, so lineIndex advances. A match "cd"
                // at index 2 ends at 4, and nothing moves.
                if (firstPart.length + matchInfo.second.length <= level1.length + level2.length) {
                    return@runCatching
                } else {
                    lineIndex++
                }

                withContext(Dispatchers.Main) {
                    scrollToLine(lineIndex)
                }
                return

            } else {
                // With no match in the window, the next two lines (lineIndex + 3 and + 4) are
                // searched instead.
                val nextNextLine = contentLines[lineIndex + 3].text
                val level3 = preprocess(nextNextLine)
                val nextNextNextLine = contentLines[lineIndex + 4].text
                val level4 = preprocess(nextNextNextLine)

                val next = level3 + level4

                val matchInfo2 = findMaxBackApart(matchWord, next)
                if (matchInfo2.first) {
                    val l2 = matchInfo2.second
                    val firstPart2 = next.split(l2)[0]
                    // Both outcomes advance exactly one line when the tail is found there.
                    if (firstPart2.length + matchInfo2.second.length > level3.length) {
                        lineIndex++
                        withContext(Dispatchers.Main) {
                            scrollToLine(lineIndex)
                        }
                    } else {
                        lineIndex++
                        withContext(Dispatchers.Main) {
                            scrollToLine(lineIndex)
                        }
                    }
                }
            }

        }.onFailure { e ->
            LogUtils.error("handle text", "err   $e     }")
        }

        LogUtils.info(TAG, "time---->   ${startTime.elapsedNow()}")
    }

    // 从长到短查找 matchWord 中在 matchText 里出现的子串（至少 2 个字符）
    private fun findMaxBackApart(matchWord: String, matchText: String): Pair<Boolean, String> {
        // Tries the longest substrings first, left to right. For "abcde" against "xxcdeyy", the 5-
        // and 4-character candidates fail, then "abc" and "bcd" fail, and "cde" is returned.
        for (pattern in matchWord.length downTo 2) {
            for (start in 0..matchWord.length - pattern) {
                val sub = matchWord.substring(start, start + pattern)
                if (matchText.contains(sub)) {
                    return Pair(true, sub) // 取最长匹配的子串
                }
            }
        }
        // Callers read the second value only when the first is true.
        return Pair(false, "maxNum")
    }

    /**
     * 自动滚动实现
     * @param interval 滚动间隔（毫秒）
     */

    private fun startAutoScroll(interval: Int) {
        autoScrollJob?.cancel() // 取消之前的滚动任务

        // Runs in the fragment's lifecycle scope. Each step waits first and then moves, so the
        // delay is based on the text about to be shown.
        autoScrollJob = lifecycleScope.launch {

            while (isActive) {

                if (!EllenoManager.localData().promptuConfig.isTurnLine) {
                    //滚屏 每次移动一页
                    currentLine = (currentLine + LINES_PER_PAGE).coerceAtMost(contentLines.size - 1)
                    //滚屏根据文本长度计算延迟时间
                    var text = ""
                    var length = 0
                    // The end is exclusive and clamped to size - 1, so at the last index the
                    // sublist is empty and the length is 0.
                    contentLines.subList(
                        currentLine, (currentLine + LINES_PER_PAGE).coerceAtMost(contentLines.size - 1)
                    ).forEach {
                        text += it.text
                        length += it.text.length
                    }


                    val batchDuration = EllenoManager.localData().promptuConfig.getDelayTime(length)
                    delay(batchDuration)
                } else {
                    currentLine = (currentLine + 1).coerceAtMost(contentLines.size - 1)

                    val text = contentLines[currentLine].text
                    val batchDuration = EllenoManager.localData().promptuConfig.getDelayTime(text.length)
                    delay(batchDuration)
                }

                // scrollToLine also sends the new window to the glasses and resets currentLine,
                // which the loop reads again.
                scrollToLine(currentLine)

                // At the last index, loop mode waits 5 s and jumps to the top; scrollToLine(0)
                // sets currentLine to 0 so the loop restarts. Otherwise the loop ends.
                if (currentLine == contentLines.size - 1) {
                    if (EllenoManager.localData().promptuConfig.isLoop) {
                        delay(5000)
                        scrollToLine(0)
                    } else {
                        break
                    }
                }
            }
            // Reached only through break. Cancellation makes delay or withContext throw first, so
            // a scroll that is toggled off stays where it is.
            withContext(Dispatchers.Main) {
                scrollToLine(0) // 滚到顶部
                notifyAutoScrollEnded()
            }
        }
    }

    /**
     * Lets other code see whether the next onResume will skip the resend.
     */
    fun isFirst(): Boolean {
        return firstEntry
    }

    fun setFirst(first: Boolean) {
        firstEntry = first
    }

    val contentLength: Int
        get() = content.length

    /**
     * One saved position per article id; lineCount is the saved topLine.
     */
    data class SaveLine(
        var id: String = "", var lineCount: Int = 0
    ) : Serializable

    private var saveLines: ArrayList<SaveLine> = ArrayList()

    /**
     * The parsed list is cached once it is non-empty. An empty cache makes every call read
     * SharedPreferences again.
     */
    fun getLines(): ArrayList<SaveLine> {
        if (saveLines.isNotEmpty()) {
            return saveLines
        }

        val s = SPUtils.getInstance().getString(SP_SAVE_LINES, null)
        if (s != null) {
            val type = object : TypeToken<ArrayList<SaveLine>>() {}.type
            saveLines = GsonUtils.fromJson<ArrayList<SaveLine>>(s, type)
            return saveLines
        }
        saveLines = ArrayList()
        return saveLines
    }

    /**
     * Linear search that returns the first entry with the id, or null.
     */
    fun getLineCount(id: String): SaveLine? {
        getLines().forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }

    /**
     * Updates the cached entry in place or appends a new one, then rewrites the whole list. For
     * example, saving ("a", 7) over [{"a",3}] stores [{"a",7}].
     */
    fun saveLine(id: String, lineCount: Int) {
        if (instantScroll) return
        val lines = getLines()
        val line = getLineCount(id)
        LogUtils.info(TAG, "saveLine line $line")
        if (line != null) {
            line.lineCount = lineCount
        } else {
            lines.add(SaveLine(id, lineCount))
        }

        SPUtils.getInstance().put(SP_SAVE_LINES, GsonUtils.toJson(lines))
        LogUtils.info(TAG, "saveLine  ${GsonUtils.toJson(lines)}" +
                "   ${SPUtils.getInstance().getString(SP_SAVE_LINES)}")
    }

    /**
     * 滚动到最近的行
     */
    private fun snapToNearestLine() {
        val nearestLine =

            ((scrollView.scrollY * 1f) / getLineHeightWithSpacing()).roundToInt()
                .coerceIn(0, (contentLines.size - LINES_PER_PAGE).coerceAtLeast(0))

        scrollToLine(nearestLine)
    }
}
