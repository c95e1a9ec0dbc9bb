/*
 * Plays one recorded audio file through a single MediaPlayer tied to the activity lifecycle. The
 * owner creates it, which registers it as a lifecycle observer. The owner then passes its views to
 * attach and calls prepare with a file path. The controls do nothing until the asynchronous
 * prepare has finished. While the file plays, a coroutine in the activity's lifecycleScope calls
 * onProgress every 200 ms; pausing, completion, leaving the screen and destruction all cancel that
 * loop.
 */
package com.ixlevel.aiglass.utils

import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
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
 * The screen hands its controls to [attach]; [onProgress] syncs its time and seek bar to the player's position.
 */
class RecordPlayback(
    private val activity: AppCompatActivity,
    private val tag: String,
    private val onProgress: () -> Unit
) : DefaultLifecycleObserver {
    /**
     * Exposed so the screen's onProgress can read the position it shows.
     */
    val player = MediaPlayer()
    /**
     * Set only by the prepared listener. Until then seekTo is ignored and play shows a toast,
     * because MediaPlayer rejects start and seekTo before it is prepared.
     */
    private var isPrepared = false
    private var progressJob: Job? = null
    private var playButton: ImageView? = null
    private var seekBar: SeekBar? = null
    private var durationText: TextView? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    /** The screen's play/pause button, seek bar (a user's drag seeks) and total-duration text. */
    fun attach(playButton: ImageView, seekBar: SeekBar, durationText: TextView) {
        this.playButton = playButton
        this.seekBar = seekBar
        this.durationText = durationText
        playButton.setOnClickListener { playOrPause() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek. Progress set from code on each refresh tick would
                // otherwise seek the player to where it already is.
                if (fromUser) seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun showPlaying(playing: Boolean) {
        playButton?.setImageResource(if (playing) R.drawable.icon_pause else R.drawable.icon_play)
    }

    fun prepare(path: String) {
        // A blank or missing path leaves the player unprepared, so the play button later shows the
        // no-recordings toast.
        if (path.isBlank() || !File(path).exists()) {
            LogUtils.info(tag, "no record: $path")
            return
        }
        // setDataSource or prepareAsync can throw on a bad file or a wrong player state; the error
        // is logged and the player stays unprepared.
        runCatching {
            player.setDataSource(path)
            player.setOnPreparedListener {
                isPrepared = true
                // The seek bar range is the duration in milliseconds, so seek bar progress values
                // are positions passed straight to seekTo.
                seekBar?.max = player.duration
                durationText?.text = ProgressTimeUtils.getTime(player.duration)
                onProgress()
            }
            // On completion the progress loop stops and the button returns to play. One last
            // onProgress shows the final position.
            player.setOnCompletionListener {
                stopProgress()
                showPlaying(false)
                onProgress()
            }
            player.prepareAsync()
        }.onFailure { LogUtils.error(tag, "prepare player: $it") }
    }

    private fun seekTo(position: Int) {
        if (isPrepared) {
            player.seekTo(position)
            onProgress()
        }
    }

    private fun playOrPause() {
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
            // Cancels any earlier loop before starting a new one, so two refresh loops never run
            // at once.
            stopProgress()
            // The loop lives in the activity's lifecycleScope, so it also ends when the activity
            // is destroyed.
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

    /**
     * Pauses when the screen leaves the foreground; playback does not resume by itself on return.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (isPrepared && player.isPlaying) {
            player.pause()
            stopProgress()
            showPlaying(false)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stopProgress()
        // After release the player cannot be used again, so this object is done once the activity
        // is destroyed.
        player.release()
    }
}
