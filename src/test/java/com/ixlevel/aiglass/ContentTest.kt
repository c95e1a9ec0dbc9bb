/*
 * Tests the app's stored content: teleprompter scripts and interpretation history are driven
 * through their screens, while AI history, translation history, document translation and text chat
 * are driven through their view models and services. Results are read back from the Room database
 * that AppDatabaseProvider returns, from view-model replay caches, or from exported files. Titles
 * carry a nanoTime suffix, so lookups by title find only the rows this test inserted. Tests that
 * need a server call AppHarness.backend() first, and the chat tests also start LlmStandIn and set
 * its config on the backend before pointing the app at it again.
 */
package com.ixlevel.aiglass

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.entity.AiChatMessageEntity
import com.ixlevel.aiglass.database.entity.TranslateItemContentEntity
import com.ixlevel.aiglass.new_ui.home.HomeActivity
import com.ixlevel.aiglass.new_ui.home.ui.AIFragment
import com.ixlevel.aiglass.new_ui.home.vm.AIHistoryVM
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.translate.TranslateConetnentActivity
import com.ixlevel.aiglass.new_ui.translate.vm.TranslateFileVM
import com.ixlevel.aiglass.new_ui.translate.vm.TranslateHistoryVM
import com.ixlevel.aiglass.ui.teleprompter.FileAdapter
import com.ixlevel.aiglass.ui.teleprompter.TeleprompterActivity
import com.ixlevel.aiglass.ui.teleprompter.TeleprompterNewFileActivity
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.llm.LLMResult
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import standin.LlmStandIn
import kotlinx.coroutines.runBlocking
import com.ixlevel.aiglass.new_ui.translate.ui.TranslateHistoryDetailActivity
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.manager.domain.ServerRegionHelper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Stored content: teleprompter scripts (26), AI history (36), translation history (25), document translation (24), text AI chat (35). */
@RunWith(RobolectricTestRunner::class)
class ContentTest {
    /**
     * A getter rather than a stored value, so each access returns the Application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabaseProvider.getDb()
    /**
     * Returns, for example, "script-123456789": the prefix plus the current nanoTime.
     */
    private fun unique(prefix: String) = "$prefix-${System.nanoTime()}"

