/*
 * Splits an AI reply into wrapped display lines and shows them on the glasses through a window of
 * up to PAGE_MAX_LINE lines. sendToGlass cancels any earlier send and calls onStart on the main
 * thread. It then builds the lines and starts an auto-scroll job. That job shows the first page
 * and advances line by line or page by page, as the glass config says, until the last line is in
 * view, then calls onEnd. Key presses stop auto-scroll and step the window by hand. The lines list
 * is guarded by lock, but currentLine is shared between coroutines without it.
 */
package com.ixlevel.aiglass.utils.manager

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.CharUtfUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Ai回复拆开返回指令到AR眼镜
 */
class AiToGlassHelper {

    /**
     * Replaced as a whole under lock each time prepareLines runs; every index below points into
     * this list.
     */
    private val lines = arrayListOf<String>()
    private var currentLine: Int = 0 //记录当前显示的起始行数（字符串index）

    private var scope = CoroutineScope(Dispatchers.IO)
    private var autoScrollJob: Job? = null
    private var sendJob: Job? = null

    private val lock = Any()

    private var resultListener: OnResultListener? = null

    interface OnResultListener {
        fun onStart()
        fun onEnd()
    }

    fun setOnResultListener(listener: OnResultListener) {
        resultListener = listener
    }

    /**
     * With isPower the text is the mine label, the question, a newline, then "AI: "; otherwise
     * only "AI: ". An empty reply gets the no-response string appended, so there is always
     * something to wrap.
     */
    private suspend fun prepareLines(question: String, aiResult: String, isPower: Boolean) {
        val lenght = aiResult.length
        var result = if (isPower) {
            XCResourceUtil.getString(R.string.ai_manager_text_mine) + question + " \n" + "AI: "
        } else {
            "AI: "
        }
        result += aiResult
        if (lenght == 0) {
            result += XCResourceUtil.getString(R.string.no_valid_response_received)
        }
        // Wrapping runs outside the lock; only the swap of list contents is locked.
        val allLines = CharUtfUtils.getAllLines(result)
        synchronized(lock) {
            lines.clear()
            lines.addAll(allLines)
        }
    }

    fun cancelTask() {
        sendJob?.cancel()
        autoScrollJob?.cancel()
    }

    private fun startAutoScroll() {
        cancelAutoScroll()
        autoScrollJob = scope.launch(Dispatchers.IO) {
            //开始自动滚动
            currentLine = 0
            val currentPageIndex = pageEndIndex()
            var showLines = ""
            synchronized(lock) {
                showLines = lines.subList(currentLine, currentPageIndex).joinToString("") { it }
            }
            val progress = getProgress(currentPageIndex)
            EllenoManager.command().aiCommand.showPage(showLines, progress)
            // the scroll mode is read once and kept for the whole run
            val turnLine = EllenoManager.localData().getGlassAIConfig().isTurnLine
            // In line mode the first page dwells as if it were 60% of its length, e.g. 100
            // characters ask getDelayTime(60).
            if (turnLine) {
                val length = showLines.length
                delay(EllenoManager.localData().getGlassAIConfig().getDelayTime((length * 0.6).toInt()).toLong())
            }else{
                delay(EllenoManager.localData().getGlassAIConfig().getDelayTime(showLines.length).toLong())
            }
            while (isActive && pageEndIndex() < lines.size){
                if (turnLine){
                    showNextLine()
                }else{
                    showNextPage()
                }
            }
            resultListener?.onEnd()
        }
    }

    private fun cancelAutoScroll() {
        autoScrollJob?.cancel()
    }

    @Synchronized
    private fun pageEndIndex(): Int {
        synchronized(lock) {
            // Exclusive end of the visible window, clamped to the list size.
            return (currentLine + PAGE_MAX_LINE).coerceAtMost(lines.size)
        }
    }

