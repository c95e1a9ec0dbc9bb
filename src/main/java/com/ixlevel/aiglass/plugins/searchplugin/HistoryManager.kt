/*
 * Keeps a per-scene search history in the default MMKV store as a string set, holding at most 15
 * keywords.
 */
package com.ixlevel.aiglass.plugins.searchplugin

import com.tencent.mmkv.MMKV

object HistoryManager {
    const val TELEPROMPTER = 1
    const val TRANSLATE_REALTIME = 2
    const val TRANSLATE_DOCUMENT = 3
    const val NOTIFICATION = 4

    private val store: MMKV = MMKV.defaultMMKV()

    // Storage key per scene; unknown scenes fall back to the teleprompter history
    private fun keyFor(scene: Int): String {
        return when (scene) {
            TELEPROMPTER -> "search_history_teleprompter"
            TRANSLATE_REALTIME -> "search_history_realtime"
            TRANSLATE_DOCUMENT -> "search_history_document"
            NOTIFICATION -> "search_history_notification"
            else -> "search_history_teleprompter"
        }
    }

    fun clearSearchHistory(scene: Int) {
        val key = keyFor(scene)
        store.removeValueForKey(key)
    }

    fun getSearchHistory(scene: Int): List<String> {
        val key = keyFor(scene)
        val set = store.decodeStringSet(key)
        // A scene with nothing stored yields an empty list.
        return (set ?: emptySet()).toList()
    }

    fun saveSearchHistory(scene: Int, keyword: String) {
        if (keyword.isBlank()) {
            return
        }
        val key = keyFor(scene)
        // Removing and then inserting at 0 deduplicates, so saving an existing keyword moves it to
        // the front instead of adding a second copy.
        val list = getSearchHistory(scene).toMutableList()
        list.remove(keyword)
        list.add(0, keyword)
        // keep at most 15 entries
        if (list.size > 15) {
            // For example, 15 stored entries plus a new one make 16, and the element at index 15,
            // the last in list order, is dropped.
            list.subList(15, list.size).clear()
        }
        store.encode(key, list.toSet())
    }
}
