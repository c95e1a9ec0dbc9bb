/*
 * Moves one line down, passing true for needExcuteDelay; hasNext is false when control is null.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

import kotlin.jvm.internal.Ref

internal suspend fun PrompterMainActivity.autoScrollLine(hasNext: Ref.BooleanRef) {
    hasNext.element = control?.onNextDownLine(true) == true
}
