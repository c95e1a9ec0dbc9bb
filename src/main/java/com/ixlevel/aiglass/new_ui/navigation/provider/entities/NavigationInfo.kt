package com.ixlevel.aiglass.new_ui.navigation.provider.entities

import androidx.annotation.Keep
import com.elleno.ble_lib.PacketCommandUtils
import java.io.Serializable

/**
 * @description: 导航选项
 */
@Keep
data class NavigationInfo(
    val retainDistance: Int,//导航剩余距离
    val retainTime: Int,//导航剩余时间
    val currentSpeed: Int,// 速度
    val curStepRetainDistance: Int, //到下个拐点的剩余距离
    val nextRoadName: String,
    val turnType: PacketCommandUtils.NavigationCommand.NavigationDirect,  //icon 向左转还是右转
    var isEnd: Boolean = false,
) : Serializable
