/*
 * Shows the AI summary of a teleprompter article as wrapped rows in a RecyclerView and mirrors a
 * five-row window of those rows to the glasses through the prompt command. initView asks the view
 * model for the summary. The observer stores the text and calls loadData, which reads the title
 * from the database and then calls changeLayout. changeLayout re-wraps the text, sizes the mask
 * and can restore the row from a saved character offset before syncing a page. The control
 * callbacks and the scroll listener all move the shared currentLine, push rows or pages, and
 * persist the reached character offset as JSON in SharedPreferences under the file id.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.VibrateUtils
import com.google.gson.reflect.TypeToken
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.databinding.FragmentLayoutPrompterSummaryBinding
import com.ixlevel.aiglass.new_ui.promptu.adapter.PrompterMainFragAdapter
import com.ixlevel.aiglass.new_ui.promptu.entity.SaveItemEntity
import com.ixlevel.aiglass.new_ui.promptu.vm.FragPrompterSummaryVM
import com.ixlevel.aiglass.ui.teleprompter.TeleprompterNewFileActivity
import com.ixlevel.aiglass.utils.CharUtfUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingFragment
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrompterSummaryFragment : BaseViewBindingFragment<FragmentLayoutPrompterSummaryBinding, FragPrompterSummaryVM>(),
    IPrompterControl {

    /**
     * Set through setConfig; it must be assigned before initView, which reads it, or the lateinit
     * access throws.
     */
    lateinit var fileContentId: String
    /**
     * Unwrapped source text; getContentSize reports its length and changeLayout wraps it into
     * lines.
     */
    private var summaryText: String = ""
    /**
     * Wrapped rows, rebuilt by every changeLayout; all paging treats rows currentLine to
     * currentLine + 4 as the window on the glasses.
     */
    private var lines: ArrayList<String> = arrayListOf()
    //跟换布局就用
    private var fontSizeType = GlassSettingConst.FontSizeType.TYPE_MID
    /**
     * When the editor returns RESULT_OK, the summary is re-read from the database and the saved
     * offset is reset to 0.
     */
    private val fragmentForResultLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            loadData(true)
        }
    }

    override fun getContentSize(): Int =
        summaryText.length

    private val command by lazy {
        EllenoManager.command().promptCommand
    }

    private val config by lazy {
        EllenoManager.localData().promptuConfig
    }

    /**
     * Top row of the window last sent to the glasses; syncContentToGlass skips sending while it
     * equals currentLine, so -1 forces a resend.
     */
    private var lastPosition = -1

    /**
     * Index of the top row of the five-row window.
     */
    var currentLine = 0
        set(value) {
            field = value
        }

    private var scrollJob: Job? = null

    //保存的是当前播放的
    var saveCharIndex = 0

    /**
     * Set by onAutoOrVoice; while true, the touch listener consumes touches and the scroll
     * listener ignores scroll events.
     */
    private var autoPlaying: Boolean = false

    /**
     * True only while the user drags the list; it enables the throttled sync in onScrolled and is
     * cleared by each programmatic scroll.
     */
    private var dragging = false

    private var layoutJob: Job? = null

    /**
     * Cleared once the summary text contains the network error string, which stops onResume from
     * requesting it again.
     */
    private var needLoadSummary = true

    private val database by lazy { AppDatabaseProvider.db }

    /**
     * Tells onResume to rerun changeLayout, covering layout requests that changeLayout dropped
     * while the fragment was not resumed.
     */
    var contentChanged = false

    @Synchronized
    private fun hasPreviousLine() = currentLine > 0

    /**
     * True when a row exists below the current window; with 12 rows, currentLine 7 gives 12 < 12,
     * which is false.
     */
    @Synchronized
    private fun hasMoreLines() = currentLine + 5 < lines.size

    /**
     * Throttles drag-time syncs to at most one every 250 ms.
     */
    private var lastSyncTime = System.currentTimeMillis()

    override fun contentLayoutId(): Int {
        return R.layout.fragment_layout_prompter_summary
    }

    override fun setConfig(id: String) {
        fileContentId = id
    }

    /**
     * Runs on IO. It shows the title, scrolls to the top and resets currentLine on Main. Only a
     * reload replaces summaryText from the database and resets the saved offset to 0. It calls
     * changeLayout without restoring a position, so the list stays at row 0.
     */
    private fun loadData(isReload: Boolean = false) {

        mViewModel.scope.launch(Dispatchers.IO) {
            val aiSummary = database.TeleprompterArticleDao().getTeleprompterById(fileContentId)

            if (aiSummary != null) {
                withContext(Dispatchers.Main) {
                    binding?.apply {
                        tvTitle.text = aiSummary.title
                        if (rvContian.childCount > 0) {
                            rvContian.scrollToPosition(0)
                        }
                        currentLine = 0
                    }
                }

                if (isReload) {
                    summaryText = aiSummary.aiSummary
                }
            }

            if (isReload) saveItem(fileContentId, 0)

            contentChanged = true

            changeLayout(false,false)
        }
    }

    /**
     * Sums the lengths of rows 0 through currentLine inclusive: rows of 10, 10 and 10 with
     * currentLine 1 give 20. If currentLine is past the end, subList throws, the error is
     * swallowed and 0 is returned.
     */
    private fun countCharsToLine(): Int {
        var totalCharCount = 0
        try {
            lines.subList(0, currentLine + 1).forEach { line ->
                totalCharCount += line.length
            }
        } catch (e: Throwable) {
        }


        return totalCharCount
    }

    /**
     * Sends only the newly revealed bottom row (nextLine + 4). Percent is nextLine * 100 / size,
     * or 100 once the window touches the end: with 20 rows, nextLine 10 gives 50 and nextLine 15
     * gives 100.
     */
    private suspend fun scrollNextLine(nextLine: Int) {
        val lineString = lines[nextLine + 4]

        val percent = if (nextLine + 5 != lines.size) (nextLine * 100) / lines.size else 100
        lastPosition = currentLine
        command.showLineDown(lineString, percent)

        saveItem(fileContentId, countCharsToLine())

    }

    /**
     * Sends only the newly revealed top row, with a percent based on its index.
     */
    private suspend fun scrollUpLine(upLine: Int) {
        val lineString = lines[upLine]

        val percent = (upLine * 100) / lines.size

        lastPosition = currentLine
        command.showLineUp(lineString, percent)
        saveItem(fileContentId, countCharsToLine())


    }

    /**
     * Used when looping back. It scrolls the list home and sends up to the first five rows at 0
     * percent.
     */
    private suspend fun showFirstPage() {
        withContext(Dispatchers.Main) {
            binding?.apply {
                rvContian.smoothScrollToPosition(0)
                dragging = false
            }
        }

        currentLine = 0

        val lastPage = lines.size.coerceAtMost(5)
        var subText = ""
        lines.subList(currentLine, lastPage).forEach {
            subText += it.trimEnd() + System.lineSeparator()
        }

        showToGlassPage(subText, 0)

        saveItem(fileContentId, countCharsToLine())

    }

    /**
     * Records lastPosition so the scroll listener's sync does not resend the same window.
     */
    private fun showToGlassPage(txt: String, prcent: Int = 100) {
        lastPosition = currentLine
        command.showPage(txt, prcent)
    }


    private fun openEditor() {
        val intent = Intent(requireContext(), TeleprompterNewFileActivity::class.java)
        intent.putExtra("fileId", fileContentId)
        intent.putExtra("isEditMode", true)
        intent.putExtra("isSummary", true)
        fragmentForResultLauncher.launch(intent)
    }

    /**
     * Returns the offset of the first saved entry for the id, or 0 when there is none.
     */
    fun getSaveCharIndex(id: String): Int {
        getSaveItems().apply {
            forEach {
                if (it.fileId == id) {
                    return it.saveCharIndex
                }
            }
        }
        return 0
    }

    /**
     * Parses the saved JSON list; a missing or empty value yields an empty list.
     */
    fun getSaveItems(): ArrayList<SaveItemEntity> {
        var list = arrayListOf<SaveItemEntity>()
        val items = SPUtils.getInstance().getString("sp_save_summary_lines", null)
        if (!items.isNullOrEmpty()) {
            val type = object : TypeToken<ArrayList<SaveItemEntity>>() {}.type
            list = GsonUtils.fromJson(items, type)
        }

        return list
    }

    override fun initView() {

        // The saved offset is read here, before any rows exist; changeLayout later maps it to a
        // row.
        super.initView()

        //本地存的是实际备忘位置
        saveCharIndex = getSaveCharIndex(fileContentId)

        binding?.apply {
            rvContian.adapter = adapter
            // 自动播放或语音跟读时拦截手动触摸
            rvContian.setOnTouchListener { v, event -> autoPlaying }

            rvContian.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // When a manual scroll settles, the list is snapped so the row at currentLine
                    // is aligned to the top.
                    if (!autoPlaying && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollJob?.cancel()
                        scrollJob = mViewModel.scope.launch(Dispatchers.Main) {
                            delay(40)
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            // currentLine was already updated by onScrolled, so it stands in for
                            // the first visible row.
                            val firstVisibleItemPosition = currentLine
                            val target = layoutManager.findViewByPosition(firstVisibleItemPosition)
                            if (target != null) {
                                var value =
                                    abs(target.top)
                                if (value != 0) {
                                    // If more than half the row is hidden, scroll forward by the
                                    // rest, otherwise back. With height 60 and top -40, 40 - 30 >
                                    // 0 gives a scroll of +20; with top -10 the scroll is -10.
                                    if (value - target.measuredHeight / 2 > 0) {
                                        value =
                                            target.measuredHeight - value
                                        rvContian.smoothScrollBy(0, value)
                                    } else {
                                        value = -value
                                        rvContian.smoothScrollBy(0, value)
                                    }
                                }
                            }
                        }

                        //假如没有播放，滚动结束之后发一次
                        if (!autoPlaying) {
                            syncContentToGlass()
                        }
                        dragging = false
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!autoPlaying) {
                        scrollJob?.cancel()

                        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            dragging = true
                        }

                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                        // Each change of top row vibrates briefly; while dragging, the glasses are
                        // updated when the list is idle or at least 250 ms after the last sync.
                        if (currentLine != firstVisibleItemPosition) {
                            currentLine = firstVisibleItemPosition
                            VibrateUtils.vibrate(10L)

                            if (dragging) {
                                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE || System.currentTimeMillis() - lastSyncTime >= 250) {
                                    lastSyncTime = System.currentTimeMillis()
                                    syncContentToGlass()
                                }
                            }

                        }
                    }
                }
            })

            // Both long-press paths open the editor and return false, so the event is not marked
            // consumed.
            rvContian.setOnLongClickListener { v ->
                openEditor()
                false
            }

            adapter.setOnItemLongClickListener { adapter, view, position ->
                openEditor()
                false
            }
        }




        if (needLoadSummary) {
            mViewModel.loadPrompterSummary(fileContentId)
        }
    }


    override fun onResume() {
        super.onResume()
        LogUtils.info("[PrompterContentFragment] ", "onResume")
        // The summary is requested again only while it is still needed and the network is up;
        // otherwise a pending layout change is applied.
        if (needLoadSummary && NetworkUtils.isConnected()) {
            contentChanged = false
            mViewModel.loadPrompterSummary(fileContentId)
        } else {
            if (contentChanged) {
                contentChanged = false
                changeLayout()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        LogUtils.info("[PrompterContentFragment] ", "onPause")
    }

    override fun onStop() {
        super.onStop()

        // Stops any fling so no scroll callbacks run after the fragment stops.
        binding?.rvContian?.stopScroll()
    }

    override fun initViewObservable() {
        super.initViewObservable()

        mViewModel.aiSummary.observe(this, Observer {
            summaryText = it
            // A summary carrying the network error text is still shown but is not requested again.
            if (it.contains(XCResourceUtil.getString(R.string.network_error))) {
                needLoadSummary = false
            }
            // Not a reload, so summaryText keeps the view model's value instead of the database
            // copy.
            loadData()

        })
    }

    override fun onAutoOrVoice(isStart: Boolean) {
        autoPlaying = isStart
    }

    /**
     * Does nothing unless resumed and cancels any earlier layout job. The text is wrapped at the
     * current font size into a 310f width. After the list lays out, the window is positioned and
     * synced.
     */
    private fun changeLayout(needToPrePosition:Boolean = true,isChangeTextSize:Boolean = false) {
        if (!isResumed)return;
        layoutJob?.cancel()
        layoutJob = mViewModel.scope.launch {
            lines.clear()
            lines.addAll(CharUtfUtils.getLines(summaryText, getTextSize(fontSizeType), 310f))
            adapter.setTextSize(getTextSize(fontSizeType))
            adapter.submitList(lines)
            binding?.apply {
                rvContian.post {
                    rvContian.getChildAt(0)?.let { firstRow ->
                        val layoutParams = maskView.layoutParams
                        // The mask height is the container height less 10dp and less five rows
                        // measured from the first row, which assumes rows of equal height; it is
                        // skipped when no row is attached.
                        layoutParams.height = flContent.measuredHeight - ConvertUtils.dp2px(10f) - (firstRow.measuredHeight * 5)
                        maskView.setLayoutParams(layoutParams)
                        rvContian.setPadding(0, 0, 0, maskView.layoutParams.height - ConvertUtils.dp2px(10f))
                    }

                    // The total is only written to the log.
                    var totalCharCount = 0
                    lines.forEach { line ->
                        totalCharCount += line.length
                    }
                    // After a font size change, the offset is re-read from storage rather than
                    // taken from saveCharIndex, which was captured at initView.
                    if (needToPrePosition) {
                        //找到当前行
                        currentLine = toPreIndex(isChangeTextSize)
                        LogUtils.info("[PrompterContentFragment] ", "toPreIndex  $currentLine   $totalCharCount")
                        (rvContian.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(currentLine, 0)
                    }
                    // Forcing lastPosition to -1 makes the sync below always send, without saving
                    // an offset.
                    lastPosition = -1
                    syncContentToGlass(false)
                }
            }
        }

    }

    override fun changeTextSize(textSizeType: GlassSettingConst.FontSizeType) {
        // Only a real size change marks content as changed, but a relayout is requested every
        // time.
        if (fontSizeType != textSizeType) {
            contentChanged = true
        }
        fontSizeType = textSizeType

        changeLayout(true,true)
    }

    private val adapter: PrompterMainFragAdapter by lazy {
        PrompterMainFragAdapter()
    }

    /**
     * Maps a stored character offset back to a row after re-wrapping. It returns the first row
     * whose running character total reaches the offset. With row lengths 10, 10, 10, an offset of
     * 15 gives row 1. An offset past the end gives the last row, and no rows gives 0.
     */
    private fun toPreIndex(isChangeTextSize:Boolean = false):Int {
        var charCount = 0
        val charIndexPosition = if (isChangeTextSize) getSaveCharIndex(fileContentId) else saveCharIndex//所有行累计字符数
        lines.forEachIndexed { index, line ->
            charCount += line.length
            if (charIndexPosition <= charCount) {
                LogUtils.info("[PrompterContentFragment] ", "toPreIndex charIndexPosition $charIndexPosition $line")
                return index
            }
        }
        return (lines.size - 1).coerceAtLeast(0)
    }

    /**
     * Updates every stored entry with this id, appends one if there is none, and rewrites the
     * whole list to SharedPreferences.
     */
    fun saveItem(id: String, charLineIndex: Int) {
        var item: SaveItemEntity? = null
        getSaveItems().apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val it = iterator.next()
                if (id == it.fileId) {
                    it.saveCharIndex = charLineIndex
                    item = it
                }
            }
            if (item == null) {
                add(SaveItemEntity(id, charLineIndex))
            }
            LogUtils.info("[PrompterContentFragment] ", "saveItem  $id   $charLineIndex")
            SPUtils.getInstance().put("sp_save_summary_lines", GsonUtils.toJson(this))
        }
    }


    override suspend fun onNextDownLine(needExcuteDelay:Boolean):Boolean {
        LogUtils.info("[PrompterContentFragment] ", "onNextDownLine  ${hasMoreLines()}  $needExcuteDelay  $currentLine")

        // At the end of the text, with looping on, it waits, restarts from the first page and
        // reports success; with looping off it reports that nothing moved.
        if (!hasMoreLines()) {
            return if (config.isLoop) {
                delay(config.getDelayTime(100))
                showFirstPage()
                true
            } else {
                false
            }
        }
        if (needExcuteDelay) {
            // The pause scales with the length of the row leaving the top.
            delay(config.getDelayTime(lines[currentLine].length))
        }
        currentLine++
        withContext(Dispatchers.Main) {
            binding?.apply {
                (rvContian.layoutManager as LinearLayoutManager).findViewByPosition(currentLine)?.let {
                    rvContian.smoothScrollBy(0, it.measuredHeight)
                }
                dragging = false
            }
        }
        scrollNextLine(currentLine)

        return true
    }

    override suspend fun onNextPageUp(): Boolean {
        if (!hasPreviousLine()) return false
        // Moves up by up to five rows: with currentLine 3, prePage is -2, backspace is 3, and the
        // window lands on row 0.
        val prePage = currentLine - 5
        val backspace = if (prePage >= 0) {
            currentLine - prePage
        } else {
            currentLine - 0
        }
        withContext(Dispatchers.Main) {
            binding?.apply {
                (rvContian.layoutManager as LinearLayoutManager).findViewByPosition(currentLine)?.let {
                    rvContian.smoothScrollBy(0, -(it.measuredHeight * backspace))
                }
                dragging = false
            }
        }

        currentLine = prePage.coerceAtLeast(0)
        val lastPage = (currentLine + 5).coerceAtMost(lines.size)
        var subText = ""
        lines.subList(currentLine, lastPage).forEach {
            subText += it.trimEnd() + System.lineSeparator()
        }
        // Percent uses integer division on the new top row; with 0 rows no page would be reached,
        // because hasPreviousLine failed earlier.
        val precent = (currentLine * 100) / lines.size
        showToGlassPage(subText, precent)
        saveItem(fileContentId, countCharsToLine())

        return true
    }


    override suspend fun onNextPageDown(needExcuteDelay:Boolean): Boolean {
        if (!hasMoreLines()) {
            return if (config.isLoop) {
                delay(config.getDelayTime(100))
                showFirstPage()
                true
            } else {
                false
            }
        }
        // The last page is clamped so the window always ends on the final row: with 17 rows and
        // currentLine 5, 5 + 10 >= 17 gives nextPage 12, which shows rows 12 to 16.
        var nextPage = currentLine + 5
        if (currentLine + 5 + 5 >= lines.size) {
            nextPage = lines.size - 5
        }

        // Number of rows moved; it scales the pixel scroll below.
        val subText1 = nextPage - currentLine

        currentLine = nextPage
        var subText = ""
        lines.subList(currentLine, currentLine + 5).forEach {
            subText += it.trimEnd() + System.lineSeparator()
        }

        if (needExcuteDelay) {
            LogUtils.info("[PrompterContentFragment] ", "getDelayTime  ${config.getDelayTime(subText.length)}")
            // The pause scales with the character count of the page being shown.
            delay(config.getDelayTime(subText.length))
        }
        withContext(Dispatchers.Main) {
            binding?.apply {
                val rvContian = rvContian
                dragging = false
                (rvContian.layoutManager as LinearLayoutManager).findViewByPosition(currentLine)?.let {
                    rvContian.smoothScrollBy(0, it.measuredHeight * subText1)
                }

            }
        }

        // A window that ends exactly on the last row reports 100 percent; with 17 rows, a top row
        // of 12 gives 100.
        val precent = if (currentLine + 5 != lines.size) (currentLine * 100) / lines.size else 100
        showToGlassPage(subText, precent)

        saveItem(fileContentId, countCharsToLine())
        return true
    }


    override suspend fun onNextUpLine(): Boolean {
        // Scrolls back one row height and sends only the new top row.
        if (!hasPreviousLine()) return false
        withContext(Dispatchers.Main) {
            binding?.apply {
                (rvContian.layoutManager as LinearLayoutManager).findViewByPosition(currentLine)?.let {
                    rvContian.smoothScrollBy(0, -it.measuredHeight)
                }
                dragging = false
            }
        }
        currentLine--
        scrollUpLine(currentLine)
        return true
    }

    override fun toPrePosition() {
        super.toPrePosition()
        // Restores the row from the offset stored in SharedPreferences and jumps the list there
        // without animation.
        currentLine = toPreIndex(true)
        LogUtils.info("[PrompterContentFragment] ", "toPreIndex  $currentLine   ")
        binding?.rvContian?.apply {
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(currentLine, 0)
        }
    }

    /**
     * Returns false while the spoken text still appears in the first two rows of the window. It
     * returns true only when the text appears in rows three to five. Punctuation, symbols and
     * separators are stripped from the rows, but not from the spoken text. A window shorter than
     * five rows throws inside subList and gives false.
     */
    override fun onSpeekMatch(speek: String): Boolean {
        try {
            var content = ""
            lines.subList(currentLine, currentLine + 2).forEach {
                content += it.uppercase()
            }
            content = content.replace(Regex("[\\p{P}\\p{S}\\p{Z}]"), "")


            if (content.contains(speek.uppercase())) {
                return false
            }

            content = ""
            lines.subList(currentLine + 2, currentLine + 5).forEach {
                content += it.uppercase()
            }
            content = content.replace(Regex("[\\p{P}\\p{S}\\p{Z}]"), "")
            LogUtils.info("[PrompterContentFragment] ", "onSpeekMatch  $speek  $content  ")
            return content.contains(speek.uppercase())
        } catch (e: Throwable) {
            LogUtils.info("[PrompterContentFragment] ", "onSpeekMatch  $e  ")
            return false
        }
    }

    /**
     * Sends up to five rows from currentLine at 0 percent, only when the top row has changed and
     * rows exist; when asked, it also saves the reached offset.
     */
    override fun syncContentToGlass(needSaveCharLine: Boolean) {
        if (currentLine != lastPosition) {
            if (lines.isNotEmpty()) {
                val lastPage = (currentLine + 5).coerceAtMost(lines.size)
                var subText = ""
                lines.subList(currentLine, lastPage).forEach {
                    subText += it.trimEnd() + System.lineSeparator()
                }
                lastPosition = currentLine
                command.showPage(subText, 0)

                if (needSaveCharLine) {
                    saveItem(fileContentId, countCharsToLine())
                }
            }
        }
    }

    companion object
}
