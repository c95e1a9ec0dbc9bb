/*
 * Shows one stored teleprompter article as a list of wrapped lines and mirrors a five-line window
 * starting at currentLine onto the glasses through promptCommand. setConfig must supply
 * fileContentId before initView runs. initView wires the list listeners and calls loadData, which
 * reads the article off the main thread and hands the text to changeLayout to wrap into lines and
 * size the list. Manual scrolling, the IPrompterControl paging calls and speech matching all move
 * currentLine and push the window to the glasses. They also store a character offset per file in
 * shared preferences, so reopening or rewrapping at a new text size can map it back to a line.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.VibrateUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.databinding.FragmentLayoutPrompterContentBinding
import com.ixlevel.aiglass.new_ui.promptu.adapter.PrompterMainFragAdapter
import com.ixlevel.aiglass.new_ui.promptu.entity.SaveItemEntity
import com.ixlevel.aiglass.ui.teleprompter.TeleprompterNewFileActivity
import com.ixlevel.aiglass.utils.CharUtfUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingFragment
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.EllenoManager
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrompterContentFragment: BaseViewBindingFragment<FragmentLayoutPrompterContentBinding,BaseViewModel>() , IPrompterControl {

    companion object {

    }

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the result API
     * requires; an OK result from the edit screen reloads the article.
     */
    private val editLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onEditResult(result)
    }
    private val database by lazy { AppDatabaseProvider.db } // 全局共用
    /**
     * Must be set through setConfig before initView runs; every load and every saved position is
     * keyed by it.
     */
    lateinit var fileContentId: String
    /**
     * Set by loadData and by a real text size change, and cleared by changeLayout only after it
     * passes its early checks, so onResume relays out when an earlier changeLayout was skipped.
     */
    var needsReload = false
    var textSizeType =GlassSettingConst.FontSizeType.TYPE_MID
    /**
     * Wrapped display lines, where index i is list row i; changeLayout replaces them wholesale and
     * both the scroll listener and the control calls read them.
     */
    private val lines = arrayListOf<String>()
    private val adapter by lazy { PrompterMainFragAdapter() }
    private var content: String = ""

    /**
     * Index of the top line of the five-line window; written by the scroll listener and by the
     * suspend control calls.
     */
    @Volatile
    var currentLine: Int = 0
        private set
    /**
     * Value of currentLine when a page or line was last sent by showToGlassPage, scrollNextLine or
     * scrollUpLine; -1 forces the next syncContentToGlass to send.
     */
    private var lastShownLine = -1
    private val promptuConfig by lazy { EllenoManager.localData().promptuConfig }
    private val promptCommand by lazy { EllenoManager.command().promptCommand }
    private var scrollJob: Job? = null
    /**
     * Offset read once in initView; toPreIndex uses it unless asked to reread storage.
     */
    private var savedCharIndex = 0
    /**
     * Time of the last glasses update during a drag, used for the 250 ms throttle in onScrolled.
     */
    private var lastScrollTime = System.currentTimeMillis()
    /**
     * True while auto scroll or voice control drives the window; it blocks touches and makes the
     * scroll listener ignore the scrolls that the control calls start.
     */
    private var isAutoOrVoice = false
    private var layoutJob: Job? =null
    /**
     * Set only while the user drags, so only user scrolls save a position when the list settles.
     */
    private var userScrolled = false

    override fun getContentSize(): Int =
        content.length

    /**
     * True when some line lies below the current five-line window; a text of five lines or fewer
     * never advances. With 12 lines, currentLine 6 gives 11 < 12, so true; currentLine 7 gives
     * false.
     */
    @Synchronized
    private fun hasMoreLines(): Boolean {
        return if (lines.size <= 5) false else currentLine + 5 < lines.size
    }
    @Synchronized
    private fun canScrollUp(): Boolean {
        return currentLine > 0
    }

    override fun contentLayoutId(): Int {
        return R.layout.fragment_layout_prompter_content
    }

    /**
     * Returning true consumes the touch, so the list cannot be dragged while automatic or voice
     * control runs.
     */
    private fun shouldBlockTouch(v: View, event: MotionEvent) =
        isAutoOrVoice   // 条件为 true 就拦截

    override fun initView() {
        LogUtils.info("[PrompterContentFragment] ","initView")
        super.initView()
        // Read once here; later rewraps reposition from this value unless the text size changed.
        savedCharIndex = getSaveCharIndex(fileContentId)
        binding?.apply {
            rvContian.setOnTouchListener(::shouldBlockTouch)
            rvContian.adapter = adapter
            rvContian.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only a settle to idle (state 0) under manual control snaps and syncs.
                    if(isAutoOrVoice || newState != 0) return
                    scrollJob?.cancel()
                    // The snap waits briefly after the list settles; onScrolled cancels it if the
                    // list moves again.
                    scrollJob = mViewModel.scope.launch(Dispatchers.Main) {
                        delay(40)
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // Aligns the row at currentLine to the top: if more than half of it has
                        // scrolled off, it finishes scrolling past it, else it scrolls back. Row
                        // height 60 with top -40 gives offset 40, and 40 - 30 > 0, so it scrolls
                        // 20 forward; top -20 scrolls 20 back.
                        layoutManager.findViewByPosition(currentLine)?.let { item ->
                            val offset = abs(item.top)
                            if(offset != 0) {
                                if(offset - item.measuredHeight / 2 > 0) {
                                    rvContian.smoothScrollBy(  /* dx */ 0,
                                        /* dy */ item.measuredHeight - offset)
                                } else {
                                    rvContian.smoothScrollBy(  /* dx */ 0,
                                        /* dy */ -offset)
                                }
                            }
                        }
                    }
                    // Runs at once, before the delayed snap, sending the line that onScrolled
                    // found.
                    if(!isAutoOrVoice) { syncContentToGlass() }
                    // Saves only after a drag; control-driven scrolls clear userScrolled and save
                    // on their own.
                    if(userScrolled) { saveItem(fileContentId, countCharsBeforeLine()) }
                    userScrolled = false
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any movement cancels a pending snap so it never fights a running scroll.
                    scrollJob?.cancel()
                    if(!isAutoOrVoice) {
                        if(recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING)
                            userScrolled = true
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // The first visible row becomes the window top.
                        val index = layoutManager.findFirstVisibleItemPosition()
                        if (currentLine != index) {
                            currentLine = index
                            VibrateUtils.vibrate(10)

                            // While dragging, the glasses are updated at most once per 250 ms; a
                            // scroll reported in the idle state sends at once.
                            if(userScrolled && (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE || System.currentTimeMillis() - lastScrollTime  >= 250)) {
                                syncContentToGlass()
                                lastScrollTime = System.currentTimeMillis()
                            }
                        }
                    }
                }
            })

            rvContian.setOnLongClickListener(::onLongClickEdit)
            adapter.setOnItemLongClickListener(::onItemLongClickEdit)

            loadData()
        }
    }

    /**
     * Returns false so the long press is not marked consumed.
     */
    private fun onLongClickEdit(v: View?): Boolean {
        openEditActivity()
        return false
    }

    private fun onItemLongClickEdit(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ): Boolean {
        openEditActivity()
        return false
    }

    /**
     * Fetches the article on the IO dispatcher and sets title, date and list position on the main
     * thread. With isReload it stores offset 0 and runs changeLayout without repositioning, so an
     * edited article opens at its top. If the fragment is not resumed, changeLayout returns with
     * needsReload still true and onResume redoes it.
     */
    fun loadData(isReload: Boolean = false) {
        LogUtils.info("[PrompterContentFragment] ", "loadData  $needsReload")
        mViewModel.scope.launch(Dispatchers.IO) {
            val dao = database.TeleprompterArticleDao()
            val article = dao.getTeleprompterById(fileContentId)
            article?.let {
                withContext(Dispatchers.Main) {
                    binding?.apply {
                        tvTitle.text = article.title
                        tvDate.text = article.createDate
                        if(rvContian.childCount > 0)
                            rvContian.scrollToPosition(0)
                        // Reset together with the scroll to the top so the index matches the list.
                        currentLine = 0
                    }
                    content = article.content
                }
            }
            if(isReload) {
                saveItem(fileContentId, 0)
            }
            needsReload = true
            changeLayout(!isReload)
        }
    }

    suspend fun showFirstPage() {
        withContext(Dispatchers.Main) {
            binding?.rvContian?.apply {
                smoothScrollToPosition(0)
                userScrolled = false
            }
        }
        // 1. 把窗口指回第一行
        currentLine = 0
        // 2. 取可见的 5 行

        val end = lines.size.coerceAtMost(5)   // 防越界
        val body = lines
            .subList(currentLine, end)
            .fold("") { acc, line -> acc + line.trimEnd() + System.lineSeparator() }
        // 3. 更新眼镜并持久化
        showToGlassPage(body, 0)
        saveItem(fileContentId, countCharsBeforeLine())
    }

    /**
     * Sends only the line entering at the bottom of the window, lines[nextLine + 4], so callers
     * must ensure it exists. Percent is nextLine * 100 / size in integer math, or 100 once the
     * window reaches the last line. With 12 lines, nextLine 3 gives 25, and nextLine 7 gives 7 + 5
     * = 12, so 100.
     */
    suspend fun scrollNextLine(nextLine: Int) {
        LogUtils.info("[PrompterContentFragment] ","scrollNextLine  "+nextLine)
        val line = lines[nextLine + 4]
        val prcent = if(nextLine + 5 != lines.size) {
            100 * nextLine/lines.size
        } else {
            100
        }
        lastShownLine = currentLine
        promptCommand.showLineDown(line,prcent)
        val charLineIndex = countCharsBeforeLine()
        saveItem(fileContentId,charLineIndex)
    }

    /**
     * One-line-up counterpart: sends the new top line lines[upLine] with upLine * 100 / size.
     */
    suspend fun scrollUpLine(upLine: Int) {
        val line = lines[upLine]
        val prcent = 100 * upLine/lines.size
        lastShownLine = currentLine
        promptCommand.showLineUp(line,prcent)
        val charLineIndex = countCharsBeforeLine()
        saveItem(fileContentId,charLineIndex)
    }

    /**
     * Records the window as shown before sending, so syncContentToGlass will not resend it.
     */
    fun showToGlassPage(text: String,prcent: Int = 100) {
        lastShownLine = currentLine
        promptCommand.showPage(text,prcent)
    }

    fun countCharsBeforeLine(): Int {
        var count = 1
        runCatching {
            lines.subList(0, currentLine).forEach { count += it.length }
        }
        return count
    }

    /**
     * Opens the editor for this article; the result comes back through editLauncher.
     */
    fun openEditActivity() {
        val intent = Intent(requireContext(), TeleprompterNewFileActivity::class.java).apply {
            putExtra("fileId", fileContentId)
            putExtra("isEditMode", true)
            putExtra("isSummary", false)
        }
        editLauncher.launch(intent)
    }

    private fun onEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // 内容已更新，重新加载
            loadData(true)
        }
    }

    fun toPreIndex(isChangeTextSize: Boolean = false): Int {
        var savedCharIndex = if(isChangeTextSize) {
            getSaveCharIndex(fileContentId)
        } else { savedCharIndex }
        var sum = 0
        lines.forEachIndexed { idx, line ->
            sum += line.length
            if (savedCharIndex < sum) {
                return idx
            }
        }
        return (lines.size - 1).coerceAtLeast(0)
    }

    /**
     * The first stored entry for the id wins; the result is 0 when there is none.
     */
    fun getSaveCharIndex(id: String) = getSaveItems().find { it.fileId == id }?.saveCharIndex ?: 0

    /**
     * All positions live in one JSON array of SaveItemEntity under a single preference key; an
     * absent or empty value yields an empty list.
     */
    fun getSaveItems():ArrayList<SaveItemEntity> {
        val result = arrayListOf<SaveItemEntity>()
        val json = SPUtils.getInstance().getString("sp_save_content_lines",null)
        if(json.isNullOrEmpty()) {
            return result
        }
        val type = object : TypeToken<ArrayList<SaveItemEntity>>() {}.type
        return GsonUtils.fromJson(json, type)
    }

    /**
     * Rewrites the whole array on every call: it updates every entry with this id, or appends one,
     * then writes the list back.
     */
    fun saveItem(id: String, charLineIndex: Int) {
        LogUtils.info("[PrompterContentFragment] ","saveItem  $id   $charLineIndex")
        val list = getSaveItems()
        var entity: SaveItemEntity? = null
        list.forEach {
            if (id == it.fileId) {
                it.saveCharIndex = charLineIndex
                entity = it
            }
        }
        if (entity == null) list.add(SaveItemEntity(id,charLineIndex))
        SPUtils.getInstance().put("sp_save_content_lines", GsonUtils.toJson(list))
    }

    // ======================  IPrompterControl 接口实现  ======================
    override fun toPrePosition() {
        // Puts the list at the offset held in the field from initView, without sending anything to
        // the glasses.
        super.toPrePosition()
        currentLine = toPreIndex()
        LogUtils.info("[PrompterContentFragment] ", "toPreIndex  $currentLine   ")
        binding?.rvContian?.let {
            val layoutManager = it.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(currentLine, 0)
        }
    }

    /**
     * Advances one line. At the end it loops to the first page after a delay when the config asks,
     * or else returns false. Otherwise it waits a time derived from the current line's length,
     * moves currentLine, scrolls the list one row and sends the new bottom line.
     */
    override suspend fun onNextDownLine(needExcuteDelay: Boolean): Boolean {
        LogUtils.info("[PrompterContentFragment] ","onNextDownLine  "+hasMoreLines()+"  "+needExcuteDelay+"  "+currentLine)
        if (!hasMoreLines()) {
            return if (promptuConfig.isLoop) {
                delay(promptuConfig.getDelayTime(100))
                showFirstPage()
                true
            } else {
                false
            }
        }
        if(needExcuteDelay) {
            val textSize = lines[currentLine].length
            delay(promptuConfig.getDelayTime(textSize))
        }
        // hasMoreLines guaranteed currentLine + 5 < size, so lines[currentLine + 4] is valid in
        // scrollNextLine.
        currentLine += 1
        withContext(Dispatchers.Main) {
            binding?.apply {
                val layoutManager = rvContian.layoutManager as LinearLayoutManager
                layoutManager.findViewByPosition(currentLine)?.apply {
                    // Scrolls by the height of the row now at currentLine; if that row is not laid
                    // out, the list stays put but the glasses still advance.
                    rvContian.smoothScrollBy(0, this.measuredHeight)
                }
                // Keeps this control scroll from counting as a user drag.
                userScrolled = false
            }
        }
        scrollNextLine(currentLine)

        return true
    }

    override suspend fun onNextPageDown(needExcuteDelay: Boolean): Boolean {
        if (!hasMoreLines()) {
            return if (promptuConfig.isLoop) {
                delay(promptuConfig.getDelayTime(100))
                showFirstPage()
                true
            } else {
                false
            }
        }

        val pageSize = 5                       // 一页多少行
        // 1. 计算目标窗口起点
        val nextStart = if (currentLine + pageSize * 2 >= lines.size) {
            lines.size - pageSize              // 最后一页不足 pageSize，向前回退
        } else {
            currentLine + pageSize             // 正常翻页
        }

        // 2. 取出下一页正文（不足 5 行取剩余）
        val nextEnd = minOf(nextStart + pageSize, lines.size)   // 防越界
        // Rows the list must move. With 12 lines, currentLine 0 gives 0 + 10 < 12, so the start is
        // 5 and the list moves 5 rows. currentLine 5 gives 15 >= 12, so the start is 7 and it
        // moves 2. Since hasMoreLines held, the start is always past currentLine.
        val scrollLine = nextStart - currentLine
        val nextText = lines
            .subList(nextStart, nextEnd)
            .fold("") { acc, line -> acc + line.trimEnd() + System.lineSeparator() }


        if(needExcuteDelay) {
            // The wait scales with the length of the page about to be shown.
            delay(promptuConfig.getDelayTime(nextText.length))
        }
        // 3. 更新窗口起点
        currentLine = nextStart
        withContext(Dispatchers.Main) {
            binding?.apply {
                userScrolled = false
                val layoutManager = rvContian.layoutManager as LinearLayoutManager
                layoutManager.findViewByPosition(currentLine)?.apply {
                    // Takes one row's height times the row count, assuming rows of equal height.
                    rvContian.smoothScrollBy(0, this.measuredHeight * scrollLine)
                }
            }
        }
        // 4. 更新眼镜并持久化

        val prcent = if(currentLine + 5 != lines.size) {
            100 * currentLine/lines.size
        } else { 100 }
        showToGlassPage(nextText, prcent)
        saveItem(fileContentId, countCharsBeforeLine())

        return true
    }

    override suspend fun onNextPageUp(): Boolean {
        if (!canScrollUp()) return false
        LogUtils.info("[PrompterContentFragment] ","onNextPageUp  "+currentLine)
        val pageSize = 5
        // 1. 计算上一页起点
        val prevStart = (currentLine - pageSize).coerceAtLeast(0)
        // 2. 记录滚动偏移量
        val scrollLine = currentLine - prevStart
        withContext(Dispatchers.Main) {
            binding?.apply {
                val layoutManager = rvContian.layoutManager as LinearLayoutManager
                layoutManager.findViewByPosition(currentLine)?.apply {
                    LogUtils.info("[PrompterContentFragment] ","smoothScrollBy  "+(-(this.measuredHeight * scrollLine)))
                    rvContian.smoothScrollBy(0, -(this.measuredHeight * scrollLine))
                }
                userScrolled = false
            }
        }
        // 3. 更新窗口起点
        currentLine = prevStart
        // 4. 取出上一页正文（不足 5 行取剩余）
        val prevEnd = minOf(prevStart + pageSize, lines.size)

        val prevText = lines
            .subList(prevStart, prevEnd)
            .fold("") { acc, line -> acc + line.trimEnd() + System.lineSeparator() }

        val prcent = 100 * currentLine/lines.size
        // 5. 更新眼镜并持久化
        showToGlassPage(prevText, prcent)
        saveItem(fileContentId, countCharsBeforeLine())
        return true
    }

    /**
     * Scrolls one row up, measured on the row at currentLine, then sends only the new top line
     * through scrollUpLine.
     */
    override suspend fun onNextUpLine(): Boolean {
        if (!canScrollUp()) return false
        withContext(Dispatchers.Main) {
            binding?.apply {
                userScrolled = false
                val layoutManager = rvContian.layoutManager as LinearLayoutManager
                layoutManager.findViewByPosition(currentLine)?.apply {
                    rvContian.smoothScrollBy(0, -this.measuredHeight)
                }
            }
        }
        currentLine -= 1
        scrollUpLine(currentLine)
        return true
    }

    override fun onPause() {
        super.onPause()
        LogUtils.info("[PrompterContentFragment] ","onPause")
    }

    override fun onStop() {
        super.onStop()
        binding?.rvContian?.stopScroll()
    }
    override fun setConfig(id: String) {
        fileContentId = id
    }

    override fun onAutoOrVoice(isStart: Boolean) {
        // This flag also governs touch blocking and whether the scroll listener reacts.
        isAutoOrVoice = isStart
    }

    /**
     * Sends the window starting at currentLine, five lines or fewer, with the same percent rule as
     * scrollNextLine, and saves the offset only on request. It returns early when currentLine
     * equals lastShownLine; it sends through promptCommand directly and leaves lastShownLine as
     * is.
     */
    override fun syncContentToGlass(needSaveCharLine: Boolean) {
        if(currentLine == lastShownLine) return
        if(lines.isEmpty()) return
        LogUtils.info("[PrompterContentFragment] ","syncContentToGlass")
        val end = minOf(lines.size, currentLine + 5)   // 防越界
        val nextText = lines
            .subList(currentLine, end)
            .fold("") { acc, line -> acc + line.trimEnd() + System.lineSeparator() }
        val prcent = if (currentLine + 5 != lines.size) {
            100 * currentLine / lines.size
        } else {
            100
        }
        promptCommand.showPage(nextText,prcent)
        if(needSaveCharLine)
            saveItem(fileContentId,countCharsBeforeLine())
    }

    /**
     * Decides whether speech has moved past the current lines: text found in the current two lines
     * returns false, and text found in the following three returns true. Both sides are
     * uppercased, but only the lines have punctuation, symbols and spaces removed. With fewer than
     * five lines from currentLine, subList throws and the catch returns false.
     */
    override fun onSpeekMatch(speek: String): Boolean {
        // 从当前行取后两行内容，去除会影响匹配的符号
        return try {
            val nowLinesText = lines.subList(currentLine,currentLine + 2)
                .fold("") { acc, line -> acc + line.uppercase() }.replace(Regex("[\\p{P}\\p{S}\\p{Z}]"), "")
            if(nowLinesText.contains(speek.uppercase())) {
                return false
            }
            val nextLinesText = lines.subList(currentLine + 2,currentLine + 5)
                .fold("") { acc, line -> acc + line.uppercase() }.replace(Regex("[\\p{P}\\p{S}\\p{Z}]"), "")

            LogUtils.info("[PrompterContentFragment] ","onSpeekMatch  $speek  $nextLinesText  ")

            return nextLinesText.contains(speek.uppercase())
        } catch (e: Throwable) {
            LogUtils.info("[PrompterContentFragment] ","onSpeekMatch  $e  ")
            false
        }
    }

    override fun changeTextSize(textSizeType: GlassSettingConst.FontSizeType) {
        // Only a real change marks a reload; the relayout below runs either way.
        if(this.textSizeType != textSizeType) {
            LogUtils.info("[PrompterContentFragment] ", "changeTextSize  ")
            needsReload = true
        }
        this.textSizeType = textSizeType
        binding?.rvContian?.apply {
            // A zero fling plus stopScroll halts motion before the rows are rewrapped.
            fling(0, 0)
            stopScroll()
            // Posted so the relayout runs after pending view work; it rereads the stored offset.
            post{ relayoutWithPrePosition() }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.info("[PrompterContentFragment] ", "onResume  $needsReload")
        // Covers a changeLayout that was skipped because the fragment was not resumed or the text
        // was not yet loaded.
        if (needsReload) {
            changeLayout()
        }
    }

    /**
     * Rewraps content for the current text size at a width of 315 and rebuilds the list. It does
     * nothing unless the fragment is resumed and content is loaded, and a newer call cancels an
     * unfinished one. needsReload is cleared as soon as the work is launched, not when it ends.
     */
    fun changeLayout(needToPrePosition: Boolean = true, isChangeTextSize: Boolean = false) {
        if (!isResumed || content.isEmpty()) return
        layoutJob?.cancel()
        layoutJob = mViewModel.scope.launch {
            val wrapped = CharUtfUtils.getLines(
                content,
                getTextSize(textSizeType),
                315f
            )
            // Replaced only once wrapped: getLines suspends, and a layout (or another changeLayout)
            // in between must not find the list emptied or half filled.
            lines.clear()
            lines.addAll(wrapped)
            adapter.setTextSize(getTextSize(textSizeType))
            adapter.submitList(lines)
            binding?.let { holder ->
                // After the list's next layout: before it the list has no row to measure.
                holder.rvContian.post { holder.rvContian.doOnLayout {
                    // Mask height is the container height minus 10 dp and five rows. For example,
                    // 800 px, 10 dp = 30 px and 100 px rows give 270, and the bottom padding is
                    // that minus 10 dp again, 240. Row 0 is taken as present and as tall as the
                    // rest.
                    val lp = holder.maskView.layoutParams
                    lp.height = holder.flContent.measuredHeight -
                            ConvertUtils.dp2px(10f) -
                            holder.rvContian.getChildAt(0).measuredHeight * 5
                    holder.maskView.layoutParams = lp
                    holder.rvContian.setPadding(
                        0,
                        0,
                        0,
                        holder.maskView.layoutParams.height - ConvertUtils.dp2px(10f)
                    )
                    // Total character count, used only in the log.
                    var c = 0
                    lines.forEach {
                        c += it.length
                    }
                    // 重新定位到之前的行
                    if (needToPrePosition) {
                        // 用存好的字符指针算回新布局下的行号
                        currentLine = toPreIndex(isChangeTextSize)
                        LogUtils.info("[PrompterContentFragment] ", "toPreIndex  $currentLine   $c")
                        val layoutManager = holder.rvContian.layoutManager as LinearLayoutManager
                        layoutManager.scrollToPositionWithOffset(currentLine, 0)
                    }
                    // Reset so the following sync always sends the new wrapping; it passes false
                    // so a relayout does not rewrite the stored offset.
                    lastShownLine = -1
                    syncContentToGlass(false)
                } }
            }
        }
        needsReload = false
    }


    /**
     * Relayout for a text size change: it repositions from the offset reread from storage.
     */
    private fun relayoutWithPrePosition() {
        changeLayout(true, true)
    }

}
