package com.ixlevel.aiglass

import android.Manifest
import android.app.Activity
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.doubao.MeetingAssistantModel
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.MeetingAssistantEntity
import com.ixlevel.aiglass.new_ui.compose.ComposeEntryActivity
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.aiglass.new_ui.meeting_assistant.ui.MeetingAssistantActivity
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantHistoryItemDetailVM
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantHistoryVM
import com.ixlevel.aiglass.new_ui.translate.TranslateConetnentActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.LlmStandIn

/** Meeting assistant: history list and delete (31), AI summary stored back to the meeting (32). */
@RunWith(RobolectricTestRunner::class)
class MeetingTest {
    private val db get() = AppDatabaseProvider.getDb()
    private fun unique(prefix: String) = "$prefix-${System.nanoTime()}"

    private fun meeting(location: String, content: String = "[]", timestamp: Long = System.currentTimeMillis()): MeetingAssistantEntity {
        val e = MeetingAssistantEntity(content = content, recordPath = "", location = location, language = "en", timestamp = timestamp)
        val id = runBlocking { db.MeetingAssistantDao().insert(e) }
        return e.copy(id = id)
    }

    @Test
    fun job31_meetingHistoryListsNewestFirstAndDeletes() {
        val tag = unique("room")
        val older = meeting("$tag-a", timestamp = System.currentTimeMillis() - 60_000)
        val newer = meeting("$tag-b")
        val vm = MeetingAssistantHistoryVM()
        vm.keyword = tag
        vm.getItems(true)
        assertTrue("the history is listed", AppHarness.waitUntil { vm.saveState.replayCache.firstOrNull() != null })
        assertEquals(listOf(newer.id, older.id), vm.saveState.replayCache.first()!!.map { it.id })

        vm.deleteItems(listOf(newer))
        assertTrue("the delete completes", AppHarness.waitUntil { vm.deleteState.replayCache.firstOrNull() == true })
        runBlocking {
            assertEquals(null, db.MeetingAssistantDao().getById(newer.id))
            assertEquals(older.location, db.MeetingAssistantDao().getById(older.id)!!.location)
        }
    }

    @Test
    fun job32_aiSummaryIsStreamedAndStoredWithTheMeeting() {
        val backend = AppHarness.backend()
        val llm = LlmStandIn.start()
        backend.llmConfig = llm.llmConfig()
        AppHarness.pointAt(backend)
        val stored = meeting(unique("hall"))
        val detail = MeetingAssistantHistoryItemDetailVM()
        detail.loadMeetingData(stored)

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val results = CopyOnWriteArrayList<String>()
        var ended = false
        var failed = false
        val model = MeetingAssistantModel(scope, true)
        model.setCallBack(object : ILLMResultCallBack {
            override fun onStart() {}
            override fun onError() { failed = true }
            override fun onResult(text: String) { results.add(text) }
            override fun onEnd() {
                // As the summary fragment does on onEnd: keep the text with the meeting.
                detail.meetingData!!.summary = results.lastOrNull().orEmpty()
                detail.updateMeetingData(detail.meetingData!!)
                ended = true
            }
        })
        val transcript = "2026-12-14 10:00:00  The budget for next year is approved.\n" +
            "2026-12-14 10:01:00  The launch moves to March.\n" +
            "2026-12-14 10:02:00  Anna will prepare the budget report.\n"
        model.requestLLMChat(transcript)
        assertTrue("the summary streams to its end", AppHarness.waitUntil(10000) { ended })
        assertTrue(!failed)
        val summary = results.last()
        assertTrue("grows chunk by chunk: $results", results.size > 1 && results.zipWithNext().all { (a, b) -> b.startsWith(a) })
        assertTrue("answers the summary prompt: $summary", summary.startsWith("Summary:") || summary.startsWith("总结："))
        assertTrue("summarises the transcript: $summary", summary.contains("budget"))
        assertTrue(llm.requests.isNotEmpty())
        assertTrue("the summary is stored", AppHarness.waitUntil {
            runBlocking { db.MeetingAssistantDao().getById(stored.id) }!!.summary == summary
        })
        scope.cancel()
        llm.stop()
    }

    @Test
    fun job22_job30_composeEntriesOpenTheLiveScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Home's Translate tile: the Compose translate page -> "Simultaneous interpretation"
        ComposeEntryActivity.startScreen(host, Screen.Translate)
        val translate = AppHarness.followNext<ComposeEntryActivity>()
        AppHarness.clickCompose(translate.window.decorView, host.getString(R.string.simu_interpretation))
        assertEquals(TranslateConetnentActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
        // the Compose meeting page -> "Live record"
        ComposeEntryActivity.startScreen(host, Screen.MeetingAssist)
        val meeting = AppHarness.followNext<ComposeEntryActivity>()
        AppHarness.clickCompose(meeting.window.decorView, host.getString(R.string.meeting_assistant_live_record))
        assertEquals(MeetingAssistantActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
    }
}
