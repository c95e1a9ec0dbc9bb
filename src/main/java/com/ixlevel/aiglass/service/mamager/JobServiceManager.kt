/*
 * Builds one periodic, persisted job description for NetJobService when the object loads, and
 * hands it to the system scheduler when requested.
 */
package com.ixlevel.aiglass.service.mamager

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import com.blankj.utilcode.util.Utils
import com.ixlevel.aiglass.service.NetJobService

object JobServiceManager {
    val JOB_ID = 1101
    val jobInfo = JobInfo.Builder(
        1101,
        ComponentName(Utils.getApp(), NetJobService::class.java)
    )
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY) // 需要网络连接
        .setRequiresCharging(false)
        .setRequiresDeviceIdle(false)

        .setPeriodic(15 * 1000 * 61) // 略多于15分钟的间隔
        .setPersisted(true) // 设备重启后保留任务
        .build()

    fun startJob() {
        val jobScheduler = Utils.getApp().getSystemService(JobScheduler::class.java)!!
        // cancelAll drops every job of this app, not only this id, before scheduling.
        jobScheduler.cancelAll()
        jobScheduler.schedule(jobInfo)
    }
}
