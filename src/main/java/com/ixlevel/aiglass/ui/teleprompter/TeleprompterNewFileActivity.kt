/*
 * Provides a screen for writing a new teleprompter article or editing a stored one, or its AI
 * summary, with undo/redo and saving to the Room database. onCreate binds the views, installs a
 * text watcher that snapshots the editor before each change, reads the Intent extras and calls
 * loadArticle. loadArticle lets a database row override those extras, fills the fields, then
 * clears the history that setText produced. Saving runs from the save button or the back dialog
 * through saveArticle. saveArticle picks the date with resolveCreateDate, writes the entity on the
 * IO dispatcher and then finishes on the main thread. The undo and redo stacks are shared with the
 * watcher, and isRestoringHistory keeps the watcher from recording while a snapshot is restored.
 */
package com.ixlevel.aiglass.ui.teleprompter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.TeleprompterArticleEntity
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.manager.RouterManager
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//新建提词器文件界面
class TeleprompterNewFileActivity : AppCompatActivity() {
    // 通过lazy获取数据库实例
    private val database by lazy { AppDatabaseProvider.db }
    /**
     * Assigned in onCreate before loadArticle runs, because loadArticle writes into them.
     */
    private lateinit var titleInput: EditText
    private lateinit var dateView: TextView
    private lateinit var contentInput: EditText

    // 恢复历史时置位，避免记录历史
    private var isRestoringHistory = false

    // 文件数据
    private var articleId: String = ""
    /**
     * These hold the values last loaded from the Intent or the database, and resolveCreateDate
     * compares the editor against them to detect edits.
     */
    private var articleTitle: String? = null
    private var createDate: String = ""
    private var articleContent: String? = null
    private var aiSummary: String? = null
    /**
     * When true the content editor shows and saves aiSummary instead of articleContent.
     */
    private var isSummary = false
    /**
     * Set only by resolveCreateDate, and read later by the save coroutine to decide whether to
     * delete the old row and whether to report a failure.
     */
    private var isContentChanged = false

    // 是否为编辑模式，延迟从Intent读取
    private val isEditMode: Boolean by lazy { intent.getBooleanExtra("isEditMode", false) }

    // 历史记录数据类
    data class HistoryItem(val text: String, val cursor: Int)

    /**
     * The last element is the most recent snapshot, and the watcher caps this list at 20 entries.
     */
    private val undoStack = mutableListOf<HistoryItem>()
    private val redoStack = mutableListOf<HistoryItem>()
    private lateinit var undoButton: ImageView
    private lateinit var redoButton: ImageView

