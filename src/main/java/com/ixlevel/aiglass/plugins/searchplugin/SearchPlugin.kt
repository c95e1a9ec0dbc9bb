/*
 * A FrameLayout search bar: a text watcher trims every edit and passes it to the host listener
 * together with the current scene and the previous query. currentQuery always holds the last value
 * dispatched, and this is what the keyboard's search or done action saves to HistoryManager before
 * the keyboard is hidden. The companion holds stateless helpers that host lists use to colour
 * matches and to cut short snippets around a match.
 */
package com.ixlevel.aiglass.plugins.searchplugin

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.SearchPluginBinding
import com.ixlevel.aiglass.utils.Utils

/**
 * The search bar of the list screens (teleprompter documents, translation histories, apps in the
 * notification settings). Each text change is reported to [setOnQueryChangedListener] with the
 * scene, the previous query and the new one (trimmed); a query confirmed with the keyboard's
 * search key is remembered in [HistoryManager] for the scene set by [setScene].
 */
class SearchPlugin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout as this view's child.
     */
    private val binding = SearchPluginBinding.inflate(LayoutInflater.from(context), this)

    /**
     * TELEPROMPTER until setScene is called.
     */
    private var scene: Int = HistoryManager.TELEPROMPTER
    private var currentQuery: String = ""
    private var onQueryChanged: ((scene: Int, oldQuery: String, query: String) -> Unit)? = null
    private var highlightGenerator: ((query: String, itemText: String) -> SpannableString)? = null

    init {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit dispatches, even when trimming leaves the query unchanged; e.g.
                // typing a trailing space after "abc" calls the listener with "abc" as both old
                // and new query.
                dispatchQuery(s?.toString()?.trim() ?: "")
            }
        })
        binding.etSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                // Saves the last dispatched, trimmed query, not the raw field text.
                HistoryManager.saveSearchHistory(scene, currentQuery)
                KeyboardUtils.hideSoftInput(view)
                true
            } else {
                false
            }
        }
    }

    /** Which list this bar searches; one of the [HistoryManager] scenes. */
    fun setScene(scene: Int) {
        this.scene = scene
    }

    fun setHint(hint: String) {
        binding.etSearch.hint = hint
    }

    /** How the host turns a matching item text into highlighted text (kept for the host's list). */
    fun setHighlightGenerator(generator: (query: String, itemText: String) -> SpannableString) {
        highlightGenerator = generator
    }

    fun setOnQueryChangedListener(listener: (scene: Int, oldQuery: String, query: String) -> Unit) {
        onQueryChanged = listener
    }

    /** Empties the field; the listener then gets an empty query. */
    fun clearQuery() {
        binding.etSearch.setText("")
    }

    private fun dispatchQuery(query: String) {
        // The old value is kept before currentQuery is overwritten, so the listener can compare
        // the two.
        val old = currentQuery
        currentQuery = query
        onQueryChanged?.invoke(scene, old, query)
    }

    companion object {
        /** Characters of context kept before a match in [extractSnippet]. */
        private const val SNIPPET_BEFORE = 10

        /** Characters kept after the match's start in [extractSnippet]. */
        private const val SNIPPET_AFTER = 40

        /**
         * [text] with every occurrence of [query] (ignoring case) in the highlight color; an
         * empty query highlights nothing.
         */
        fun highlightText(text: String, query: String): SpannableString {
            val spannable = SpannableString(text)
            if (query.isEmpty()) return spannable
            val color = ContextCompat.getColor(Utils.getApp(), R.color.blue)
            // The search ignores case; e.g. text "Abcabc" with query "bc" colours 1..3 and 4..6.
            var index = text.indexOf(query, ignoreCase = true)
            while (index >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    index,
                    index + query.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The search resumes after the end of the previous match, so overlapping matches
                // are not coloured twice; e.g. "aaa" with "aa" colours only 0..2.
                index = text.indexOf(query, index + query.length, ignoreCase = true)
            }
            return spannable
        }

        /**
         * The part of [text] around a match at [startIndex] of [queryLength] characters, on one
         * line, with "..." where text was cut off.
         */
        fun extractSnippet(text: String, startIndex: Int, queryLength: Int): String {
            if (text.isEmpty()) return text
            // E.g. 100 characters, startIndex 30, queryLength 5: start 20, end 70, giving "..." +
            // text[20, 70) + "...". A query longer than 40 characters pushes the end out to cover
            // the whole match.
            val start = (startIndex - SNIPPET_BEFORE).coerceAtLeast(0)
            val end = (startIndex + maxOf(queryLength, SNIPPET_AFTER)).coerceAtMost(text.length)
            // Happens when startIndex lies far enough past the end of the text; e.g. startIndex
            // 120 in 100 characters gives start 110 and end 100.
            if (start >= end) return ""
            // Newlines become spaces so the snippet stays on one line.
            val body = text.substring(start, end).replace('\n', ' ')
            val prefix = if (start > 0) "..." else ""
            val suffix = if (end < text.length) "..." else ""
            return prefix + body + suffix
        }
    }
}
