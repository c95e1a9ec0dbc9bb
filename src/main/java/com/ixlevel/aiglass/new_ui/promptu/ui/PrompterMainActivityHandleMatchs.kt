/*
 * Advances one line per call however many matches arrive, records the matches, and calls
 * onScrollToEnd when no line is left.
 */
package com.ixlevel.aiglass.new_ui.promptu.ui

// 处理原声匹配的节点信息
internal suspend fun PrompterMainActivity.handleMatchs(matchs: List<String>) {
    val hasNext = control?.onNextDownLine()
    matchs.forEach { match ->
        if (matchHistory.size > 200) {
            matchHistory.removeAt(0)
        }
        matchHistory.add(match)
    }
    // A null control gives null, not false, so onScrollToEnd is skipped.
    if (hasNext == false) {
        onScrollToEnd()
    }
}
