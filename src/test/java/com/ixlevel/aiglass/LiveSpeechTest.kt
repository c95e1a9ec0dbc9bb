/*
 * End-to-end Robolectric tests for live speech: real-time interpretation fed by the phone's mic, a
 * voice phrase on the glasses that starts translation, live meeting transcription saved with its
 * place, and an uploaded recording sent for offline recognition. Each test starts its vendor
 * servers and points the backend's environment config at them through vendors(), which registers
 * their shutdown in closers. finishAtEnd puts screen teardown at the front of closers, so screens
 * close before the servers stop. Audio comes either from a ShadowAudioRecord source that loops a
 * tone or from Opus frames sent by the simulated glasses, and the recognised text comes from
 * transcripts queued on the servers.
 */
package com.ixlevel.aiglass

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.ixlevel.aiglass.new_ui.meeting_assistant.adapter.LivingRecordAdapter
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.new_ui.meeting_assistant.ui.MeetingAssistantActivity
import com.ixlevel.aiglass.new_ui.meeting_assistant.ui.MeetingAssistantUploadRecordActivity
import com.ixlevel.aiglass.new_ui.translate.TranslateConetnentActivity
import com.ixlevel.aiglass.ui.translate.TranslateActivity
import com.ixlevel.aiglass.utils.LocationHelper
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.EllenoManager
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import kotlin.math.sin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import standin.BackendStandIn
import standin.DashScopeTranslationStandIn
import standin.DeviceShadows
import standin.PlaceGeocoder
import standin.DoubaoAsrStandIn
import standin.GlassesStandIn
import standin.OfflineRecognitionStandIn
import standin.OpusCodecStandIn
import standin.VendorConfig

