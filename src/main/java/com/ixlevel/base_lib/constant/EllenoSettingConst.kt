/*
 * Maps prompter and AI prompter settings to display values: a turn mode plus a speed level gives
 * an integer speed, a font size type gives a float text size, and an integer code gives back a
 * font size type. The helpers in PromptuTurnConst fall back to the saved prompter config from
 * EllenoManager.localData() for any omitted argument, reading it fresh on each call. The helper in
 * AIConstant has no defaults, so both arguments must be passed in. Its speed table matches the
 * prompter one but lives in a separate function, so editing one leaves the other unchanged.
 */
package com.ixlevel.base_lib.constant

import androidx.annotation.Keep
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.base_lib.manager.EllenoManager
import java.io.Serializable

@Keep
object EllenoSettingConst {


    // 【提词器】最大行数

    const val PAGE_MAX_LINE = 5


    /**
     * Each mode carries an integer code in value, 1 for page turning and 2 for line turning,
     * separate from its ordinal.
     */
    @Keep
    enum class PromptuTurnMode(
        var value: Int
    ) : Serializable {

        TYPE_PAGE(1),
        TYPE_LINE(2),
    }

    /**
     * Both getSpeed functions switch on these constants with no else branch, so adding a level
     * means adding a branch to each table.
     */
    @Keep
    enum class PromptuTurnSpeedLevel : Serializable {
        TYPE_LEVEL0,
        TYPE_LEVEL1,
        TYPE_LEVEL2;
    }

    /**
     * 提词器速度值
     */
    object PromptuTurnConst {

        /**
         * 最大行数
         */
        const val PAGE_MAX_LINE = 5
        /**
         * Defaults are evaluated on every call that omits them, so the current saved mode and
         * level are read each time. The mode picks the table and the level picks the entry. For
         * example, TYPE_LINE with TYPE_LEVEL1 returns 5 and TYPE_PAGE with TYPE_LEVEL1 returns 15.
         * At every level the page value is the larger one.
         */
        fun getSpeed(
            level: PromptuTurnSpeedLevel = EllenoManager.localData().promptuConfig.turnSpeedLevel,
            turnMode: PromptuTurnMode = EllenoManager.localData().promptuConfig.turnMode,
        ): Int {
            return when (turnMode) {
                PromptuTurnMode.TYPE_PAGE -> {
                    when (level) {
                        PromptuTurnSpeedLevel.TYPE_LEVEL0 -> {
                            10
                        }

                        PromptuTurnSpeedLevel.TYPE_LEVEL1 -> {
                            15
                        }

                        PromptuTurnSpeedLevel.TYPE_LEVEL2 -> {
                            20
                        }
                    }
                }

                PromptuTurnMode.TYPE_LINE -> {
                    when (level) {
                        PromptuTurnSpeedLevel.TYPE_LEVEL0 -> {
                            3
                        }

                        PromptuTurnSpeedLevel.TYPE_LEVEL1 -> {
                            5
                        }

                        PromptuTurnSpeedLevel.TYPE_LEVEL2 -> {
                            10
                        }
                    }
                }
            }
        }

        /**
         * Reads the saved prompter font size when no type is given. The else branch catches any
         * FontSizeType other than the three listed and returns 11.5f, the same as TYPE_SMALL.
         */
        fun getCurrentSize(type: GlassSettingConst.FontSizeType = EllenoManager.localData().promptuConfig.fontSize): Float {
            return when (type) {
                GlassSettingConst.FontSizeType.TYPE_SMALL -> {
                    11.5f
                }

                GlassSettingConst.FontSizeType.TYPE_MID -> {
                    14f
                }

                GlassSettingConst.FontSizeType.TYPE_BIG -> {
                    16f
                }

                else -> {
                    11.5f
                }
            }
        }
    }

    @Keep
    enum class AITurnMode(
        var value: Int
    ) : Serializable {
        TYPE_PAGE(1),
        TYPE_LINE(2),
    }

    /**
     * Unlike AITurnMode and the prompter enums, this enum is not Serializable.
     */
    @Keep
    enum class AITurnSpeedLevel {
        TYPE_LEVEL0,
        TYPE_LEVEL1,
        TYPE_LEVEL2;
    }

    object AIConstant {

        /**
         * AI提词器最大行数
         */
        const val PAGE_MAX_LINE = 5

        /**
         * AI一行最大字数，超过该阈值会自动换行
         */
        const val MAX_LINE_SIZE = 22

        /**
         * Uses the same table as PromptuTurnConst.getSpeed. For example, TYPE_PAGE with
         * TYPE_LEVEL2 gives 20 and TYPE_LINE with TYPE_LEVEL0 gives 3.
         */
        fun getSpeed(
            level: AITurnSpeedLevel,
            turnMode: AITurnMode,
        ): Int {
            return when (turnMode) {
                AITurnMode.TYPE_PAGE -> {
                    when (level) {
                        AITurnSpeedLevel.TYPE_LEVEL0 -> {
                            10
                        }

                        AITurnSpeedLevel.TYPE_LEVEL1 -> {
                            15
                        }

                        AITurnSpeedLevel.TYPE_LEVEL2 -> {
                            20
                        }
                    }
                }

                AITurnMode.TYPE_LINE -> {
                    when (level) {
                        AITurnSpeedLevel.TYPE_LEVEL0 -> {
                            3
                        }

                        AITurnSpeedLevel.TYPE_LEVEL1 -> {
                            5
                        }

                        AITurnSpeedLevel.TYPE_LEVEL2 -> {
                            10
                        }
                    }
                }
            }
        }
    }


    /**
     * Turns a stored integer code back into a FontSizeType by comparing it with each listed
     * constant's value in order, which reverses value for the three sizes. A code that matches
     * none of them falls back to TYPE_SMALL instead of failing.
     */
    fun getFontSizeType(type: Int): GlassSettingConst.FontSizeType {
        return when (type) {
            GlassSettingConst.FontSizeType.TYPE_SMALL.value -> {
                GlassSettingConst.FontSizeType.TYPE_SMALL
            }

            GlassSettingConst.FontSizeType.TYPE_MID.value -> {
                GlassSettingConst.FontSizeType.TYPE_MID
            }

            GlassSettingConst.FontSizeType.TYPE_BIG.value -> {
                GlassSettingConst.FontSizeType.TYPE_BIG
            }

            else -> {
                GlassSettingConst.FontSizeType.TYPE_SMALL
            }
        }
    }

    object NotificationConst {
    }
}
