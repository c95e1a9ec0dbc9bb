/*
 * Defines what a prompter display must offer: font sizing, configuration, syncing to the glasses,
 * speech matching and suspending line and page scrolling; several members have default bodies, so
 * implementers override only what they need.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

import com.elleno.ble_lib.const_.GlassSettingConst.FontSizeType

interface IPrompterControl {

    // 字体大小设置
    fun getTextSize(type: FontSizeType): Float{
        // Each FontSizeType maps to a fixed size, e.g. TYPE_MID gives 14f; the when has no else
        // branch, so it must cover every FontSizeType and a new type needs a branch here.
        return when(type){
            FontSizeType.TYPE_SMALL -> 11.5f
            FontSizeType.TYPE_MID -> 14f
            FontSizeType.TYPE_BIG -> 16f
        }
    }
    fun changeTextSize(textSize: FontSizeType)

    // 同步内容到眼镜端
    fun syncContentToGlass(needSaveCharLine: Boolean = true){}

    // 配置提词器
    fun setConfig(id: String)

    fun getContentSize(): Int{
        return 0
    }

    // 语音播放监听
    fun onSpeekMatch(speek: String): Boolean{
        return false
    }

    // 规矩：如果没有则需要return false。如果有则需要return true
    suspend fun onNextUpLine(): Boolean
    suspend fun onNextDownLine(needExcuteDelay: Boolean = false): Boolean
    suspend fun onNextPageUp(): Boolean
    suspend fun onNextPageDown(needExcuteDelay: Boolean = false): Boolean

    // 处理上一次已经滚动到最后一行，但是尾部还有没有显示的数据
    fun toPrePosition(){

    }

    fun onAutoOrVoice(isStart: Boolean)

}
