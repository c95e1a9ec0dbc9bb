/*
 * Runs as a system-scheduled job that, on each start, cancels any earlier loop and launches a
 * coroutine on the IO dispatcher, which calls performTask every 120 seconds while active; stopping
 * or destroying the service cancels the shared scope.
 */
package com.ixlevel.aiglass.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.ixlevel.aiglass.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NetJobService : JobService() {
    companion object {
        const val TAG = "[NetJobService] "
    }

    var job: Job? = null
    var mScop: CoroutineScope = CoroutineScope(Dispatchers.IO)
    override fun onStartJob(params: JobParameters): Boolean {
        LogUtils.info(TAG, "onStartJob  ")
        // Cancelling the previous loop first keeps only one polling coroutine alive across
        // repeated starts.
        job?.cancel()
        job = mScop.launch(Dispatchers.IO) {
            while (isActive) {
                performTask()
                // 120 * 1000 ms gives a two-minute pause between runs.
                delay(120 * 1000)
            }
        }
        // 告诉系统任务完成
        jobFinished(params, false)
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // 如果任务被停止，取消所有协程
        mScop.cancel()
        return true
    }

    override fun onDestroy() {
        mScop.cancel()
        super.onDestroy()
    }

    private suspend fun performTask() {

    }
}
