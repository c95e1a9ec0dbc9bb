/*
 * Queues analytics events locally and uploads them in batches. The add methods stamp the shared
 * bean, copy it, and hand the copy to putData on an IO coroutine. putData appends the copy to a
 * JSON array kept in SharedPreferences and schedules uploadData. Every read-modify-write of that
 * stored array runs under this object's lock, so parallel appends and the post-upload trim do not
 * overwrite each other.
 */
package com.ixlevel.base_lib.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.evralin.lib.net.remote.remotedata.BaseRemoteData
import com.ixlevel.base_lib.manager.AppInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object BurialPointUtils {

    //    设备ID.设备名称.设备型号.设备连机状态.设备电量.设备亮度.设备充电状态.设备系列号.设备是否佩戴.
//    设备生产商.设备生产日期.硬件版本号.固件版本号.手机版本号.App版本号.用户ID.事件ID.事件时间.事件类型
    data class DataBean(
        var deviceId: String? = null,
        var deviceName: String? = null,
        var deviceModel: String? = null,
        var deviceLinkStatus: Int = 0,
        var batteryLevel: String? = null,
        var lightLevel: String? = null,
        var chargeStatus: Int = 0,
        var serialNumber: String? = null,
        var wearingStatus: Int = 0,
        var manufacturer: String? = null,
        var productionDate: String? = null,
        var hardwareVersion: String? = null,
        var firmwareVersion: String? = null,
        var phoneModel: String? = null,
        var appVersion: String? = null,
        var userId: String? = null,
        var eventId: String = "",
        var eventTime: Long? = null,
        var eventType: EventType? = null,
        var pageEvnet: PageEvnet? = null,
    )

    const val SP_BURIAL_DATA = "sp_burial_data"

    /**
     * Upload scheduled by the latest putData; each new event cancels it and starts a new one, so a
     * second timer is not added.
     */
    private var submitJob: Job? = null

    @Synchronized
    private fun getAllData(): ArrayList<DataBean> {
        val dataResult = SPUtils.getInstance().getString(SP_BURIAL_DATA)
        // A missing or empty entry means nothing is queued, so callers get an empty list they can
        // append to.
        if (dataResult.isNullOrEmpty()) {
            return arrayListOf()
        }
        return GsonUtils.fromJson(
            dataResult, object : TypeToken<ArrayList<DataBean>>() {}.type
        )
    }

    private fun parseData(json: String?): ArrayList<DataBean>? {
        synchronized(this) {
            if (json.isNullOrEmpty()) {
                return null
            }
            return GsonUtils.fromJson(
                json, object : TypeToken<ArrayList<DataBean>>() {}.type
            )
        }
    }


    @Synchronized
    private fun putData(data: DataBean) {
        val allData = getAllData()
        allData.add(data)
        SPUtils.getInstance().put(SP_BURIAL_DATA, GsonUtils.toJson(allData))
        // The stored string is what gets uploaded, which lets uploadData count exactly how many
        // events it carried.
        val json = SPUtils.getInstance().getString(SP_BURIAL_DATA)
        submitJob?.cancel()
        submitJob = mScope.launch {
            // Example: the 20th queued event triggers an upload at once; with 19 or fewer the
            // upload waits 60 s, and that wait restarts whenever another event arrives.
            if (allData.size >= 20) {
                uploadData(json!!)
            } else {
                delay(60000) // 60秒
                uploadData(json!!)
            }
        }
    }

    private suspend fun uploadData(json: String) {
        // When logged out nothing is sent and the queue stays stored, so the next putData tries
        // again.
        if (!AppInfoManager.isLogin()) {
            return
        }
        val result = apiService.uploadDataPoints(json)
        if (!result.isSuccess()) {
            parseData(json)
        } else synchronized(this) {
            // The sent events leave the queue; events stored since (appended after them) stay for the next upload.
            val sent = parseData(json)?.size ?: 0
            // Example: 20 events sent while 2 more were appended leaves just those 2 stored.
            SPUtils.getInstance().put(SP_BURIAL_DATA, GsonUtils.toJson(ArrayList(getAllData().drop(sent))))
        }
    }

    enum class EventType {
        CLICK_EVENT,
        PAGE_EVENT,
        COMMAND_EVENT,
    }

    enum class PageEvnet {
        EVENT_START,
        EVENT_END
    }

    /**
     * Shared template for every event; its non-event fields are carried into each queued copy.
     */
    val data = DataBean()

    private val mScope = CoroutineScope(Dispatchers.IO)

    private val apiService = BaseRemoteData()

    @Synchronized
    fun addClickEvent(
        eventId: String
    ) {
        // Only the event fields are overwritten here; the device fields keep whatever the shared
        // bean already holds.
        data.apply {
            this.eventId = eventId
            eventType = EventType.CLICK_EVENT
            pageEvnet = null
            eventTime = System.currentTimeMillis()
            userId = AppInfoManager.currentUserInfo()?.id?.toString()
        }
        // A copy is queued because the next call reuses the shared bean before this coroutine may
        // have run.
        val snapshot = data.copy()
        mScope.launch {
            putData(snapshot)
        }
    }

    @Synchronized
    fun addPageEvent(
        eventId: String,
        isStart: Boolean = true
    ) {
        // Same steps as addClickEvent, with isStart choosing between start and end.
        data.apply {
            this.eventId = eventId
            eventType = EventType.PAGE_EVENT
            if (isStart) {
                pageEvnet = PageEvnet.EVENT_START
            } else {
                pageEvnet = PageEvnet.EVENT_END
            }
            eventTime = System.currentTimeMillis()
            userId = AppInfoManager.currentUserInfo()?.id?.toString()
        }
        val snapshot = data.copy()
        mScope.launch {
            putData(snapshot)
        }
    }
}
