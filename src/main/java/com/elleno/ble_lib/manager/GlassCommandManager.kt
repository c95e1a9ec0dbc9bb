/*
 * Sends settings, page, microphone, sync and per-mode display commands to the glasses, building
 * each packet with PacketCommandUtils and passing it to EllenoClient.bleClient().sendCommand.
 * GlassCommandManager keeps the last page requested through enterPage in currentPage and tells one
 * optional listener about each change. The per-mode senders (AI, meeting, navigation, notify,
 * teleprompter, translate) are nested classes with no state. Each is made on first use by a
 * companion factory and cached in a lazy holder, so repeated reads on one manager return the same
 * instance. No method here reads a result from sendCommand, so commands go out in the order the
 * methods are called.
 */
package com.elleno.ble_lib.manager

import com.elleno.ble_lib.PacketCommandUtils
import com.elleno.ble_lib.EllenoClient
import com.elleno.ble_lib.const_.GlassSettingConst
import java.util.Calendar

/**
 * Tracks the page last requested from this side and sends settings and page commands. Every
 * command goes out through EllenoClient.bleClient().
 */
class GlassCommandManager {

    /**
     * These four holders, and the two declared further down, use Kotlin's default synchronized
     * lazy. Two threads reading a sender for the first time at once therefore still get a single
     * shared instance for this manager.
     */
    private val aiCommandLazy = lazy { createAICommand() }
    private val translateCommandLazy = lazy { createTranslateCommand() }
    private val notifyCommandLazy = lazy { createNotifyCommand() }
    private val meetingCommandLazy = lazy { createMeetingCommand() }
    /**
     * Only one listener is held, so a later call to setOnGlassPageChangeListener replaces the
     * earlier one. It stays null until set, and enterPage then notifies nobody.
     */
    private var pageChangeListener: ((GlassSettingConst.PageType) -> Unit)? = null
    /**
     * Only enterPage assigns this, because the setter is private, and it starts at TYPE_HOME. It
     * records the page requested from this side, not a page reported back by the glasses.
     */
    var currentPage=GlassSettingConst.PageType.TYPE_HOME
        private set

    fun closeGlassMic() {
        EllenoClient.bleClient().sendCommand(PacketCommandUtils.MicCommand.CLOSE_MIC)
    }

    /**
     * The listener runs before currentPage is assigned, so a listener that reads currentPage still
     * sees the previous page. If the listener throws, currentPage keeps its old value and no page
     * command is sent. The page is recorded before its command goes out. For example,
     * enterPage(TYPE_PROMPTU) notifies the listener, sets currentPage, then sends
     * ENTER_TELEPROMPTER.
     */
    fun enterPage(page: GlassSettingConst.PageType) {
        pageChangeListener?.invoke(page)
        currentPage=page
        when (page) {
            GlassSettingConst.PageType.TYPE_TRANSLATE -> EllenoClient.bleClient()
                .sendCommand(PacketCommandUtils.OpenPageCommand.ENTER_TRANSLATE)
            GlassSettingConst.PageType.TYPE_UI_AI -> EllenoClient.bleClient()
                .sendCommand(PacketCommandUtils.OpenPageCommand.ENTER_AI)
            GlassSettingConst.PageType.TYPE_HOME -> EllenoClient.bleClient()
                .sendCommand(PacketCommandUtils.OpenPageCommand.ENTER_HOME)
            GlassSettingConst.PageType.TYPE_MEETING_ASSISTANT -> EllenoClient.bleClient()
                .sendCommand(PacketCommandUtils.OpenPageCommand.ENTER_MEETING)
            GlassSettingConst.PageType.TYPE_NAVIGATION -> EllenoClient.bleClient()
                .sendCommand(PacketCommandUtils.OpenPageCommand.ENTER_NAVIGATION)
            GlassSettingConst.PageType.TYPE_POWER_AI -> EllenoClient.bleClient()
                .sendCommand(PacketCommandUtils.OpenPageCommand.ENTER_POWER_AI)
            GlassSettingConst.PageType.TYPE_PROMPTU -> EllenoClient.bleClient()
                .sendCommand(PacketCommandUtils.OpenPageCommand.ENTER_TELEPROMPTER)
        }
    }

    /**
     * The resolve methods return the cached lazy value and create it on the first call. The public
     * properties near the end of the class delegate to them, so a property read and a resolve call
     * return the same object.
     */
    fun resolveAICommand(): AIModelCommand {
        return aiCommandLazy.value
    }

    fun resolveMeetingCommand(): MeetingModeCommand {
        return meetingCommandLazy.value
    }

