/*
 * Captures the ArrayList<ContentEntity> generic type so Gson can deserialize JSON arrays into that
 * list.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import com.google.gson.reflect.TypeToken
import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.ContentEntity
import java.util.ArrayList

class ContentEntityListTypeToken : TypeToken<ArrayList<ContentEntity>>()
