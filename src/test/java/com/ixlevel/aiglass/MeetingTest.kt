/*
 * Tests the meeting assistant's history. Meetings are inserted straight into the app database and
 * read back either through the history view model, or through the screens from the live meeting
 * page to a meeting's detail. On the detail page, the summary and outline tabs call a local LLM
 * server and store the results on the row. The last test only checks which activity each Compose
 * entry page starts. Rows are tagged with a nanoTime-based name, so other rows in the shared
 * database do not match a test's searches.
 */
package com.ixlevel.aiglass

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.MeetingAssistantEntity
import com.ixlevel.aiglass.new_ui.compose.ComposeEntryActivity
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import com.ixlevel.aiglass.new_ui.meeting_assistant.ui.MeetingAssistantActivity
import com.ixlevel.aiglass.new_ui.meeting_assistant.ui.MeetingAssistantHistoryActivity
import com.ixlevel.aiglass.new_ui.meeting_assistant.ui.MeetingAssistantHistoryItemDetailActivity
import com.ixlevel.aiglass.new_ui.meeting_assistant.vm.MeetingAssistantHistoryVM
import com.ixlevel.aiglass.new_ui.translate.TranslateConetnentActivity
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

/** Meeting assistant: history list and delete (31), reached from the live screen, with the AI summary and outline stored back to the meeting (32). */
@RunWith(RobolectricTestRunner::class)
class MeetingTest {
    /**
     * A getter, so every use goes through the provider's current database.
     */
    private val db get() = AppDatabaseProvider.getDb()
    private fun unique(prefix: String) = "$prefix-${System.nanoTime()}"

    /**
     * Inserts the row and returns a copy carrying the id the DAO assigned, since the entity passed
     * in still holds the default id.
     */
    private fun meeting(location: String, content: String = "[]", timestamp: Long = System.currentTimeMillis()): MeetingAssistantEntity {
        val e = MeetingAssistantEntity(content = content, recordPath = "", location = location, language = "en", timestamp = timestamp)
        val id = runBlocking { db.MeetingAssistantDao().insert(e) }
        return e.copy(id = id)
    }

    @Test
    fun job31_meetingHistoryListsNewestFirstAndDeletes() {
        val tag = unique("room")
        // One minute older, so the newest-first order is well defined.
        val older = meeting("$tag-a", timestamp = System.currentTimeMillis() - 60_000)
        val newer = meeting("$tag-b")
        val vm = MeetingAssistantHistoryVM()
        // Searching by the unique tag keeps other tests' rows out of the list, so exactly these
        // two come back.
        vm.keyword = tag
        vm.getItems(true)
        // Results arrive asynchronously on a replaying flow, and its cache is polled until the
        // first value is there.
        assertTrue("the history is listed", AppHarness.waitUntil { vm.saveState.replayCache.firstOrNull() != null })
        assertEquals(listOf(newer.id, older.id), vm.saveState.replayCache.first()!!.map { it.id })

        // Only the newer row is deleted; the checks below confirm it is gone and that the older
        // one survives with its location.
        vm.deleteItems(listOf(newer))
        assertTrue("the delete completes", AppHarness.waitUntil { vm.deleteState.replayCache.firstOrNull() == true })
        runBlocking {
            assertEquals(null, db.MeetingAssistantDao().getById(newer.id))
            assertEquals(older.location, db.MeetingAssistantDao().getById(older.id)!!.location)
        }
    }

    @Test
    fun job31_job32_historyOpensFromTheLiveScreenAndItsSummaryAndOutlineTabsFillFromTheLlm() {
        val backend = AppHarness.backend()
        val llm = LlmStandIn.start()
        // The backend hands this LLM config to the app when the app fetches its config.
        backend.llmConfig = llm.llmConfig()
        AppHarness.pointAt(backend)
        val said = listOf("The budget for next year is approved.", "The launch moves to March.", "Anna will prepare the budget report.")
        // The content is stored as the JSON of a ContentEntity list with ids "0" to "2", one entry
        // per sentence.
        val stored = meeting(unique("hall"), GsonUtils.toJson(said.mapIndexed { i, text -> ContentEntity("$i", targetText = text) }))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        // the live meeting screen's history icon -> the list, newest first -> the meeting's detail
        val live = AppHarness.launch<MeetingAssistantActivity>(Intent(app, MeetingAssistantActivity::class.java))
        // iv_settings is the live screen's history icon.
        AppHarness.tap(live.findViewById(R.id.iv_settings)!!)
        val history = AppHarness.followNext<MeetingAssistantHistoryActivity>()
        val list = history.findViewById<RecyclerView>(R.id.rv_contian)!!
        assertTrue("the saved meeting is listed", AppHarness.waitUntil { list.childCount > 0 })
        // The first child is the newest meeting, which is the one just stored.
        AppHarness.tap(list.getChildAt(0))
        val detail = AppHarness.followNext<MeetingAssistantHistoryItemDetailActivity>()

        // Rereads the row from the database on each call, so the waits below see the updates.
        fun saved() = runBlocking { db.MeetingAssistantDao().getById(stored.id) }!!
        AppHarness.tap(detail.findViewById(R.id.tv_summary)!!)
        assertTrue("the summary is stored", AppHarness.waitUntil(10000) { saved().summary.isNotBlank() })
        // Checks both the prefix of the stored text and that it mentions the meeting's content.
        assertTrue("summarises the meeting: ${saved().summary}", saved().summary.startsWith("Summary:") && saved().summary.contains("budget"))
        AppHarness.tap(detail.findViewById(R.id.tv_outline)!!)
        assertTrue("the outline is stored", AppHarness.waitUntil(10000) { saved().outline.startsWith("Outline:") })
        // Exactly one request per tab, so neither tab asked the LLM twice.
        assertEquals(2, llm.requests.size)
        llm.stop()
    }

    @Test
    fun job22_job30_composeEntriesOpenTheLiveScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A plain activity, created and resumed, used only to start the entry screens from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Home's Translate tile: the Compose translate page -> "Simultaneous interpretation"
        ComposeEntryActivity.startScreen(host, Screen.Translate)
        val translate = AppHarness.followNext<ComposeEntryActivity>()
        // Clicks the Compose node showing that text in the window's view tree.
        AppHarness.clickCompose(translate.window.decorView, host.getString(R.string.simu_interpretation))
        // Only the started intent's target class is checked; that screen is not launched.
        assertEquals(TranslateConetnentActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
        // the Compose meeting page -> "Live record"
        ComposeEntryActivity.startScreen(host, Screen.MeetingAssist)
        val meeting = AppHarness.followNext<ComposeEntryActivity>()
        AppHarness.clickCompose(meeting.window.decorView, host.getString(R.string.meeting_assistant_live_record))
        assertEquals(MeetingAssistantActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
    }
}
