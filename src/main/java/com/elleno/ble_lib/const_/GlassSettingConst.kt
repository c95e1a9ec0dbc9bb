/*
 * Defines the enums whose numbers the command builders put into packets and the glasses report
 * back in setting sync. Each entry ties a name to the exact number on the wire, so changing a
 * value changes what the glasses receive, and several builders in PacketCommandUtils take these
 * numbers as plain ints. getBrighLevel turns a slider index into a BrightnessLevel and clamps
 * out-of-range input.
 */
package com.elleno.ble_lib.const_

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Setting values shared by the app and the glasses. Each entry carries the number that travels in
 * the packets (see PacketCommandUtils) and that the glasses report back in a setting sync (0x83),
 * where GlassInfoEntity keeps it as a plain Int.
 */
@Keep
object GlassSettingConst {

    /**
     * Pages of the glasses. The value is the page id of the open-page command and of the text
     * commands that draw on a page.
     */
    @Keep
    enum class PageType(val value: Int) : Serializable {
        /**
         * Page ids 0..6 fit the single byte that tlvByte writes for open-page and text commands.
         */
        TYPE_HOME(0x00),
        TYPE_TRANSLATE(0x01),
        TYPE_UI_AI(0x02),
        TYPE_POWER_AI(0x03),
        TYPE_MEETING_ASSISTANT(0x04),
        TYPE_NAVIGATION(0x05),
        TYPE_PROMPTU(0x06),
    }

    /**
     * Values 0..2 are also the positions of the font size picker.
     */
    @Keep
    enum class FontSizeType(val value: Int) : Serializable {
        TYPE_SMALL(0),
        TYPE_MID(1),
        TYPE_BIG(2),
    }

    /**
     * Display of the simultaneous interpretation captions: normal, or not disturbed by messages.
     */
    @Keep
    enum class InscriptionMode(val value: Int) : Serializable {
        /**
         * createPacketSetReciverMessage(true) sends 0 and false sends 1.
         */
        TYPE_NORMAL(0),
        TYPE_NOT_DISTURB(1),
    }

    /**
     * Five lens brightness levels; the home slider shows level value + 1 (1..5).
     */
    @Keep
    enum class BrightnessLevel(val value: Int) : Serializable {
        /**
         * Each value equals its index in entries, and getBrighLevel's fallback relies on this.
         */
        TYPE_LEVEL0(0),
        TYPE_LEVEL1(1),
        TYPE_LEVEL2(2),
        TYPE_LEVEL3(3),
        TYPE_LEVEL4(4),
    }

    /**
     * Auto screen-off time; the value is the time in seconds (5, 15, 30, 60 s in the settings).
     */
    @Keep
    enum class ScreenOffTime(val value: Int) : Serializable {
        TYPE_LEVEL0(5),
        TYPE_LEVEL1(15),
        TYPE_LEVEL2(30),
        TYPE_LEVEL3(60),
    }

    /**
     * System mode of the glasses; values 0..2 are the positions of the mode setting.
     */
    @Keep
    enum class GlassSystemMode(val value: Int) : Serializable {
        /**
         * Sent as an int32 under AR_SYSTEM_MODE. It shares 0 and 1 with InscriptionMode but is a
         * separate setting.
         */
        TYPE_NORMAL(0),
        TYPE_NOT_DISTURB(1),
        TYPE_SILENCE(2),
    }

    /**
     * How the glasses show incoming messages: one at a time, or stacked.
     */
    @Keep
    enum class MessageDisplayMode(val value: Int) : Serializable {
        TYPE_SINGLE(0),
        TYPE_OVERLAY(1),
    }

    /**
     * How long a message stays on the glasses; the value is the time in seconds (5, 10, 15, 20 s
     * in the smart reminder settings).
     */
    @Keep
    enum class MessageDisplayTime(val value: Int) : Serializable {
        TYPE_LEVEL0(5),
        TYPE_LEVEL1(10),
        TYPE_LEVEL2(15),
        TYPE_LEVEL3(20),
    }

    /**
     * App theme; the values are the item ids of the theme setting (1 dark, 2 light).
     */
    @Keep
    enum class Theme(val value: Int) : Serializable {
        /**
         * Starts at 1, unlike the zero-based enums in this object.
         */
        DARK(1),
        LIGHT(2),
    }

    /**
     * Weather shown on the glasses; the values are the type codes WeatherUtils derives from the
     * OpenWeatherMap icon ("01" clear .. "50" mist).
     */
    @Keep
    enum class WeatherType(val value: Int) : Serializable {
        /**
         * Sent as the uint16 value of weather item 2 in createSyncWeather.
         */
        TYPE_SUNNY(0),
        TYPE_CLOUDY_SKY(1),
        TYPE_CLOUDY(2),
        TYPE_CLOUDED_OVER(3),
        TYPE_SHOWERS(4),
        TYPE_RAIN(5),
        TYPE_THUNDERSTORM(6),
        TYPE_SNOW(7),
        TYPE_FOG(8),
    }

    /**
     * Languages of the glasses UI. `language` is the app language tag that selects the entry, and
     * `value` the code sent to the glasses.
     */
    @Keep
    enum class AppLanguage(val value: Int, val language: String) : Serializable {
        /**
         * createPacketSelectLanguage sends the language tag string, not this value.
         */
        ENGLISH(1, "en-US"),
        CHINESE_SIMPLIFIED(2, "zh-CN"),
        GERMAN(3, "de-DE"),
        FRENCH(4, "fr-FR"),
        SPANISH(5, "es-ES"),
        ITALIAN(6, "it-IT"),
        JAPANESE(7, "ja-JP"),
        KOREAN(8, "ko-KR"),
    }

    /**
     * Brightness level for a level index (slider progress - 1); an index outside 0..4 is clamped.
     */
    fun getBrighLevel(level: Int): BrightnessLevel {
        // entries keeps declaration order, so index i holds TYPE_LEVELi.
        val levels = BrightnessLevel.entries
        // A matching value wins first; otherwise the index is clamped, so 7 gives TYPE_LEVEL4 and
        // -1 gives TYPE_LEVEL0.
        return levels.firstOrNull { it.value == level } ?: levels[level.coerceIn(0, levels.size - 1)]
    }
}
