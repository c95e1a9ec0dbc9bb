/*
 * A meeting list row: numeric id, creation time defaulting to now, location and title.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.entity

data class MeetingItemEntity(
    var id:Int,
    var createTime:Long=System.currentTimeMillis(),
    var location:String="",
    var title:String ="",
)