    /**
     * This compares against the locally recorded page only, so it says nothing about a page change
     * made on the glasses themselves.
     */
    fun isHomePage(): Boolean {
        return currentPage==GlassSettingConst.PageType.TYPE_HOME
    }

    fun resolveNavigationCommand(): NavigationCommand {
        return navigationCommandLazy.value
    }

    fun resolveNotifyCommand(): NotifyMessageCommand {
        return notifyCommandLazy.value
    }

    fun resolvePromptCommand(): PromptModelCommand {
        return promptCommandLazy.value
    }

    fun resolveTranslateCommand(): TranslateModeCommand {
        return translateCommandLazy.value
    }

    /**
     * clearPcmData is called before OPEN_MIC, so whatever it clears is cleared before the open
     * command is sent for this opening.
     */
    fun openGlassMic() {
        EllenoClient.bleClient().clearPcmData()
        EllenoClient.bleClient().sendCommand(PacketCommandUtils.MicCommand.OPEN_MIC)
    }

    fun resetGlassRST() {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetRST()
        )

    }

    fun restartGlass() {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SyncModelCommand.createRestart()
        )

    }

    fun setBrightnessAuto(isAuto: Boolean) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetBrightnessAuto(isAuto)
        )
    }

    /**
     * The enum's value field is sent, not its ordinal, so reordering the BrightnessLevel entries
     * does not change the packet.
     */
    fun setBrightnessLevel(level: GlassSettingConst.BrightnessLevel) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetBrightnessLevel(level.value)
        )
    }

    /**
     * Although the parameter is named height, it is passed as the display distance level, not the
     * display height.
     */
    fun setDisplayDistance(height: Int) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetDisplayDistanceLevel(height)
        )
    }

    fun setDisplayHeight(height: Int) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetDisplayHeightLevel(height)
        )
    }

    fun setFontSize(sizeMode: GlassSettingConst.FontSizeType) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetFontSize(sizeMode.value)
        )
    }

    fun setGlassName(name: String) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetARName(name)
        )
    }

    fun setGlassSystemMode(mode: GlassSettingConst.GlassSystemMode) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetARSystemMode(mode)
        )
    }

    fun setInscrioReciverMessage(isReciver: Boolean) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetReciverMessage(isReciver)
        )
    }

    /**
     * The match is exact string equality on each entry's language field, and the first matching
     * entry in declaration order wins. Any string that matches no entry falls back to ENGLISH
     * instead of failing.
     */
    fun setLanguage(targetLanguage: String) {
        val language =
            GlassSettingConst.AppLanguage.entries.find { it.language == targetLanguage } ?: GlassSettingConst.AppLanguage.ENGLISH
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSelectLanguage(language)
        )
    }

    fun setMessageDisplayMode(mode: GlassSettingConst.MessageDisplayMode) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetMessageDisplayMode(mode.value)
        )
    }

    fun setMessageDisplayTime(mode: GlassSettingConst.MessageDisplayTime) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetMessageDisplayTime(mode.value)
        )
    }

    fun setOnGlassPageChangeListener(onGlassPageChangeListener: (GlassSettingConst.PageType) -> Unit) {
        pageChangeListener = onGlassPageChangeListener
    }

    fun setScreenOffTime(level: GlassSettingConst.ScreenOffTime) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SettingCommand.createPacketSetScreenOffTime(level.value)
        )
    }

    fun setWeather(type: GlassSettingConst.WeatherType, value: Int?) {
        // Item 1 carries the temperature offset by 273, item 2 the weather type
        value?.let {
            // For example, value 20 sends 293 as item 1. When value is null this send is skipped,
            // and only the weather type below goes out.
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.SyncModelCommand.createSyncWeather(1, 273 + it)
            )
        }
        // The type is always sent, after the temperature when there is one.
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SyncModelCommand.createSyncWeather(2, type.value)
        )
    }

    fun syncNotifyMessage() {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.NotifyMessageCommand.createSyncNotify()
        )
    }

    fun syncSetting() {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SyncModelCommand.createPacketSettingSync()
        )

    }

    fun syncStatus() {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SyncModelCommand.createStatusRequest()
        )
    }

    fun syncTime(calendar: Calendar) {
        EllenoClient.bleClient().sendCommand(
            PacketCommandUtils.SyncModelCommand.createSyncTime(calendar)
        )
    }

    /**
     * showLineDown and showLineUp use the same packet builder, and the only difference is the true
     * third argument passed by showLineUp. showPage uses 100 as prcent when none is given.
     */
    class AIModelCommand {
        fun showGenerrating() {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.AICommand.createPacketGenerrating()
            )
        }

        fun showLineDown(text: String, prcent: Int) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.AICommand.createPacketLineText(text, prcent)
            )
        }

        fun showLineUp(text: String, prcent: Int) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.AICommand.createPacketLineText(text, prcent, true)
            )
        }

        fun showPage(text: String, prcent: Int = 100) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.AICommand.createPacketText(text, prcent)
            )
        }
    }

    /**
     * This wraps a single text packet and has no state of its own.
     */
    class MeetingModeCommand {
        fun showPage(text: String) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.MeettingCommand.createPacketText(text)
            )
        }
    }

    class NavigationCommand {
        /**
         * Every argument defaults to null and is passed to createNavigationContent unchanged and
         * in the same order, so callers can update only some fields by naming them.
         */
        fun showContent(
            direct: PacketCommandUtils.NavigationCommand.NavigationDirect? = null,
            currentDistance: String? = null,
            speed: String? = null,
            text: String? = null,
            allDistance: String? = null,
            navigationMode: PacketCommandUtils.NavigationCommand.NavigationMode? = null,
            time: String? = null
        ) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.NavigationCommand.createNavigationContent(
                    direct, currentDistance, speed, text, allDistance, navigationMode, time
                )
            )
        }
    }

    class NotifyMessageCommand {
        /**
         * The five values are passed to createPacketMessage in the order they are received, with
         * date given as a Long.
         */
        fun sendNotify(id: Int, appName: String, title: String, text: String, date: Long) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.NotifyMessageCommand.createPacketMessage(id, appName, title, text, date)
            )
        }
    }

    /**
     * This follows the AI sender's layout for text, with showLineUp again differing only by the
     * true flag. It adds runDownTime and skipDownTime, which send the start-time and end-down-time
     * packets.
     */
    class PromptModelCommand {
        fun runDownTime(time: Int) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.TeleprompterCommand.createPacketStartTime(time)
            )
        }

        fun showLineDown(text: String, prcent: Int) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.TeleprompterCommand.createPacketLineText(text, prcent)
            )
        }

        fun showLineUp(text: String, prcent: Int) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.TeleprompterCommand.createPacketLineText(text, prcent, true)
            )
        }

        fun showPage(text: String, prcent: Int = 100) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.TeleprompterCommand.createPacketText(text, prcent)
            )
        }

        fun skipDownTime() {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.TeleprompterCommand.createPacketEndDownTime()
            )
        }
    }

    /**
     * This sends translated text as a single page packet and has no prcent argument.
     */
    class TranslateModeCommand {
        fun showPage(text: String) {
            EllenoClient.bleClient().sendCommand(
                PacketCommandUtils.TranslateCommand.createPacketText(text)
            )
        }
    }

    /**
     * The JvmName annotation makes Java callers see getAICommand instead of the getter Kotlin
     * would generate from the property name.
     */
    @get:JvmName("getAICommand")
    val aiCommand: AIModelCommand
        get() = resolveAICommand()

    val meettingCommand: MeetingModeCommand
        get() = resolveMeetingCommand()
    /**
     * Property initializers run in source order when the object is constructed, so this holder
     * exists before any method can read it. The NavigationCommand itself is still made only on the
     * first read.
     */
    private val navigationCommandLazy = lazy { createNavigationCommand() }
    val naviCommand: NavigationCommand
        get() = resolveNavigationCommand()
    /**
     * Like the holder above, this is set up at construction, but PromptModelCommand is made only
     * when promptCommand or resolvePromptCommand is first read.
     */
    private val promptCommandLazy = lazy { createPromptCommand() }
    val notifyCommand: NotifyMessageCommand
        get() = resolveNotifyCommand()
    val promptCommand: PromptModelCommand
        get() = resolvePromptCommand()
    val translateCommand: TranslateModeCommand
        get() = resolveTranslateCommand()

    /**
     * The JvmStatic annotations let Java call these factories as static methods. Every call
     * returns a new instance, unlike the cached properties, which return one instance per manager.
     */
    companion object {
        @JvmStatic
        fun createAICommand(): AIModelCommand {
            return AIModelCommand()
        }

        @JvmStatic
        fun createMeetingCommand(): MeetingModeCommand {
            return MeetingModeCommand()
        }

        @JvmStatic
        fun createNavigationCommand(): NavigationCommand {
            return NavigationCommand()
        }

        @JvmStatic
        fun createNotifyCommand(): NotifyMessageCommand {
            return NotifyMessageCommand()
        }

        @JvmStatic
        fun createPromptCommand(): PromptModelCommand {
            return PromptModelCommand()
        }

        @JvmStatic
        fun createTranslateCommand(): TranslateModeCommand {
            return TranslateModeCommand()
        }
    }
}