    /**
     * Percent of the text scrolled past, e.g. currentLine 5 of 12 lines gives 41; it is 100 once
     * the window reaches the last line.
     */
    private fun getProgress(currentPageIndex: Int): Int {
        if (currentPageIndex >= lines.size) {
            return 100
        }
        val progress = (currentLine * 100) / lines.size
        return progress
    }

    /**
     * One page back, clamped at 0, e.g. currentLine 7 gives 2.
     */
    private fun pageStartIndex(): Int {
        synchronized(lock) {
            return (currentLine - PAGE_MAX_LINE).coerceAtLeast(0)
        }
    }

     /**
      * Moves the window down one line and sends only its new bottom line, then waits for a time
      * based on that line's length.
      */
     suspend fun showNextLine() {
            currentLine++ // 滚动一行
            val currentPageIndex = pageEndIndex()
            var showText = synchronized(lock){
                lines[currentPageIndex - 1] // 取出该索引对应的字符串
            }

            LogUtils.info(TAG,"sendNextLineToGlass  ${showText}  ${currentLine}")
            val progress = getProgress(currentPageIndex)
            EllenoManager.command().aiCommand.showLineDown(showText, progress)
            delay(EllenoManager.localData().getGlassAIConfig().getDelayTime(showText.length).toLong())
    }

    suspend fun showNextPage(){
        currentLine = pageEndIndex()
        val startLine = pageEndIndex()
        var showText = ""
        synchronized(lock){
            showText = lines.subList(currentLine, startLine).joinToString("") { it }
        }
        val progress = getProgress(startLine)
            EllenoManager.command().aiCommand.showPage( showText,progress)
        delay(EllenoManager.localData().getGlassAIConfig().getDelayTime(showText.length).toLong())
    }

     /**
      * Moves the window up one line and sends the line at the new window's last index.
      */
     fun showPreviousLine() {
        if (currentLine == 0) return
        currentLine--
        val currentPageIndex = pageEndIndex()
        var showText = synchronized(lock){
            lines[currentPageIndex - 1]
        }
        val progress = getProgress(currentPageIndex)

        EllenoManager.command().aiCommand.showLineUp(showText, progress)
        EllenoManager.localData().getGlassAIConfig().getDelayTime(showText.length)
    }

    /**
     * Sends the whole window one page earlier.
     */
    fun showPreviousPage(){
        currentLine = pageStartIndex()
        val currentPageIndex = pageEndIndex()
        var showText = ""
        synchronized(lock){
            showText = lines.subList(currentLine, currentPageIndex).joinToString("") { it }
        }
        val progress = getProgress(currentPageIndex)
        EllenoManager.command().aiCommand.showPage(showText, progress)
    }

    /**
     * Auto-scroll is not restarted after a manual step.
     */
    fun onKeyDow(){
        cancelAutoScroll()
        scope.launch(Dispatchers.IO) {
            if (pageEndIndex() >= lines.size) {
                return@launch
            } // 不能再往下翻了
            if (EllenoManager.localData().getGlassAIConfig().isTurnLine){
                showNextLine()
            }else{
                showNextPage()
            }
        }
    }

    fun onKeyUp(){
        cancelAutoScroll()
        scope.launch(Dispatchers.IO) {
            if (currentLine <= 0) {
                return@launch
            } // 不能再往上翻了
            if (EllenoManager.localData().getGlassAIConfig().isTurnLine){
                showPreviousLine()
            }else{
                showPreviousPage()
            }
        }
    }

    /**
     * Any earlier send is cancelled first, so a new reply replaces the text being shown.
     */
    fun sendToGlass(question: String, text: String, isPowerAI: Boolean = true) {
        sendJob?.cancel()
        sendJob = scope.launch(Dispatchers.IO){
            withContext(Dispatchers.Main){
                resultListener?.onStart()
            }
            prepareLines(question, text, isPowerAI)
            currentLine = 0
            startAutoScroll()
        }
    }

    companion object{
        const val TAG = "[AiResultHelper] "
        /**
         * Greatest number of lines in one window.
         */
        const val PAGE_MAX_LINE = 5
    }

}
