package com.elleno.ble_lib.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @description: 光语笔基本信息实体
 */
@Keep
class BlePenInfoEntity: Serializable{
    /**
     * Starts at -1 until a level is assigned.
     */
    var batteryLevel = -1//电池电量
    var penName = ""//光语笔名称
    var penMac = ""//光语笔mac地址
}
