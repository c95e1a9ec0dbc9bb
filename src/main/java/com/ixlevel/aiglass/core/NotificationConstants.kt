package com.ixlevel.aiglass.core

object NotificationConstants {
    /**
     * 自定义：显示时间 -> 秒
     */
    const val SHOW_SPEED1 = 5
    /**
     * Display durations in seconds: 5, 10, 15 and 20.
     */
    const val SHOW_SPEED2 = 10
    const val SHOW_SPEED3 = 15
    const val SHOW_SPEED4 = 20

    /**
     * 自定义：显示规则 -> 单独显示
     */
    const val SHOW_TYPE_SINGLE = 1

    /**
     * 自定义：显示规则 -> 集中显示
     */
    const val SHOW_TYPE_OVERLY = 2

    /**
     * 通知启用 KEY
     */
    const val NOTIFICATION_KEY = "notificationKey"

    /**
     * 手机发送 APP 通知指令 KEY
     */
    const val PACKAGE_NAME = "packageName"
    /**
     * Key names are shared by sender and reader, so they must match exactly.
     */
    const val APP_NAME = "appName"
    const val SENDER = "sender"
    const val MESSAGES = "messages"

    /**
     * 系统 ROM 自带应用 APP 包名列表
     */
    val ACCESS_SYSTEM_APP_PACKAGE: List<String> = listOf(

        // 原生 Android
        "com.android.notes", // 系统备忘录
        // 小米 MIUI / HyperOS
        "com.miui.notes", // 小米便签
        // 华为 HarmonyOS / EMUI
        "com.huawei.notepad", // 华为笔记
        // OPPO ColorOS
        "com.coloros.note", // OPPO 便签
        // Honor MagicOS
        "com.hihonor.notepad", // 荣耀笔记


        // 短信
        "com.android.mms",
        "com.hihonor.mms",


        // 原生 Android
        "com.android.calendar",
        // Honor MagicOS
        "com.hihonor.calendar", // 荣耀日历
        // 华为 HarmonyOS / EMUI
        "com.huawei.calendar",
        // OPPO ColorOS
        "com.android.calendar",
        "com.coloros.calendar",
        // VIVO
        "com.bbk.calendar",
        "com.vivo.calendar",


        // 电话和联系人
        "com.android.dialer",
        "com.android.contacts",
        "com.huawei.contacts",
        "com.hihonor.contacts",


        // Android 时钟
        "com.android.deskclock",
        // HONOR 时钟
        "com.hihonor.deskclock",
        // MIUI 时钟
        "com.android.deskclock",
        // OPPO 时钟
        "com.coloros.deskclock",
        // VIVO 时钟
        "com.vivo.alarmclock",
        // Huawei 时钟
        "com.huawei.deskclock",
        // vivo/iQOO 原生系统
        "com.android.BBKClock",
        // OPPO/一加
        "com.coloros.alarmclock"

    )
}
