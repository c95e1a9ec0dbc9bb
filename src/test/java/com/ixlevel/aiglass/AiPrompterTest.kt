/*
 * End-to-end Robolectric tests for the glasses' voice AI, the AI display settings, LLM tool
 * calling and the two teleprompter players, run against simulated glasses and pen and against
 * local vendor servers. Each test starts the servers it needs, adds their shutdown to stops, and
 * points the app's environment config at them with pointAtVendors. It then connects devices
 * through DeviceShadows and drives the app through its screens or the simulated devices. Finally
 * it polls until the effect shows on the glasses, the servers, the Room database or the settings
 * stored in MMKV. setUp clears the cached Bluetooth objects of the BLE singletons, and tearDown
 * disconnects, removes the device shadows and runs every registered stop.
 */
package com.ixlevel.aiglass

import android.bluetooth.BluetoothAdapter
import android.Manifest
import android.view.View
import android.widget.SeekBar
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.ixlevel.aiglass.database.TeleprompterArticleEntity
import com.ixlevel.aiglass.new_ui.promptu.ui.PrompterMainActivity
import com.ixlevel.aiglass.new_ui.promptu.ui.PrompterSettingActivity
import com.ixlevel.aiglass.ui.teleprompter.FileAdapter
import com.ixlevel.aiglass.ui.teleprompter.TeleprompterActivity
import com.ixlevel.aiglass.ui.teleprompter.TeleprompterFragment
import com.ixlevel.aiglass.ui.teleprompter.TeleprompterMainActivity
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.weight.SwitchView
import org.robolectric.Shadows.shadowOf
import standin.PenStandIn
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.google.gson.JsonParser
import com.ixlevel.aiglass.core.service.ServiceModule
import com.ixlevel.aiglass.core.service.llm.LLMResult
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.databinding.AdapterAiSettingBinding
import com.ixlevel.aiglass.new_ui.home.ui.AISettingActivity
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.manager.GlassConfigManager
import com.ixlevel.base_lib.manager.domain.ServerRegionHelper
import com.tencent.mmkv.MMKV
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import com.elleno.ble_lib.manager.BlePenBtConnectManager
import com.elleno.ble_lib.manager.GlassBtConnectManager
import com.elleno.ble_lib.const_.GlassSettingConst
import org.robolectric.util.ReflectionHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.BackendStandIn
import standin.DeviceShadows
import standin.DoubaoAsrStandIn
import standin.GlassesStandIn
import standin.LlmStandIn
import standin.OpusCodecStandIn
import standin.SerperStandIn
import standin.VendorConfig

/** Voice AI on the glasses (34), AI display settings (37), web search tool (38), teleprompter (27, 28, 29). */
@RunWith(RobolectricTestRunner::class)
class AiPrompterTest {
    /**
     * A getter, not a stored value, so each read returns the application Robolectric created for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance per test method, so each test drives its own simulated
     * glasses and reads only its own page, mic and text log.
     */
    private val glasses = GlassesStandIn()
    /**
     * Cleanup actions in the order they were registered; tearDown runs all of them, each inside
     * runCatching so one failing stop does not skip the rest.
     */
    private val stops = ArrayList<() -> Unit>()

    /**
     * Runs before every test: without the reset, the managers would keep the Bluetooth adapter and
     * scanner of an earlier test's application.
     */
    @Before
    fun setUp() {
        // The BLE managers and TheRouter outlive each test's app in this JVM (a process has one): as in a fresh
        // process they use this test's Bluetooth adapter and application.
        listOf("bluetoothManager", "bluetoothAdapter", "bleScanner").forEach { ReflectionHelpers.setField(GlassBtConnectManager, it, null) }
        // The pen manager has no scanner field to clear, only its manager and adapter.
        listOf("bluetoothManager", "bluetoothAdapter").forEach { ReflectionHelpers.setField(BlePenBtConnectManager, it, null) }
        AppHarness.installProviders()
    }

    @After
    fun tearDown() {
        // Disconnects through the app's own manager before the shadows go, so the next test does
        // not start with the old link still open.
        EllenoManager.bleConnManage().disconnect()
        DeviceShadows.uninstall()
        // Servers, coroutine scopes and the changed server region are undone here, after the
        // devices are gone.
        stops.forEach { runCatching(it) }
    }

