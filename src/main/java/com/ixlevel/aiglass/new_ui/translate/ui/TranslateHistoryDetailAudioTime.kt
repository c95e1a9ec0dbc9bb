/*
 * Sets the detail screen's time label and seek bar from the player's current position, returning
 * the binding, or null when there is none.
 */
package com.ixlevel.aiglass.new_ui.translate.ui

import com.ixlevel.aiglass.databinding.ActivityLayoutTranslateHistoryDetailBinding
import com.ixlevel.aiglass.utils.ProgressTimeUtils

internal fun TranslateHistoryDetailActivity.updateAudioTime(binding: ActivityLayoutTranslateHistoryDetailBinding?) =
    binding?.let {
        it.tvCurrentTime.text = ProgressTimeUtils.getTime(player.currentPosition)
        it.seekBar.progress = player.currentPosition
        it
    }