    @Test
    fun job26_newScriptIsSavedThenDeletedFromTheList() {
        AppHarness.installProviders()
        val title = unique("script")
        val editor = AppHarness.launch<TeleprompterNewFileActivity>(Intent(app, TeleprompterNewFileActivity::class.java))
        editor.findViewById<EditText>(R.id.et_title)!!.setText(title)
        editor.findViewById<EditText>(R.id.et_content)!!.setText("Line one.\nLine two.")
        AppHarness.tap(editor.findViewById<TextView>(R.id.tv_save_file)!!)
        val dao = db.TeleprompterArticleDao()
        var id: String? = null
        // Saving runs off the UI thread, so this polls the DAO and keeps the new row's id for the
        // steps below.
        assertTrue("the script is stored", AppHarness.waitUntil {
            // first() takes the flow's current list, one snapshot per poll.
            id = runBlocking { dao.getAll().first() }.firstOrNull { it.title == title }?.id
            id != null
        })
        // The saved content must keep the line break exactly as typed.
        assertEquals("Line one.\nLine two.", runBlocking { dao.getTeleprompterById(id!!) }!!.content)

        // a long press selects the script, the delete bar asks with the count, OK deletes it
        val list = AppHarness.launch<TeleprompterActivity>(Intent(app, TeleprompterActivity::class.java))
        val rv = list.findViewById<RecyclerView>(R.id.rvFiles)!!
        assertTrue("listed", AppHarness.waitUntil { rv.childCount > 0 })
        // Finds the script's adapter position by fileId; if it is not bound, indexOfFirst gives
        // -1, the holder is null and the !! fails. The long press puts the list into selection
        // mode.
        rv.findViewHolderForAdapterPosition((rv.adapter as FileAdapter).currentList.indexOfFirst { it.fileId == id })!!.itemView.performLongClick()
        AppHarness.tap(list.findViewById(R.id.ll_delete_bar)!!)
        val confirm = AppHarness.latestDialog()!!
        // The dialog title is the delete_selected_record string formatted with a count of 1, since
        // one script is selected.
        assertEquals(app.getString(R.string.delete_selected_record, 1), confirm.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        AppHarness.tap(confirm.findViewById(R.id.tv_confirm)!!)
        // findById returns whether the row still exists, so the wait ends when it returns false.
        assertTrue("the script is deleted", AppHarness.waitUntil { !runBlocking { dao.findById(id!!) } })
    }

    @Test
    fun job36_aiHistorySplitsSavedConversationsIntoTodayAndOlder() {
        val today = AiChatMessageEntity(title = unique("today")).apply { dataContent = "[]" }
        // 3 × 86,400,000 ms puts this row three days back, so it belongs in the in-week list and
        // not today's.
        val old = AiChatMessageEntity(title = unique("old"), timestamp = System.currentTimeMillis() - 3 * 86_400_000L)
        runBlocking { db.aiChatDao().insert(today); db.aiChatDao().insert(old) }
        val vm = AIHistoryVM()
        vm.getHistoryList()
        // replayCache holds the last emission; the wait ends once the today list has been
        // published.
        assertTrue(AppHarness.waitUntil { vm.historyTodayListFlow.replayCache.firstOrNull() != null })
        // Not asserted here; the assertion below fails if the in-week list never came.
        AppHarness.waitUntil { vm.historyInWeekListFlow.replayCache.firstOrNull() != null }
        assertTrue(vm.historyTodayListFlow.replayCache.first()!!.any { it.id == today.id })
        assertTrue(vm.historyInWeekListFlow.replayCache.first()!!.any { it.id == old.id })
    }

    @Test
    fun job25_translationHistoryListsAndDeletes() {
        // a's title sorts after b's, yet the check below needs a listed first, so the list is not
        // ordered by title; b is stamped 1000 ms before now, while a keeps the entity's default
        // timestamp.
        val a = TranslateItemContentEntity(title = unique("b-talk"), voicePath = "")
        val b = TranslateItemContentEntity(title = unique("a-talk"), voicePath = "", timestamp = System.currentTimeMillis() - 1000)
        runBlocking { db.translateDao().insert(a); db.translateDao().insert(b) }
        val vm = TranslateHistoryVM()
        // "-talk" matches both titles, and also rows with that suffix from other tests.
        vm.keyword = "-talk"
        vm.getItems(true)
        assertTrue(AppHarness.waitUntil { vm.saveState.replayCache.firstOrNull() != null })
        val ids = vm.saveState.replayCache.first()!!.map { it.id }
        // a must be present and come before b; if b is missing, indexOf gives -1, the range is
        // empty and the check fails.
        assertTrue(ids.indexOf(a.id) in 0 until ids.indexOf(b.id))
        vm.deleteItems(listOf(a))
        // deleteState publishes true once the deletion has finished.
        assertTrue(AppHarness.waitUntil { vm.deleteState.replayCache.firstOrNull() == true })
        val left = runBlocking { db.translateDao().getAll() }.map { it.id }
        assertTrue(b.id in left && a.id !in left)
    }

    @Test
    fun job25_interpretationHistoryOpensFromTheLiveScreenAndItsDetailListsAndExportsTheSentences() {
        val said = listOf(ContentEntity("0", sourceText = "早上好", targetText = "[en] Good morning"), ContentEntity("1", sourceText = "天气很好", targetText = "[en] Fine weather"))
        // The sentences are stored as JSON in dataContent, and the detail screen must list them
        // back in the same order.
        val item = TranslateItemContentEntity(title = unique("live-talk"), voicePath = "").apply { dataContent = GsonUtils.toJson(said) }
        runBlocking { db.translateDao().insert(item) }
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // RECORD_AUDIO is granted first, so the live interpretation screen opens with the
        // permission already held.
        val live = AppHarness.launch<TranslateConetnentActivity>(Intent(app, TranslateConetnentActivity::class.java))
        // The settings icon on the live screen opens the history list, which followNext then
        // launches.
        AppHarness.tap(live.findViewById(R.id.iv_settings)!!)
        val history = AppHarness.followNext<com.ixlevel.aiglass.new_ui.translate.ui.TranslateHistoryActivity>()
        val list = history.findViewById<RecyclerView>(R.id.rv_contian)!!
        assertTrue("the saved interpretation is listed", AppHarness.waitUntil { list.childCount > 0 })
        AppHarness.tap(list.getChildAt(0))
        val detail = AppHarness.followNext<TranslateHistoryDetailActivity>()
        assertTrue("its sentences are listed", AppHarness.waitUntil {
            // Compares (source, target) pairs in order, so a missing, extra or reordered sentence
            // keeps the wait going.
            detail.adapter.items.map { it.sourceText to it.targetText } == said.map { it.sourceText to it.targetText }
        })
        // Export, named in its dialog: the file holds both sentences and their translations
        AppHarness.tap(detail.findViewById(R.id.ll_export)!!)
        val dialog = AppHarness.latestDialog()!!
        val name = unique("export")
        dialog.findViewById<EditText>(R.id.ed_intput_content)!!.setText(name)
        AppHarness.tap(dialog.findViewById(R.id.tv_confirm)!!)
        // The export is looked for in the public Documents directory.
        val dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS)
        var text = ""
        // Matched by prefix because the exported file name adds more after the typed name; the
        // wait ends once that file has text.
        assertTrue("exported", AppHarness.waitUntil { text = dir.listFiles().orEmpty().firstOrNull { it.name.startsWith(name) }?.readText().orEmpty(); text.isNotEmpty() })
        said.forEach { assertTrue(text, text.contains(it.sourceText!!) && text.contains(it.targetText!!)) }
    }