    /** The backend's environment config with the vendor stand-ins added, applied as a fetched remote config is. */
    private fun pointAtVendors(backend: BackendStandIn, llm: LlmStandIn, asr: DoubaoAsrStandIn? = null, serper: SerperStandIn? = null) {
        // The transform receives the backend's config and adds the vendor endpoints; asr and
        // serper stay null for tests that do not need them.
        AppHarness.pointAt(backend) { VendorConfig.withVendors(it, llm = llm, asr = asr, serper = serper) }
    }

    /**
     * Every LLM server started this way is stopped in tearDown.
     */
    private fun llm() = LlmStandIn.start().also { stops.add { it.stop() } }

    /**
     * DeviceShadows.install must come first: connectBle looks the glasses up by address on the
     * default adapter, and the shadows answer for that device.
     */
    private fun connectGlasses() {
        DeviceShadows.install(glasses)
        EllenoManager.bleConnManage().connectBle(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(glasses.address))
        // Being connected is not enough: the wait also requires the version "1.0.0" reported in
        // glassInfo, which shows the device info exchange has finished.
        assertTrue("glasses connected", DeviceShadows.waitUntil {
            EllenoManager.bleClient().isConnect() && EllenoManager.bleClient().glassInfo.version == "1.0.0"
        })
    }

    /** [seconds] of a 440 Hz tone, 16 kHz mono PCM. */
    private fun speech(seconds: Double) = ShortArray((16000 * seconds).toInt()) { i -> (6000 * Math.sin(2 * Math.PI * 440 * i / 16000)).toInt().toShort() }

    /**
     * GlassConfigManager keeps its MMKV store in a private field, so reflection is the only way
     * for the test to read the raw JSON the settings screens wrote.
     */
    private fun aiStore(): MMKV =
        GlassConfigManager::class.java.getDeclaredField("mmkv").apply { isAccessible = true }.get(GlassConfigManager) as MMKV

    /**
     * The whole voice AI round trip: power double-click, speech, LLM answer on the glasses, a
     * second listening turn, the exit phrase, and the chat saved in the database.
     */
    @Test
    fun job34_powerDoubleClickStartsVoiceAiAnswersOnTheGlassesAndSavesTheChat() {
        val backend = AppHarness.backend()
        val llm = llm()
        val asr = DoubaoAsrStandIn.start().also { stops.add { it.shutdown() } }
        pointAtVendors(backend, llm, asr = asr)
        connectGlasses()

        glasses.doubleClickPower()
        // Exactly one ASR session means the app opened one recognition stream for the first
        // utterance.
        assertTrue("AI page opened and mic on", DeviceShadows.waitUntil { glasses.page == GlassesStandIn.PAGE_POWER_AI && glasses.micOpen && asr.sessions.size == 1 })
        // The transcript is queued before any audio is sent, so the recognition server answers the
        // next audio with this text; the tone only has to carry audio frames.
        asr.script.queue("What time is it")
        assertTrue(glasses.sendMicFrames(OpusCodecStandIn.encode(speech(1.0))))
        // Fifteen seconds covers recognition, the LLM call and the text command to the glasses.
        assertTrue("the answer reaches the glasses", DeviceShadows.waitUntil(15000) {
            glasses.texts.any { it.text.contains("You said: What time is it") }
        })
        // The question must have reached the LLM server inside a request body, not only on the
        // glasses.
        assertTrue(llm.requests.any { it.toString().contains("What time is it") })
        // after the answer the glasses listen again; the exit phrase ends the session
        assertTrue("listening again", DeviceShadows.waitUntil(15000) { glasses.micOpen && asr.sessions.size == 2 })
        // The second session gets the exit phrase, which must take the glasses back to the home
        // page and close the mic.
        asr.script.queue("AI exit")
        assertTrue(glasses.sendMicFrames(OpusCodecStandIn.encode(speech(1.0))))
        assertTrue("back on the home page", DeviceShadows.waitUntil(10000) { glasses.page == GlassesStandIn.PAGE_HOME && !glasses.micOpen })
        val dao = AppDatabaseProvider.getDb().aiChatDao()
        // The chat row is written off the main thread, so the DAO is polled with runBlocking on
        // each check until a row titled with the first question exists.
        assertTrue("the conversation is saved", AppHarness.waitUntil { runBlocking { dao.getAll() }.any { it.title == "What time is it" } })
        // getAll is used only to find the id; getItem loads the full row, whose dataContent can be
        // null, hence orEmpty below.
        val saved = runBlocking { dao.getItem(dao.getAll().first { it.title == "What time is it" }.id) }
        assertTrue(saved.dataContent.orEmpty().contains("You said: What time is it"))
    }

