/*
 * Fixed values for the clock screen: ruler scale counts and limits, horizontal zoom from 1x to
 * 1.5x, a usable scroll ratio of half the ruler, a Kelvin-to-Celsius offset, a default weather
 * city and a weather refresh interval of 30 × 60 × 1000 = 1,800,000 ms.
 */
package com.ixlevel.aiglass.core

/**
 * Subtracting TEMPERATURE_OFFSET turns 300 K into 27 °C.
 */
object ClockControlConstants {
    /**
     * 竖向调节尺最小有效（可滚动）刻度数
     */
    const val VERTICAL_MIN_SCALE = 3

    /**
     * 竖向调节尺最大有效（可滚动）刻度数
     */
    const val VERTICAL_MAX_SCALE = 9

    /**
     * 竖向调节尺有效刻度数范围
     */
    val VERTICAL_RANGE = VERTICAL_MIN_SCALE..VERTICAL_MAX_SCALE

    /**
     * 竖向取值范围起始偏移
     */
    const val VERTICAL_OFFSET = 3

    /**
     * 竖向调节尺刻度数
     */
        const val VERTICAL_RULER_COUNT = 6f

    /**
     * 横向调节尺刻度数
     */
    const val HORIZONTAL_RULER_COUNT = 9f
    /**
     * 横向最大缩放倍率
     */
    const val HORIZONTAL_MAX_SCALE = 1.5f

    /**
     * 横向最小缩放倍率
     */
    const val HORIZONTAL_MIN_SCALE = 1f

    /**
     * 调节尺真实可滚动区域占总尺寸比率
     */
    const val USABLE_RATIO = 0.5f

    /**
     * Kelvin → Celsius
     */
    const val TEMPERATURE_OFFSET = 273

    /**
     * 城市天气默认取值
     */
    const val CITY_NAME = "Shenzhen,cn"

    /** 每 30 分钟刷新一次 */
    const val UPDATE_WEATHER_INTERVAL = 30 * 60 * 1_000L
}