    @Test
    fun job25_historyDetailPlaysTheStoredRecordingAndPausesWhenLeft() {
        // 3200 zero bytes, so the recording file exists at the stored path.
        val voice = java.io.File(app.filesDir, unique("talk") + ".pcm").apply { writeBytes(ByteArray(3200)) }
        // ShadowMediaPlayer only plays data sources registered here; MediaInfo(4000, 0) gives a
        // 4000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.path), ShadowMediaPlayer.MediaInfo(4000, 0))
        val item = TranslateItemContentEntity(title = unique("talk"), voicePath = voice.path)
        AppHarness.installProviders()
        // Opens the detail page through the router with the item as its argument, skipping the
        // history list.
        RouterManager.navigation("http://therouter.com/activity_translate_history_detail", item)
        val detail = AppHarness.followNext<TranslateHistoryDetailActivity>()
        val play = detail.findViewById<android.view.View>(R.id.iv_pause_or_resume)!!
        AppHarness.tap(play)
        // Moves the clock 1000 ms, so playback runs and the seek bar has time to advance.
        AppHarness.idle(1000)
        assertTrue(detail.player.isPlaying)
        assertTrue("the progress follows", detail.findViewById<android.widget.SeekBar>(R.id.seek_bar)!!.progress > 0)
        // Calls onPause directly, as leaving the screen would.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail)
        assertTrue(!detail.player.isPlaying)
    }