    /**
     * Taps in the AI settings screen must land in the key_glass_ai JSON in MMKV and in the
     * in-memory glassAIConfig.
     */
    @Test
    fun job37_aiDisplaySettingsAreSavedToKeyGlassAi() {
        AppHarness.installProviders()
        val screen = AppHarness.launch<AISettingActivity>(Intent(app, AISettingActivity::class.java))
        // Taps one row of a settings list through its data-binding holder and idles so the save
        // posted by the tap runs.
        fun click(rvId: Int, position: Int) {
            val rv = screen.findViewById<RecyclerView>(rvId)!!
            // A RecyclerView creates no view holders until it is measured and laid out; without
            // this, findViewHolderForAdapterPosition returns null.
            rv.measure(0, 0); rv.layout(0, 0, 480, 800)
            @Suppress("UNCHECKED_CAST")
            val holder = rv.findViewHolderForAdapterPosition(position) as DataBindingHolder<AdapterAiSettingBinding>
            AppHarness.tap(holder.binding.itemContian)
            AppHarness.idle()
        }
        click(R.id.rv_sroll_mode, 0) // page mode
        click(R.id.rv_speed_time, 2) // third speed
        // Reads the JSON back from MMKV rather than the in-memory config, so the test checks what
        // is persisted.
        val saved = JsonParser.parseString(aiStore().decodeString("key_glass_ai")).asJsonObject
        // Enum values are stored by name: row 0 of the mode list gives TYPE_PAGE and row 2 of the
        // speed list gives TYPE_LEVEL2.
        assertEquals("TYPE_PAGE", saved.get("turnMode").asString)
        assertEquals("TYPE_LEVEL2", saved.get("turnSpeedLevel").asString)
        // The in-memory config must agree with the stored JSON.
        val config = EllenoManager.localData().glassAIConfig
        assertEquals(EllenoSettingConst.AITurnMode.TYPE_PAGE, config.turnMode)
        // back to line mode: the speed goes back to the first level
        click(R.id.rv_sroll_mode, 1)
        // Row 1 of the mode list is line mode, and choosing it resets the stored speed from
        // TYPE_LEVEL2 to TYPE_LEVEL0.
        assertEquals("TYPE_LEVEL0", JsonParser.parseString(aiStore().decodeString("key_glass_ai")).asJsonObject.get("turnSpeedLevel").asString)
    }

    /**
     * An LLM service created for the overseas region must offer the search tool, run it when
     * called, and send the tool's output back in a second request.
     */
    @Test
    fun job38_azureLlmCallsTheRegisteredSearchToolWhichNeedsTheSerperKey() {
        val backend = AppHarness.backend()
        val llm = llm()
        val serper = SerperStandIn.start().also { stops.add { it.stop() } }
        serper.add("Paris weather today", "https://weather.example/paris", "Sunny in Paris, 21 degrees.")
        pointAtVendors(backend, llm, serper = serper)
        // The region is global state, so the old value is restored in tearDown through stops.
        val region = ServerRegionHelper.curServerRegion
        ServerRegionHelper.curServerRegion = "hk" // the oversea server region picks the Azure LLM
        stops.add { ServerRegionHelper.curServerRegion = region }
        // SupervisorJob keeps one failing child from cancelling the result listener; the scope is
        // cancelled at teardown.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        stops.add { scope.cancel() }
        val service = ServiceModule.serviceFactory.createLLMService(scope)
        // The listener may add results on a different thread from the one that polls them, so the
        // list must allow concurrent reads and writes.
        val results = CopyOnWriteArrayList<LLMResult>()
        service.registerResultListener(scope) { results.add(it) }
        // The search results added to the Serper server above would only be used if the tool
        // actually sent its request.
        service.chatWithText("search weather in Paris")
        assertTrue("the follow-up answer streams back", AppHarness.waitUntil(10000) {
            results.any { it.message.contains("weather in Paris") }
        })
        // Two requests: the first offers the tools and gets back a tool call, the second carries
        // the tool's output and yields the final answer.
        assertEquals(2, llm.requests.size)
        val offered = llm.requests[0].getAsJsonArray("tools")
        // Only the first offered tool is checked, by the function name inside it.
        assertEquals("Serper_search", offered[0].asJsonObject.getAsJsonObject("function").get("name").asString)
        // single fails if the follow-up has no tool message or more than one.
        val toolMessage = llm.requests[1].getAsJsonArray("messages").map { it.asJsonObject }.single { it.get("role").asString == "tool" }
        // The app ran the registered tool for the call. XCKeyManager.getSerperKey() is null here by design, and a null
        // X-API-KEY value makes the tool's request fail before it is sent: no search, an empty tool output.
        assertTrue(serper.requests.isEmpty())
        assertEquals("", toolMessage.get("content").asString)
        // The final streamed result is the LLM's answer to the empty tool output.
        assertEquals("I could not find anything about weather in Paris.", results.last().message)
    }

