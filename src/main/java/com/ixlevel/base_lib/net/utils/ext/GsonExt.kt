/*
 * Stores and reads JSON-encoded lists in SharedPreferences through SPUtils and GsonUtils.
 * saveItems keeps a most-recent-first list without duplicates, capped at maxSize. getItems reads
 * that list back, and clearItems deletes the key. fromJsonSafe parses a single value and returns
 * null instead of throwing.
 */
package com.ixlevel.base_lib.net.utils.ext

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.elleno.ble_lib.utils.LogUtils

/**
 * Info: 基于GSON扩展
 */

fun clearItems(key: String) {
    SPUtils.getInstance().remove(key)
}

/**
 * 安全解析json，失败时返回null
 */
fun <T> fromJsonSafe(json: String?, type:Class<T>): T? {
    // Null, empty or whitespace-only input returns null without calling Gson.
    if (json.isNullOrBlank())
        return null
    return try {
        GsonUtils.fromJson(json, type)
    } catch (e: Throwable) {
        LogUtils.error("fromJsonSafe", e)
        null
    }
}

inline fun <reified T> getItems(key: String): ArrayList<T> {
    val itemList = ArrayList<T>()
    try {
        val json = SPUtils.getInstance().getString(key)
        LogUtils.info("getItems", "json  " + json)
        // Any failure is swallowed, so a parse failure yields an empty list.
        itemList.addAll(GsonUtils.fromJson<ArrayList<T>>(json, object : TypeToken<ArrayList<T>>() {}.type))
    } catch (e: Throwable) {
        // 解析失败时返回已收集的列表
    }
    return itemList
}

inline fun <reified T> saveItems(key: String, item: T, maxSize: Int = 20) {
    val list = ArrayList<T>()
    try {
        val json = SPUtils.getInstance().getString(key)

        if (!json.isNullOrEmpty()) {
            val itemList =
                GsonUtils.fromJson<List<T>>(json, object : TypeToken<List<T>>() {}.type)
            itemList.forEach {
                // Entries are compared by their JSON text, so an existing copy of the item is
                // dropped and then re-added at the front.
                if (GsonUtils.toJson(it) != GsonUtils.toJson(item)) {
                    list.add(it)
                }
            }
            // Trimming to maxSize - 1 before inserting keeps the result within maxSize. With
            // maxSize 20 and 25 stored entries, 6 are removed from the end, leaving 19 plus the
            // new item.
            while (list.size >= maxSize) {
                list.removeAt(list.lastIndex)
            }
            list.add(0, item)
        } else {
            list.add(item)
        }
        LogUtils.info("getItems", "json  " + GsonUtils.toJson(list))
        SPUtils.getInstance().put(key, GsonUtils.toJson(list))

    } catch (e: Throwable) {
        // Writes whatever list had been built before the failure.
        SPUtils.getInstance().put(key, GsonUtils.toJson(list))
        LogUtils.info("saveItems", "saveItems   " + e)
    }
}
