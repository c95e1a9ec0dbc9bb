package com.ixlevel.aiglass.utils

import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixlevel.aiglass.R
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 历史详情页的录音回放（会议记录、翻译记录）：准备录音文件，播放/暂停，拖动进度，
 * 播放时每 200 ms 刷新进度，页面进入后台时暂停，页面销毁时释放。
 * [showPlaying] sets the play/pause icon, [onPrepared] gets the duration in ms, [onProgress] syncs the time and
 * seek bar to the player's position.
 */
class RecordPlayback(
    private val activity: AppCompatActivity,
    private val tag: String,
    private val showPlaying: (Boolean) -> Unit,
    private val onPrepared: (Int) -> Unit,
    private val onProgress: () -> Unit
) : DefaultLifecycleObserver {
    val player = MediaPlayer()
    private var isPrepared = false
    private var progressJob: Job? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    fun prepare(path: String) {
        if (path.isBlank() || !File(path).exists()) {
            LogUtils.info(tag, "no record: $path")
            return
        }
        runCatching {
            player.setDataSource(path)
            player.setOnPreparedListener {
                isPrepared = true
                onPrepared(player.duration)
                onProgress()
            }
            player.setOnCompletionListener {
                stopProgress()
                showPlaying(false)
                onProgress()
            }
            player.prepareAsync()
        }.onFailure { LogUtils.error(tag, "prepare player: $it") }
    }

    /** A seek made by the user on the seek bar. */
    fun seekTo(position: Int) {
        if (isPrepared) {
            player.seekTo(position)
            onProgress()
        }
    }

    fun playOrPause() {
        if (!isPrepared) {
            ToastUtils.showShort(activity.getString(R.string.no_recordings_play))
            return
        }
        if (player.isPlaying) {
            player.pause()
            stopProgress()
            showPlaying(false)
        } else {
            player.start()
            showPlaying(true)
            stopProgress()
            progressJob = activity.lifecycleScope.launch {
                while (isActive) {
                    onProgress()
                    delay(200)
                }
            }
        }
    }

    private fun stopProgress() {
        progressJob?.cancel()
        progressJob = null
    }

    override fun onPause(owner: LifecycleOwner) {
        if (isPrepared && player.isPlaying) {
            player.pause()
            stopProgress()
            showPlaying(false)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stopProgress()
        player.release()
    }
}