    private val phrases = listOf(
        "春天来了", "花儿开了", "小草绿了", "燕子飞回", "河水解冻", "农民播种",
        "小鸟唱歌", "蜜蜂采蜜", "孩子放风筝", "老人晒太阳", "雨水滋润", "万物生长"
    )

    /** A script of twelve lines, stored as TeleprompterNewFileActivity stores one, and its player opened as it opens it. */
    private fun openPlayer(summary: String = ""): Pair<PrompterMainActivity, String> {
        // nanoTime makes the id unique on every call, so a script inserted earlier cannot be
        // mistaken for this one.
        val id = "script-${System.nanoTime()}"
        val article = TeleprompterArticleEntity(id, "Spring", "2026/12/14 10:00:00", phrases.joinToString("\n"), summary)
        // The row must be in the database before navigation, because the player loads the script
        // by the id it is given.
        runBlocking { AppDatabaseProvider.getDb().TeleprompterArticleDao().insert(article) }
        RouterManager.navigation("http://therouter.com/activity_prompter_main", id)
        // followNext builds the activity the router just started; the id is returned with it for
        // progress and database checks.
        return AppHarness.followNext<PrompterMainActivity>() to id
    }

    /**
     * Reads the player's saved progress: a JSON array in SPUtils with one object per fileId. It
     * returns null when nothing is saved or the id has no entry.
     */
    private fun savedCharIndex(id: String): Int? {
        val json = SPUtils.getInstance().getString("sp_save_content_lines", null) ?: return null
        return JsonParser.parseString(json).asJsonArray.map { it.asJsonObject }.firstOrNull { it.get("fileId").asString == id }?.get("saveCharIndex")?.asInt
    }

    /**
     * The newer player: the first page goes to the glasses, the pen turns it, progress is saved,
     * and voice-follow scrolls the script as a line is read.
     */
    @Test
    fun job27_scriptPlaysOnTheGlassesPenTurnsPagesAndSpeechScrolls() {
        val backend = AppHarness.backend()
        val asr = DoubaoAsrStandIn.start().also { stops.add { it.shutdown() } }
        pointAtVendors(backend, llm(), asr = asr)
        val pen = PenStandIn()
        DeviceShadows.install(glasses, pen)
        connectGlasses()
        // The pen is found by address on the shadows installed together with the glasses.
        EllenoManager.blePenConnManage().connectBle(pen.address)
        assertTrue("pen connected", DeviceShadows.waitUntil { EllenoManager.blePenClient().isConnect() })
        // Set before the player opens, so voice-follow listens through the glasses' mic rather
        // than the phone's.
        EllenoManager.localData().promptuConfig.useGlassMicInscription = true
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        val (player, id) = openPlayer()
        assertTrue("the first page reaches the glasses", DeviceShadows.waitUntil(10000) {
            glasses.page == GlassesStandIn.PAGE_TELEPROMPTER && glasses.texts.any { it.text.startsWith("春天来了") && it.text.contains("河水解冻") }
        })
        // the pen's down key turns to the next page (page mode)
        pen.pressDown()
        assertTrue("next page", DeviceShadows.waitUntil(5000) {
            glasses.texts.last().let { it.mode == 1 && it.text.startsWith("农民播种") && it.text.contains("老人晒太阳") }
        })
        // A missing entry counts as 0, so the wait continues until the page turn has been saved
        // past the start.
        assertTrue("progress kept", AppHarness.waitUntil { (savedCharIndex(id) ?: 0) > 1 })

        // voice-follow: a line read a little below the top scrolls the script by a line
        AppHarness.tap(player.findViewById<View>(R.id.ll_voice_scroll)!!)
        assertTrue("glasses mic on", DeviceShadows.waitUntil { glasses.micOpen && asr.sessions.size == 1 })
        // Texts sent before the mic opened are ignored by the scroll check below.
        val before = glasses.texts.size
        asr.script.queue("蜜蜂采蜜")
        // The recognised line is queued before the audio, as in the voice AI test.
        assertTrue(glasses.sendMicFrames(OpusCodecStandIn.encode(speech(1.0))))
        assertTrue("scrolled by the speech", DeviceShadows.waitUntil(10000) {
            glasses.texts.drop(before).any { it.mode == 2 && it.text.startsWith("雨水滋润") }
        })
        // A second tap on the same control turns voice-follow off and must close the glasses' mic.
        AppHarness.tap(player.findViewById<View>(R.id.ll_voice_scroll)!!)
        assertTrue("mic off", DeviceShadows.waitUntil { !glasses.micOpen })
    }

