/*
 * Sealed set of basic UI events: loading-indicator toggles and network-error visibility.
 */
package com.ixlevel.base_lib.base.uievent

/**
 * @描述 基本的ui操作事件
 */
sealed class UiEvent {
    data class LoadingEvent(val isShow:Boolean,val text:String = "",val showBg:Boolean=false) : UiEvent()
    data class NetError(val isShow:Boolean) : UiEvent()
}