/**
 * Live speech: real-time interpretation from the phone mic (22), voice-triggered translation on the glasses (23),
 * live meeting transcription saved with its place (30), a recording uploaded for offline recognition (33); the
 * vendors are their loopback stand-ins, reached through the environment config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceShadows.StandInBluetoothDevice::class, PlaceGeocoder::class])
class LiveSpeechTest {
    /**
     * A getter, so each read returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val glasses = GlassesStandIn()
    /**
     * Run by tearDown in list order; screen closers are inserted at the front, so they run before
     * the servers are stopped.
     */
    private val closers = mutableListOf<() -> Unit>()

    @Before
    fun setUp() {
        AppHarness.installProviders()
    }

    @After
    fun tearDown() {
        // The audio source, the geocoder result and the mic setting are global, so they are reset
        // here so the next test starts clean.
        ShadowAudioRecord.clearSource()
        PlaceGeocoder.place = emptyList()
        // job22 turns the glasses mic off, and this puts it back on.
        EllenoManager.localData().settingConfig.useGlassMic = true
        EllenoManager.bleConnManage().disconnect()
        DeviceShadows.uninstall()
        // Each closer runs inside runCatching, so one failure does not skip the rest.
        closers.forEach { runCatching { it() } }
    }

    /** The backend stand-in and the given vendors, applied as a fetched environment config. */
    private fun vendors(
        translation: DashScopeTranslationStandIn? = null,
        asr: DoubaoAsrStandIn? = null,
        offline: OfflineRecognitionStandIn? = null
    ): BackendStandIn {
        // The backend is always started and stopped; each vendor server is registered only if it
        // was passed.
        val api = AppHarness.backend().also { closers.add(it::stop) }
        translation?.let { closers.add(it::shutdown) }
        asr?.let { closers.add(it::shutdown) }
        offline?.let { closers.add(it::stop) }
        // Entries passed as null are left out of the config.
        AppHarness.pointAt(api) { VendorConfig.withVendors(it, asr = asr, translation = translation, offline = offline) }
        return api
    }

    /**
     * Closes the screen after the test, as the system ends a finishing activity, so that it is not the top activity
     * of the next test's app and its microphone is released.
     */
    private fun finishAtEnd(activity: Activity) {
        // Index 0: screens opened later are closed first, and all of them close before the servers
        // they use shut down.
        closers.add(0) {
            activity.finish()
            // Drives pause, stop and destroy directly, because finish alone does not run them.
            InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
            // Idling runs whatever work the destroy posted, such as releasing the mic, before the
            // next closer.
            AppHarness.idle()
        }
    }

    private fun connect() {
        // AppHarness.connectGlasses returns false if the link or the sync does not complete.
        assertTrue("connected and synced", AppHarness.connectGlasses(glasses))
    }

    /** A 440 Hz tone of the given length, 16 kHz mono. */
    private fun tone(seconds: Double = 1.0) = ShortArray((16000 * seconds).toInt()) { (sin(it * 2 * Math.PI * 440 / 16000) * 8000).toInt().toShort() }

    /** The phone's microphone hears a tone, paced at four times real time. */
    private fun phoneMicHearsSpeech() {
        // 32000 bytes is one second of 16 kHz 16-bit mono: the 16000 samples of tone() fill the
        // buffer exactly, little-endian as AudioRecord delivers PCM.
        val pcm = ByteBuffer.allocate(32000).order(ByteOrder.LITTLE_ENDIAN).apply { tone().forEach { putShort(it) } }.array()
        var at = 0
        // at is the read position in the loop and carries over between calls.
        val source = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Sleeps for a quarter of the audio's real length, e.g. a 3200 byte read (0.1 s)
                // sleeps 25 ms; a read under 128 bytes would give 0 ms and is raised to 1 ms.
                Thread.sleep((sizeInBytes * 1000L / 32000 / 4).coerceAtLeast(1))
                // Indexes wrap modulo the buffer, so the tone repeats without end.
                for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = pcm[(at + i) % pcm.size]
                at = (at + sizeInBytes) % pcm.size
                return sizeInBytes
            }
        }
        // Every AudioRecord the app creates from now on reads from this source, until tearDown
        // clears it.
        ShadowAudioRecord.setSourceProvider { source }
    }

    /**
     * The glasses' microphone hears speech (once the phone has opened it). Half a second is one sentence for the
     * translation stand-in, as [translationStandIn] sets it up (the app forwards PCM in chunks of >= 4800 bytes).
     */
    private fun glassesSpeak(seconds: Double = 0.5): Boolean {
        // Waiting for the mic keeps the frames from being sent before the phone has asked for
        // audio.
        assertTrue("the phone opens the glasses mic", DeviceShadows.waitUntil(5000) { glasses.micOpen })
        return glasses.sendMicFrames(OpusCodecStandIn.encode(tone(seconds)))
    }

    /**
     * At 16 kHz 16-bit, 0.5 s is 16000 bytes, just past the 15000 bytes set here as one sentence.
     */
    private fun translationStandIn() = DashScopeTranslationStandIn.start().apply { script.utteranceBytes = 15000 }

    /**
     * The target languages of the latest task, as the app put them in its parameters.
     */
    private fun translations(dash: DashScopeTranslationStandIn) =
        dash.tasks.last().getAsJsonObject("parameters").getAsJsonArray("translation_target_languages").map { it.asString }

    /**
     * Speech from the phone's mic is recognised and translated, shown in a row on the phone and
     * sent to the glasses, while the glasses' mic stays closed.
     */
    @Test
    fun job22_phoneMicSpeechIsTranslatedOnThePhoneAndShownOnTheGlasses() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val dash = translationStandIn()
        vendors(translation = dash)
        connect()
        // Set after connecting; with it false, the app records from the phone, whose source is
        // installed below.
        EllenoManager.localData().settingConfig.useGlassMic = false
        // The transcript is queued before the mic source exists, so the first sentence the server
        // detects gets this text.
        dash.script.queue("今天 天气 很好")
        phoneMicHearsSpeech()

        // Translate -> "Simultaneous interpretation" opens the registered activity_translate_conetnent
        val menu = AppHarness.launch<TranslateActivity>(Intent(app, TranslateActivity::class.java)).also(::finishAtEnd)
        AppHarness.tap(menu.findViewById<View>(R.id.ll_realtime_translate)!!)
        val screen = AppHarness.followNext<TranslateConetnentActivity>().also(::finishAtEnd)
        assertTrue("the glasses show the translate page", DeviceShadows.waitUntil { glasses.page == GlassesStandIn.PAGE_TRANSLATE })
        // The start button opens the translation task and starts recording.
        AppHarness.tap(screen.findViewById<View>(R.id.bt_start)!!)

        assertTrue("a row with the recognised and translated text", AppHarness.waitUntil(15000) {
            // A row matches only when its source text and its translation belong to the same
            // sentence.
            screen.getContentAdapter().items.any { it.sourceText == "今天 天气 很好" && it.targetText == "[en] 今天 天气 很好" }
        })
        // With no other choice made, the only target language is English.
        assertEquals(listOf("en"), translations(dash))
        assertTrue("the translation reaches the glasses", DeviceShadows.waitUntil {
            glasses.texts.any { it.page == GlassesStandIn.PAGE_TRANSLATE && it.text == "[en] 今天 天气 很好" }
        })
        assertTrue("the phone mic was used, not the glasses'", !glasses.micOpen)
    }

    /**
     * A spoken phrase in the glasses' AI hands over to translation on the glasses; a second
     * phrase, the exit phrase, ends the translation and goes home.
     */
    @Test
    fun job23_translatePhraseToTheGlassesAiStartsTranslationUntilTheExitPhrase() {
        val asr = DoubaoAsrStandIn.start()
        val dash = translationStandIn()
        vendors(translation = dash, asr = asr)
        connect()
        // The ASR server gives the AI session its phrase, and the translation server gets one
        // transcript per sentence, the second being the exit phrase.
        asr.script.queue("please open translation")
        dash.script.queue("早上好", "退出翻译")

        // the power double-click on the glasses home page starts the glasses AI, which listens
        glasses.doubleClickPower()
        assertTrue(DeviceShadows.waitUntil { glasses.page == GlassesStandIn.PAGE_POWER_AI })
        // The AI has a recognition session open before any audio is sent.
        assertTrue(DeviceShadows.waitUntil(5000) { asr.sessions.isNotEmpty() })
        // One second of audio carries the phrase to the ASR server.
        assertTrue(glassesSpeak(1.0))

        // the phrase hands over to translation on the glasses' translate page
        assertTrue("translation starts", DeviceShadows.waitUntil(10000) { glasses.page == GlassesStandIn.PAGE_TRANSLATE && dash.tasks.isNotEmpty() })
        DeviceShadows.waitUntil(2000) { glasses.micOpen }
        // Half a second is the first sentence for the translation server.
        assertTrue(glassesSpeak())
        // single fails if the task names more than one target language.
        val lang = translations(dash).single()
        assertTrue("the translation is shown", DeviceShadows.waitUntil(10000) {
            glasses.texts.any { it.page == GlassesStandIn.PAGE_TRANSLATE && it.text.contains("[$lang] 早上好") }
        })

        // the exit phrase ends it: a notice, then back to the home page
        assertTrue(glassesSpeak())
        // The exit notice must end with the text shown and a newline.
        assertTrue("the exit notice", DeviceShadows.waitUntil(10000) { glasses.texts.any { it.page == GlassesStandIn.PAGE_TRANSLATE && it.text.endsWith("退出翻译中...\n") } })
        // Home page and mic closed together show the translation has ended.
        assertTrue("back home", DeviceShadows.waitUntil(5000) { glasses.page == GlassesStandIn.PAGE_HOME && !glasses.micOpen })
    }

    /**
     * Pause, and a moment after the vendor's connection is closed (the app hears of the close on its own thread) Resume;
     * it returns once the vendor has a new task (its sentence ids start again at 0).
     */
    private fun pauseAndResume(toggle: View, dash: DashScopeTranslationStandIn) {
        // Counts the tasks before the pause, so a new one can be told apart after Resume.
        val tasks = dash.tasks.size
        AppHarness.tap(toggle)
        // Pause must close every connection to the translation server.
        assertTrue("paused", AppHarness.waitUntil { dash.connections.isEmpty() })
        Thread.sleep(500)
        AppHarness.tap(toggle)
        // A single new task shows Resume opened a fresh one and did not reuse the closed
        // connection.
        assertTrue("a new task after Resume", AppHarness.waitUntil(5000) { dash.tasks.size == tasks + 1 })
    }

    /**
     * A live meeting is shown on the glasses, can change language between Pause and Resume, and is
     * saved with its place, language, text and recording.
     */
    @Test
    fun job30_liveMeetingIsShownOnTheGlassesAndSavedWithItsPlace() {
        // Location permissions are needed for the location fix that the place of the saved meeting
        // is taken from.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val dash = translationStandIn()
        vendors(translation = dash)
        // The geocoder returns this address; the app builds "Hangzhou Xihu Wensan Rd90" from it:
        // locality, sub-locality, then street and house number joined with no space.
        PlaceGeocoder.place = listOf(Address(Locale.CHINA).apply {
            locality = "Hangzhou"; subLocality = "Xihu"; thoroughfare = "Wensan Rd"; subThoroughfare = "90"; countryCode = "CN"
        })
        val lm = app.getSystemService(LocationManager::class.java)
        // Both location and the GPS provider must be enabled, or the location request is not
        // served.
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // CMGApplication asks for one location fix each time the glasses connect
        connect()
        // The short idle lets the request made on connect be registered before the fix below is
        // delivered.
        AppHarness.idle(100)
        shadowOf(lm).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.13; time = System.currentTimeMillis() })
        assertTrue("the place is known", AppHarness.waitUntil { LocationHelper.locationDetailAddress == "Hangzhou Xihu Wensan Rd90" })
        // Two sentences, one before and one after the language change.
        dash.script.queue("the budget is approved", "the launch moves to March")

        val meeting = AppHarness.launch<MeetingAssistantActivity>(Intent(app, MeetingAssistantActivity::class.java)).also(::finishAtEnd)
        assertTrue(DeviceShadows.waitUntil { glasses.page == GlassesStandIn.PAGE_MEETING })
        val language = meeting.findViewById<TextView>(R.id.tv_current)!!
        // Simplified Chinese is the default language on the page.
        assertEquals(app.getString(R.string.chinese_simple), language.text.toString())
        AppHarness.tap(meeting.findViewById<View>(R.id.tv_start)!!)
        assertTrue(AppHarness.waitUntil(5000) { dash.tasks.isNotEmpty() })
        // The task must carry the language shown, zh for Simplified Chinese.
        assertEquals("the vendor gets the language shown", listOf("zh"), translations(dash))
        assertTrue(glassesSpeak())
        assertTrue("the text reaches the glasses", DeviceShadows.waitUntil(10000) {
            glasses.texts.any { it.page == GlassesStandIn.PAGE_MEETING && it.text == "[zh] the budget is approved" }
        })
        // The bubbles' translated texts, read from the list's adapter.
        fun bubbles() = (meeting.findViewById<RecyclerView>(R.id.rv_contian)!!.adapter as LivingRecordAdapter).items.map { it.targetText }
        assertEquals("the bubble", listOf("[zh] the budget is approved"), bubbles())

        // another language: open the picker, turn its wheel two rows on (Chinese, English, Japanese), close it; the
        // vendor's task after Pause and Resume gets it, and the next sentence gets its own bubble
        AppHarness.tap(language)
        // Scrolls the picker's wheel two item heights, from Chinese to Japanese.
        meeting.findViewById<RecyclerView>(R.id.rv_content)!!.smoothScrollBy(0, 2 * app.resources.getDimensionPixelSize(R.dimen.language_picker_item_height))
        // Two seconds of looper time let the smooth scroll finish and settle on a row.
        AppHarness.idle(2000)
        // A second tap closes the picker, keeping the row it settled on.
        AppHarness.tap(language)
        assertEquals(app.getString(R.string.japanese), language.text.toString())
        // The language is given to the server only with the new task that Resume opens.
        pauseAndResume(meeting.findViewById(R.id.iv_pause_or_resume)!!, dash)
        assertEquals(listOf("ja"), translations(dash))
        assertTrue(glassesSpeak())
        val rows = listOf("[zh] the budget is approved", "[ja] the launch moves to March")
        // Waits until the list matches, then the assertion below gives a clear message if it never
        // did.
        AppHarness.waitUntil(10000) { bubbles() == rows }
        assertEquals("one bubble each", rows, bubbles())

        // stop, and keep the record
        val before = runBlocking { AppDatabaseProvider.getDb().MeetingAssistantDao().getAll().first() }.map { it.id }.toSet()
        // Stop asks for confirmation in a dialog, which the idle lets appear.
        AppHarness.tap(meeting.findViewById<View>(R.id.iv_stop)!!)
        AppHarness.idle()
        AppHarness.tap(AppHarness.latestDialog()!!.findViewById<View>(R.id.tv_confirm)!!)
        assertTrue("the page closes once saved", AppHarness.waitUntil(5000) { meeting.isFinishing })
        // The new row is the only id that was not present before Stop.
        val saved = runBlocking { AppDatabaseProvider.getDb().MeetingAssistantDao().getAll().first() }.single { it.id !in before }
        assertEquals("Hangzhou Xihu Wensan Rd90", saved.location)
        assertEquals("ja", saved.language)
        rows.forEach { assertTrue(saved.content, saved.content.contains(it)) }
        // A standard WAV header is 44 bytes, so a longer file holds recorded audio.
        assertTrue("the recording is kept", File(saved.recordPath).length() > 44)
    }

    /**
     * In real-time interpretation, a sentence spoken after Pause and Resume gets its own row, and
     * both rows are saved in the translation record.
     */
    @Test
    fun job22_afterPauseAndResumeEachSentenceKeepsItsOwnRowAndIsSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val dash = translationStandIn()
        vendors(translation = dash)
        connect()
        dash.script.queue("before the pause", "after the pause")
        // Opened straight from its intent, without the menu; the glasses mic is used, as tearDown
        // left it on.
        val screen = AppHarness.launch<TranslateConetnentActivity>(Intent(app, TranslateConetnentActivity::class.java)).also(::finishAtEnd)
        AppHarness.tap(screen.findViewById<View>(R.id.bt_start)!!)
        assertTrue(AppHarness.waitUntil(5000) { dash.tasks.isNotEmpty() })
        assertTrue(glassesSpeak())
        assertTrue(AppHarness.waitUntil(10000) { screen.getContentAdapter().items.any { it.targetText == "[en] before the pause" } })
        // On this screen the pause toggle is ll_pause_or_resume, not the meeting page's image
        // button.
        pauseAndResume(screen.findViewById(R.id.ll_pause_or_resume)!!, dash)
        assertTrue(glassesSpeak())
        val rows = listOf("[en] before the pause", "[en] after the pause")
        fun shown() = screen.getContentAdapter().items.map { it.targetText }
        // Waits until the list matches; the assertion below fails with the rows shown if it never
        // did.
        AppHarness.waitUntil(10000) { shown() == rows }
        assertEquals("one row each", rows, shown())

        AppHarness.tap(screen.findViewById<View>(R.id.ll_stop)!!)
        AppHarness.tap(AppHarness.latestDialog()!!.findViewById<View>(R.id.tv_confirm)!!)
        assertTrue("the page closes once saved", AppHarness.waitUntil(5000) { screen.isFinishing })
        // The saved record takes its title from the first sentence recognised.
        val saved = runBlocking { AppDatabaseProvider.getDb().translateDao().getAll() }.first { it.title == "before the pause" }
        // getItem loads the full row with its content.
        val content = runBlocking { AppDatabaseProvider.getDb().translateDao().getItem(saved.id) }.dataContent!!
        rows.forEach { assertTrue(content, content.contains(it)) }
    }

    /**
     * A WAV file picked in the upload screen is uploaded to the backend and sent for offline
     * recognition; each upload makes its own task.
     */
    @Test
    fun job33_uploadedRecordingIsSubmittedForOfflineRecognition() {
        val offline = OfflineRecognitionStandIn.start()
        val api = vendors(offline = offline)
        // Uploading needs a logged-in user, so a user is created and its token is set on
        // AppInfoManager.
        AppInfoManager.token = api.login(api.addUser("13900033001", null, "secret123"))["token"] as String
        // 16000 bytes of silence: 8000 samples of 16-bit audio at 16 kHz, which is half a second,
        // hence a duration of 500 ms below.
        val pcm = ByteArray(16000)
        // Writes a 44 byte header for PCM, mono, 16 kHz, 32000 bytes per second, 2 byte frames and
        // 16 bits, then the samples. The RIFF size is 36 plus the data size, here 16036.
        fun wav() = File(app.cacheDir, "meeting-${System.nanoTime()}.wav").apply {
            writeBytes(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + pcm.size); put("WAVEfmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
                putInt(16000); putInt(32000); putShort(2); putShort(16); put("data".toByteArray()); putInt(pcm.size)
            }.array() + pcm)
        }
        val wav = wav()
        // The transcript is queued before the upload, so the first task gets it.
        offline.queueTranscript("Minutes of the meeting.")

        val page = AppHarness.launch<MeetingAssistantUploadRecordActivity>(Intent(app, MeetingAssistantUploadRecordActivity::class.java)).also(::finishAtEnd)
        // The upload button starts a picker for a result; the test answers it with a file URI as
        // the picker would.
        fun upload(file: File) {
            AppHarness.tap(page.findViewById<View>(R.id.tv_upload_record)!!)
            val picker = shadowOf(page).nextStartedActivityForResult
            // The picker must be a get-content request.
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        upload(wav)

        // The upload and the submission run in the background, so the test polls for the task.
        assertTrue("the recording is submitted", AppHarness.waitUntil(10000) { offline.tasks.isNotEmpty() })
        val task = offline.tasks.values.single()
        // The audio URL points at the file the backend stored; its name ends with the picked
        // file's name.
        assertTrue(task.audioUrl, task.audioUrl.startsWith(api.baseUrl + "/files/upload_") && task.audioUrl.endsWith(wav.name))
        assertEquals(20000000, task.statusCode)
        assertEquals("Minutes of the meeting.", task.text)
        assertEquals(500, task.durationMs)
        // a second recording is a task of its own
        upload(wav())
        // A new file with a new name makes a second task, and nothing is reused.
        assertTrue("two tasks", AppHarness.waitUntil(10000) { offline.tasks.size == 2 })
    }
}
