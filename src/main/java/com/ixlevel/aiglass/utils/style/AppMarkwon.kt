/*
 * Keeps a single Markwon instance, built from Utils.app on first use rather than at class load,
 * and renders Markdown strings into a given TextView through it.
 */
package com.ixlevel.aiglass.utils.style

import android.widget.TextView
import com.ixlevel.aiglass.utils.Utils
import io.noties.markwon.Markwon

object AppMarkwon {
    private val markwonLazy = lazy {
        createMarkwon()
    }

    private fun createMarkwon(): Markwon {
        return Markwon.builder(Utils.app)
            .build()
    }

    fun getMarkwon(): Markwon {
        return markwonLazy.value
    }

    fun setContent(view: TextView, content: String) {
        getMarkwon().setMarkdown(view, content)

    }
}