    // 当前日期时间，作为默认创建日期
    private val currentDateTime: String =
        LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))

    /**
     * Requires API 34, so the screen only compiles against that level.
     */
    @SuppressLint("MissingInflatedId")
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    override fun onCreate(savedInstanceState: Bundle?) {
        // 设置状态栏透明
        BarUtils.transparentStatusBar(this)
        // The status bar is made transparent before super.onCreate and before the content view is
        // set.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teleprompter_new_file)

        // 初始化视图引用
        titleInput = findViewById(R.id.et_title)!!
        dateView = findViewById(R.id.tv_date)!!
        contentInput = findViewById(R.id.et_content)!!
        undoButton = findViewById(R.id.iv_undo)!!
        redoButton = findViewById(R.id.iv_redo)!!

        // 文本变化前记录历史，用于撤销
        contentInput.addTextChangedListener(object : TextWatcher {
            // Captures the text and cursor before the edit lands. For example, typing "b" after
            // "a" pushes ("a", 1), so undo returns to "a" with the cursor at 1.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // 仅在非恢复历史状态时记录历史
                if (!isRestoringHistory) {
                    // 限制历史记录最多20条
                    if (undoStack.size >= 20) undoStack.removeAt(0)
                    undoStack.add(HistoryItem(s.toString(), contentInput.selectionStart))
                    // Any fresh edit discards the redo path, because those states no longer follow
                    // from the current text.
                    redoStack.clear()
                    refreshUndoRedoButtons()
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // 设置按钮点击事件
        undoButton.setOnClickListener { undo(it) }
        redoButton.setOnClickListener { redo(it) }
        refreshUndoRedoButtons()

        // 接收Intent数据
        createDate = intent.getStringExtra("fileDate") ?: currentDateTime
        // Intent values act only as a fallback, and loadArticle replaces them when a row with this
        // id exists.
        articleTitle = intent.getStringExtra("fileName")
        articleContent = intent.getStringExtra("fileContent")
        articleId = intent.getStringExtra("fileId") ?: ""
        isSummary = intent.getBooleanExtra("isSummary", false)

        // 加载文章数据
        loadArticle(articleId, isSummary)

        // 设置返回和保存点击事件
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { handleBackPress(it) }
        findViewById<TextView>(R.id.tv_save_file)!!.setOnClickListener { validateAndSave(it) }

        // 适配导航栏，调用公共工具类
        NavigationBarUtils.adjustWindowsInsets(this)
    }

    // 加载文章数据
    private fun loadArticle(id: String, isSummary: Boolean) {
        // Runs on lifecycleScope's main dispatcher, so the UI updates below need no thread switch
        // and stop when the activity is destroyed.
        lifecycleScope.launch {
            // 查询数据库
            val article = database.TeleprompterArticleDao().getTeleprompterById(id)

            // 数据库中存在则覆盖Intent数据
            if (article != null) {
                articleTitle = article.title
                createDate = article.createDate
                articleContent = article.content
                aiSummary = article.aiSummary
            }

            // 更新UI
            titleInput.setText(articleTitle)
            dateView.text = createDate
            // setText fires the watcher and pushes snapshots, which is why both stacks are cleared
            // right after.
            contentInput.setText(if (!isSummary) articleContent else aiSummary)

            // 清空历史记录并刷新按钮状态
            undoStack.clear()
            // After this the user cannot undo back to an empty editor.
            redoStack.clear()
            refreshUndoRedoButtons()
        }
    }

    /**
     * Blank or whitespace-only content exits at once. An article already stored under articleId
     * exits without saving. Otherwise a dialog offers to save or discard.
     */
    private fun handleBackPress(view: View) {
        lifecycleScope.launch {
            // 内容为空直接返回
            if (contentInput.text.toString().trim().isEmpty()) {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                return@launch
            }

            // 查询文章是否已保存
            val articleExists = database.TeleprompterArticleDao().findById(articleId)

            // Cancel discards the edits and finishes, while confirm goes through saveArticle,
            // which finishes on success.
            if (!articleExists) {
                DialogUtils.showCommon(
                    getString(R.string.does_this_text_need_to_be_saved),
                    confirmText = getString(R.string.save),
                    onCancelListener = {
                        LogUtils.info("[TeleprompterNewFileActivity] 取消保存")
                        finish()
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    },
                    onConfirmListener = { saveArticle() }
                )
            } else {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    private fun validateAndSave(view: View) {
        // 内容非空时保存，否则提示
        if (contentInput.text.toString().trim().isNotEmpty()) {
            saveArticle()
        } else {
            val msg = getString(R.string.content_cannot_be_empty)
            ToastUtils.show(msg)
        }
    }

    /**
     * If the title and editor text equal the loaded values, the shown date is kept. Otherwise the
     * current time is used and isContentChanged is set. The editor text is compared with
     * articleContent even in summary mode.
     */
    private fun resolveCreateDate(): String {
        // 内容未修改则沿用显示的日期，否则标记已修改并生成新日期
        return if (articleTitle == titleInput.text.toString() && articleContent == contentInput.text.toString()) {
            dateView.text.toString()
        } else {
            isContentChanged = true
            LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))
        }
    }

    /**
     * A new UUID is created only when no id was passed. An existing id keeps the id, and the
     * editor text goes into the content or the summary slot depending on isSummary.
     */
    private fun saveArticle() {
        // 标题为空时使用默认标题
        val finalTitle = titleInput.text.toString().ifEmpty { "Untitled" }
        val finalDate = resolveCreateDate()
        val content = contentInput.text.toString()

        // 准备保存的实体对象
        val article = if (articleId.isEmpty()) {
            // A new article starts with an empty summary.
            TeleprompterArticleEntity(
                UUID.randomUUID().toString(), finalTitle, finalDate, content, ""
            )
        } else {
            // Content mode keeps the stored aiSummary. Summary mode keeps articleContent and
            // stores the editor text as the summary.
            if (!isSummary) {
                TeleprompterArticleEntity(
                    articleId, finalTitle, finalDate, content, aiSummary!!
                )
            } else {
                TeleprompterArticleEntity(
                    articleId, finalTitle, finalDate, articleContent!!, content
                )
            }
        }

        // 在IO线程执行数据库操作
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The row under articleId is deleted before the insert only when resolveCreateDate
                // flagged a change.
                if (isContentChanged) {
                    database.TeleprompterArticleDao().delete(articleId)
                }
                database.TeleprompterArticleDao().insert(article)

                // 切换到主线程处理结果
                withContext(Dispatchers.Main) {
                    // In edit mode the id is returned to the caller. Otherwise the next screen
                    // opens with the id.
                    if (isEditMode) {
                        val intent = Intent().apply { putExtra("fileId", article.id) }
                        setResult(Activity.RESULT_OK, intent)
                    } else {
                        RouterManager.navigation("http://therouter.com/activity_prompter_main", article.id)
                    }
                    finish()
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                }
            } catch (e: Exception) {
                // 仅在内容已修改时提示保存失败
                if (isContentChanged) {
                    // Errors are surfaced only when isContentChanged is set, so an unchanged save
                    // that fails stays silent.
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(getString(R.string.save_failed) + "：${e.message}")
                    }
                }
            }
        }
    }

    // 撤销
    private fun undo(view: View) {
        // Pushes the current state onto redo before restoring, so redo can return to it.
        if (undoStack.isNotEmpty()) {
            val state = undoStack.removeAt(undoStack.lastIndex)
            // 添加当前状态到重做栈
            redoStack.add(HistoryItem(contentInput.text.toString(), contentInput.selectionStart))

            // 恢复状态时临时禁用历史记录
            isRestoringHistory = true
            // The flag is already set, so the watcher triggered here records nothing.
            contentInput.setText(state.text)
            // 确保光标位置不越界
            val safeCursor = state.cursor.coerceIn(0, state.text.length)
            // The cursor is clamped to the restored text. For example, a saved cursor of 5 on
            // 3-character text becomes 3.
            contentInput.setSelection(safeCursor)
            // Reset right after setSelection so later typing is recorded again.
            isRestoringHistory = false

            refreshUndoRedoButtons()
        }
    }

    // 重做
    private fun redo(view: View) {
        // Mirrors undo. The current state goes onto the undo stack, and the watcher's 20-entry cap
        // does not apply to this push.
        if (redoStack.isNotEmpty()) {
            val state = redoStack.removeAt(redoStack.lastIndex)
            // 添加当前状态到撤销栈
            undoStack.add(HistoryItem(contentInput.text.toString(), contentInput.selectionStart))

            // 恢复状态时临时禁用历史记录
            isRestoringHistory = true
            contentInput.setText(state.text)
            // 确保光标位置不越界
            val safeCursor = state.cursor.coerceIn(0, state.text.length)
            contentInput.setSelection(safeCursor)
            isRestoringHistory = false

            refreshUndoRedoButtons()
        }
    }

    // 根据历史栈刷新撤销/重做按钮状态
    private fun refreshUndoRedoButtons() {
        // Called after every stack change, so each button is enabled exactly when its stack has
        // entries.
        undoButton.isEnabled = undoStack.isNotEmpty()
        redoButton.isEnabled = redoStack.isNotEmpty()
    }

    companion object
}