    @Test
    fun job24_documentIsTranslatedByChunksAndSavedToHistory() {
        AppHarness.backend()
        val vm = TranslateFileVM()
        val text = "Hello world.\nSecond line."
        // translate suspends until done; the two-line text becomes one chunk per line.
        runBlocking { vm.translate(app, text) }
        val results = vm.translationItemFlow.replayCache.first()!!
        assertEquals(listOf("Hello world.", "Second line."), results.map { it.sourceText })
        // The backend returns each chunk prefixed with "[en] ", in chunk order.
        assertEquals(listOf("[en] Hello world.", "[en] Second line."), results.map { it.targetText })
        val name = unique("doc") + ".txt"
        runBlocking { vm.saveHistory(app, name) }
        // single() fails if no saved document, or more than one, has this file name.
        val saved = runBlocking { db.TranslateHistoryDao().getHistoriesByType(2) }.single { it.history.fileName == name }
        // Sorted by position, so the check follows the document's order.
        assertEquals(listOf("[en] Hello world.", "[en] Second line."), saved.items.sortedBy { it.position }.map { it.translation })
    }

    @Test
    fun job35_aiTabInAnOverseaRegionAnswersQuestionsTypedOneAfterAnother() {
        // The region is a static setting that outlives this test, so it is saved here and put back
        // in finally.
        val region = ServerRegionHelper.curServerRegion
        ServerRegionHelper.curServerRegion = "hk"
        val backend = AppHarness.backend()
        val llm = LlmStandIn.start()
        try {
            // backend() has already applied a config without the LLM settings, so they are set now
            // and applied again with pointAt.
            backend.llmConfig = llm.llmConfig()
            AppHarness.pointAt(backend)
            // Only the token is stored; the user info is not set, unlike in AppHarness.signIn.
            AppInfoManager.token = backend.login(backend.addUser("13900035001", null, "secret123"))["token"] as String
            val home = AppHarness.launch<HomeActivity>(Intent(app, HomeActivity::class.java))
            AppHarness.tap(home.findViewById(R.id.ll_ai)!!)
            // single() needs exactly one AIFragment after the tab switch.
            val tab = home.supportFragmentManager.fragments.filterIsInstance<AIFragment>().single()
            listOf("first question", "second question", "third question", "fourth question").forEach { question ->
                home.findViewById<EditText>(R.id.etMessage)!!.setText(question)
                // the reply streams in while the UI thread is still busy with the tap
                AppHarness.tap(home.findViewById(R.id.iv_add_or_send)!!, busyMs = 150)
                // Each reply must echo its own question and no request may still be pending before
                // the next question is typed; the message shows the last item if the wait times
                // out.
                assertTrue("answered, and the tab takes the next question: ${tab.adapter.items.lastOrNull()?.message}", AppHarness.waitUntil(10000) {
                    tab.adapter.items.last().message == "You said: $question" && !tab.adapter.hasRequesting()
                })
            }
            assertEquals("the Azure LLM answered", 4, llm.requests.count { it.get("model").asString == llm.azureChatModel })
        } finally {
            ServerRegionHelper.curServerRegion = region
            llm.stop()
        }
    }

    @Test
    fun job35_textChatIsAnsweredByTheRegionsLlmService() {
        val backend = AppHarness.backend()
        val llm = LlmStandIn.start()
        backend.llmConfig = llm.llmConfig()
        AppHarness.pointAt(backend)
        // On the Main dispatcher, the service's coroutines only run while waitUntil idles the
        // looper.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val service = ServiceModule.serviceFactory.createLLMService(scope)
        // A copy-on-write list, so results can be added while the condition iterates over it.
        val results = CopyOnWriteArrayList<LLMResult>()
        service.registerResultListener(scope) { results.add(it) }
        service.chatWithText("hello glasses")
        assertTrue("an answer streams back", AppHarness.waitUntil(10000) {
            // Passes whether the answer streams in pieces that join to contain the text, or
            // arrives as one message with the full echo.
            results.joinToString("") { it.message }.contains("hello glasses") || results.any { it.message.contains("You said: hello glasses") }
        })
        // Every result received, including partial ones, must carry the success code.
        assertTrue(results.all { it.resultCode == LLMResult.RESULT_SUCCESS })
        assertTrue(llm.requests.isNotEmpty())
        scope.cancel()
        llm.stop()
    }
}
