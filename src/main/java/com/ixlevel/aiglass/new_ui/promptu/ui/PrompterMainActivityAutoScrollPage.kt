/*
 * Moves one page down, passing true for needExcuteDelay; hasNext is false when control is null.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

import kotlin.jvm.internal.Ref

internal suspend fun PrompterMainActivity.autoScrollPage(hasNext: Ref.BooleanRef) {
    hasNext.element = control?.onNextPageDown(true) == true
}