    /**
     * The player is opened four times for the same script; each opening must list every line once
     * and size the mask over the list.
     */
    @Test
    fun job27_playerOpensEveryTimeWithEachLineOnceAndItsMaskSized() {
        AppHarness.installProviders()
        // the list is wrapped both on resume and once the script is read; each opening shows each line once
        val (first, id) = openPlayer()
        // The first round reuses the player from openPlayer and the next three open new ones
        // through the router with the same id.
        repeat(4) { i ->
            val player = if (i == 0) first else {
                RouterManager.navigation("http://therouter.com/activity_prompter_main", id)
                AppHarness.followNext<PrompterMainActivity>()
            }
            val list = player.findViewById<RecyclerView>(R.id.rv_contian)!!
            val mask = player.findViewById<View>(R.id.mask_view)!!
            // The mask height is set only after layout, so the wait needs a non-zero height and at
            // least one laid-out row before measuring.
            assertTrue("the mask is sized", AppHarness.waitUntil { mask.layoutParams.height != 0 && list.childCount > 0 })
            // Twelve items and not twenty-four: the list is not filled twice on resume.
            assertEquals(phrases.size, list.adapter!!.itemCount)
            // the mask leaves five rows and a 10 dp margin uncovered
            assertEquals(player.findViewById<View>(R.id.fl_content)!!.height - ConvertUtils.dp2px(10f),
                mask.layoutParams.height + list.getChildAt(0).measuredHeight * 5)
            // Each player is finished and idled before the next one opens.
            player.finish()
            AppHarness.idle()
        }
    }

    /**
     * A player recreated as on a rotation must load and show the script again.
     */
    @Test
    fun job27_playerShowsTheScriptAgainWhenRecreated() {
        val (first, id) = openPlayer()
        first.finish()
        RouterManager.navigation("http://therouter.com/activity_prompter_main", id)
        // nextStarted returns the router's intent, which carries the script id; setup runs create,
        // start and resume.
        val controller = Robolectric.buildActivity(PrompterMainActivity::class.java, AppHarness.nextStarted()).setup()
        controller.recreate() // as on a rotation
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_contian)!!
        assertTrue("the script shows", AppHarness.waitUntil { list.adapter?.itemCount == phrases.size })
    }

    /**
     * Opening the AI summary tab must make the LLM summarise the script and store the summary on
     * the script's row without changing its content.
     */
    @Test
    fun job28_aiSummaryTabWritesTheSummaryBackToTheScript() {
        val backend = AppHarness.backend()
        val llm = llm()
        pointAtVendors(backend, llm)
        val (player, id) = openPlayer()
        // Page 1 of the pager is the AI summary tab; selecting it starts the request.
        player.findViewById<ViewPager2>(R.id.vp_contain)!!.currentItem = 1
        val dao = AppDatabaseProvider.getDb().TeleprompterArticleDao()
        assertTrue("summary stored", AppHarness.waitUntil(10000) { runBlocking { dao.getTeleprompterById(id) }?.aiSummary.orEmpty().isNotEmpty() })
        val stored = runBlocking { dao.getTeleprompterById(id) }!!
        // The stored summary must begin with the prefix "总结：" and quote at least one script line.
        assertTrue("a summary of the script: ${stored.aiSummary}", stored.aiSummary.startsWith("总结：") && phrases.any { stored.aiSummary.contains(it) })
        assertEquals(phrases.joinToString("\n"), stored.content)
        // At least one request must carry a script line.
        assertTrue(llm.requests.any { it.toString().contains("孩子放风筝") })
    }

    /**
     * Settings chosen in the player's settings screen must reach promptuConfig, the
     * key_glass_promptuer JSON in MMKV and the glasses.
     */
    @Test
    fun job29_playerSettingsReachTheConfigAndTheGlasses() {
        AppHarness.installProviders()
        connectGlasses()
        val (player, _) = openPlayer()
        // The title bar's right image opens the settings screen, which followNext then builds.
        AppHarness.tap(player.titleView.rightImageView)
        val settings = AppHarness.followNext<PrompterSettingActivity>()
        fun clickRow(rvId: Int, position: Int) {
            val rv = settings.findViewById<RecyclerView>(rvId)!!
            // The settings list is laid out only 200 px high here, so the row is scrolled to first
            // or its view holder would not exist.
            rv.scrollToPosition(position)
            rv.measure(0, 0); rv.layout(0, 0, 1080, 200)
            val holder = rv.findViewHolderForAdapterPosition(position)
            // The message lists the adapter size, the shown children, the layout manager and the
            // height, to help when the row is missing.
            assertTrue("row $position of ${rv.adapter?.itemCount}, ${rv.childCount} shown, ${rv.layoutManager}, ${rv.height}", holder != null)
            AppHarness.tap(holder!!.itemView.findViewById<View>(R.id.item_contian)!!)
            AppHarness.idle()
        }
        // Each settings item holds a SwitchView under the base library's sv_item id.
        fun switchOf(itemId: Int) = settings.findViewById<View>(itemId)!!.findViewById<SwitchView>(com.ixlevel.base_lib.R.id.sv_item)!!
        clickRow(R.id.rv_sroll_mode, 1) // line by line
        clickRow(R.id.rv_speed_time, 2)
        settings.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(2)!!.select() // 5 s countdown
        // A tap flips the switch, so the expected value is the opposite of its state before the
        // tap.
        val useMic = !switchOf(R.id.item_use_mic).isSelected
        AppHarness.tap(switchOf(R.id.item_use_mic))
        val notify = switchOf(R.id.item_smart_notify)
        val receiving = !notify.isSelected
        AppHarness.tap(notify)
        AppHarness.idle()
        val config = EllenoManager.localData().promptuConfig
        assertTrue(config.isTurnLine)
        // Row 2 of the speed list is the third enum value.
        assertEquals(EllenoSettingConst.PromptuTurnSpeedLevel.values()[2], config.turnSpeedLevel)
        // Tab 2 gives a countdown of 5 seconds in the config.
        assertEquals(5, config.downTimeLength)
        assertEquals(useMic, config.useGlassMicInscription)
        val store = GlassConfigManager::class.java.getDeclaredField("mmkv").apply { isAccessible = true }.get(GlassConfigManager) as MMKV
        val saved = JsonParser.parseString(store.decodeString("key_glass_promptuer")).asJsonObject
        assertEquals("TYPE_LINE", saved.get("turnMode").asString)
        // The stored JSON keeps the tab index (2) under downTime, while the config holds the
        // length in seconds (5).
        assertEquals(2, saved.get("downTime").asInt)
        assertEquals(useMic, saved.get("useGlassMicInscription").asBoolean)
        // receiving messages while prompting is the normal inscription mode (0), else do-not-disturb (1)
        assertTrue("message mode reaches the glasses", DeviceShadows.waitUntil { glasses.settings["INSCRIPTION_MODE"] == if (receiving) 0 else 1 })
        // Finishing the settings screen returns to the player opened above.
        settings.finish()

        // back in the player: the font size goes to the glasses, the countdown runs before the even scroll
        val seek = player.findViewById<SeekBar>(R.id.sb_text)!!
        seek.progress = 2
        // Setting progress in code does not count as a user change, so the listener is called
        // directly with fromUser true, as a drag would call it.
        shadowOf(seek).onSeekBarChangeListener.onProgressChanged(seek, 2, true)
        // Level 2 must reach the glasses as their FONT_SIZE setting.
        assertTrue("font size on the glasses", DeviceShadows.waitUntil { glasses.settings["FONT_SIZE"] == 2 })
        AppHarness.tap(player.findViewById<View>(R.id.ll_uniform_scroll)!!)
        // The even scroll starts with the 5 s countdown chosen above.
        assertTrue("countdown on the glasses", DeviceShadows.waitUntil { glasses.countdown == 5 })
    }

    /**
     * Connects the pen and waits until the app has read its battery level.
     */
    private fun connectPen(pen: PenStandIn) {
        EllenoManager.blePenConnManage().connectBle(pen.address)
        // its key and battery notifications are on once the battery level is read
        assertTrue("pen connected", DeviceShadows.waitUntil {
            // A matching battery level shows the read completed and not only the link.
            EllenoManager.blePenClient().isConnect() && EllenoManager.blePenClient().dataInfo.batteryLevel == pen.battery
        })
    }

    /**
     * The older player, opened from the script list: first page on the glasses, pen page turns,
     * saved progress, voice scrolling until the last page, and the pen's back key.
     */
    @Test
    fun job27_scriptListOpensTheOlderPlayerWhoseFirstPageReachesTheGlassesAndThePenTurnsIt() {
        pointAtVendors(AppHarness.backend(), llm(), asr = DoubaoAsrStandIn.start().also { stops.add { it.shutdown() } })
        // This player's voice scrolling depends on settingConfig.useGlassMic, not on the promptu
        // config.
        EllenoManager.localData().settingConfig.useGlassMic = true
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val pen = PenStandIn()
        DeviceShadows.install(glasses, pen)
        connectGlasses()
        connectPen(pen)
        // Page mode is set before the player opens, so it shows whole pages.
        EllenoManager.localData().promptuConfig.turnMode = EllenoSettingConst.PromptuTurnMode.TYPE_PAGE
        val id = "script-${System.nanoTime()}"
        runBlocking {
            AppDatabaseProvider.getDb().TeleprompterArticleDao()
                .insert(TeleprompterArticleEntity(id, "Spring", "2026/12/14 10:00:00", phrases.joinToString("\n"), ""))
        }
        // The list screen loads its files asynchronously, so the wait below polls for the row.
        val list = AppHarness.launch<TeleprompterActivity>(Intent(app, TeleprompterActivity::class.java))
        val rv = list.findViewById<RecyclerView>(R.id.rvFiles)!!
        var position = -1
        // position is assigned inside the wait, so once the wait returns it holds the row of this
        // script.
        assertTrue("the script is listed", AppHarness.waitUntil {
            position = (rv.adapter as FileAdapter).currentList.indexOfFirst { it.fileId == id }
            position >= 0
        })
        // Scrolling and idling lay the row out, so its view holder exists for the tap.
        rv.scrollToPosition(position)
        AppHarness.idle()
        AppHarness.tap(rv.findViewHolderForAdapterPosition(position)!!.itemView)
        // The tapped row must start TeleprompterMainActivity, not the newer player.
        val opened = AppHarness.nextStarted()!!
        assertEquals(TeleprompterMainActivity::class.java.name, opened.component!!.className)
        // The activity is built from the started intent, so the file id it carries reaches the
        // player.
        val controller = Robolectric.buildActivity(TeleprompterMainActivity::class.java, opened).setup()
        val player = controller.get()
        assertEquals(id, player.fileId)
        assertTrue("the first page reaches the glasses", DeviceShadows.waitUntil(10000) {
            glasses.page == GlassesStandIn.PAGE_TELEPROMPTER &&
                glasses.texts.any { it.mode == 1 && it.text.startsWith("春天来了") && it.text.contains("河水解冻") && !it.text.contains("农民播种") }
        })
        // the player ignores pen keys in its first 500 ms of wall-clock time (System.currentTimeMillis, which
        // Robolectric's looper clock does not move)
        Thread.sleep(600)
        // After the 600 ms wait, the player no longer ignores pen keys.
        pen.pressDown()
        assertTrue("the pen's down key shows the next page", DeviceShadows.waitUntil(5000) {
            glasses.texts.last().let { it.mode == 1 && it.text.startsWith("农民播种") && it.text.contains("老人晒太阳") }
        })
        // The saved progress is JSON under SP_SAVE_LINES; the quoted id shows this script has an
        // entry.
        assertTrue("the progress is kept", AppHarness.waitUntil {
            SPUtils.getInstance().getString(TeleprompterFragment.SP_SAVE_LINES, "").contains("\"$id\"")
        })
        // voice scrolling starts once its tip is answered with "get started", and stops at the last page
        AppHarness.tap(player.findViewById<View>(R.id.ll_voice_scroll)!!)
        // The first tap shows a tip dialog, and voice scrolling starts only after its confirm
        // button.
        val tip = AppHarness.latestDialog()!!
        AppHarness.tap(tip.findViewById<View>(R.id.tv_confirm)!!)
        assertTrue("voice scrolling listens", DeviceShadows.waitUntil { glasses.micOpen })
        // From page 2, the down key shows page 3, the last one, and that must turn voice scrolling
        // off.
        pen.pressDown()
        assertTrue("the last page stops it", DeviceShadows.waitUntil { !glasses.micOpen })
        // Being the same dialog instance proves the tip was not shown a second time.
        assertTrue("without asking again", AppHarness.latestDialog() === tip)
        pen.pressBack()
        assertTrue("the pen's back key closes the player", DeviceShadows.waitUntil { player.isFinishing })
        // Finishing alone does not run the remaining lifecycle, and the glasses go home only once
        // the activity is destroyed.
        controller.pause().stop().destroy() // as the system ends a finishing activity
        assertTrue("the glasses go home", DeviceShadows.waitUntil { glasses.page == GlassesStandIn.PAGE_HOME })
    }

    /** Voice AI started by the power double-click; the glasses wait on the AI page with the mic on. */
    private fun startVoiceAi(asr: DoubaoAsrStandIn) {
        // As in a fresh process the phone takes the glasses to be on their home page (the players that other tests
        // open are never destroyed, so the command manager, which outlives them in this JVM, may remember theirs).
        ReflectionHelpers.setField(EllenoManager.command(), "currentPage", GlassSettingConst.PageType.TYPE_HOME)
        // The double-click opens the AI page only when the app takes the glasses to be on their
        // home page.
        glasses.doubleClickPower()
        assertTrue("AI page opened and mic on", DeviceShadows.waitUntil { glasses.page == GlassesStandIn.PAGE_POWER_AI && glasses.micOpen && asr.sessions.size == 1 })
    }

    /**
     * With no speech, the voice AI must stay for 12 s and then, at 15 s, go home and close the
     * mic.
     */
    @Test
    fun job34_voiceAiGoesHomeAndClosesTheMicAfter15sWithoutSpeech() {
        val backend = AppHarness.backend()
        val asr = DoubaoAsrStandIn.start().also { stops.add { it.shutdown() } }
        pointAtVendors(backend, llm(), asr = asr)
        connectGlasses()
        startVoiceAi(asr)
        // AINewManager.autoExitFuncation waits on Dispatchers.IO (a real-time delay, not the looper clock)
        DeviceShadows.waitUntil(12000) { glasses.page != GlassesStandIn.PAGE_POWER_AI }
        // The 12 s wait returns early only if the page changes, so this check fails on an early
        // exit.
        assertTrue("still on the AI page after 12 s", glasses.page == GlassesStandIn.PAGE_POWER_AI && glasses.micOpen)
        // 12 s plus up to 8 s more gives room for the 15 s exit.
        assertTrue("home and mic closed after 15 s", DeviceShadows.waitUntil(8000) { glasses.page == GlassesStandIn.PAGE_HOME && !glasses.micOpen })
    }

    /**
     * A long answer in page mode is paged on the glasses; the pen's up and down keys page it back
     * and forth, and its back key leaves the voice AI.
     */
    @Test
    fun job34_penKeysPageTheAnswerAndBackLeavesTheVoiceAi() {
        val backend = AppHarness.backend()
        val asr = DoubaoAsrStandIn.start().also { stops.add { it.shutdown() } }
        pointAtVendors(backend, llm(), asr = asr)
        val pen = PenStandIn()
        DeviceShadows.install(glasses, pen)
        connectGlasses()
        connectPen(pen)
        // Page mode is set before the voice AI starts, so the answer is split into pages.
        EllenoManager.localData().glassAIConfig.turnMode = EllenoSettingConst.AITurnMode.TYPE_PAGE
        startVoiceAi(asr)
        // an outline of seven points: the answer is two pages on the glasses
        asr.script.queue("大纲。一。二。三。四。五。六。七。")
        // The queued outline is the recognised text for this second of audio.
        assertTrue(glasses.sendMicFrames(OpusCodecStandIn.encode(speech(1.0))))
        // Page 1 of the answer runs to point 3, and page 2 runs from point 4 to point 7.
        fun firstPage(t: GlassesStandIn.Text) = t.mode == 1 && t.text.contains("AI: 大纲：") && t.text.contains("3. 三") && !t.text.contains("4. 四")
        fun secondPage(t: GlassesStandIn.Text) = t.mode == 1 && t.text.startsWith("4. 四") && t.text.contains("7. 七")
        // the answer turns its pages by itself, then the glasses listen again
        assertTrue("answer shown and listening again", DeviceShadows.waitUntil(20000) {
            // The answer pages itself to the second page, and then a second ASR session shows the
            // glasses are listening again.
            glasses.texts.any(::secondPage) && glasses.micOpen && asr.sessions.size == 2
        })
        pen.pressUp()
        // Only the latest text counts, so the up key must have sent page 1 again.
        assertTrue("the pen's up key shows the previous page", DeviceShadows.waitUntil { firstPage(glasses.texts.last()) })
        pen.pressDown()
        assertTrue("the pen's down key shows the next page", DeviceShadows.waitUntil { secondPage(glasses.texts.last()) })
        // The back key must end the voice AI: home page and mic closed.
        pen.pressBack()
        assertTrue("the pen's back key leaves the AI: home, mic closed", DeviceShadows.waitUntil { glasses.page == GlassesStandIn.PAGE_HOME && !glasses.micOpen })
    }
}
