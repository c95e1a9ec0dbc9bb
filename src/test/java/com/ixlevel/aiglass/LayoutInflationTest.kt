/*
 * Inflates the splash layout through its generated view binding inside a theme-wrapped application
 * context, then checks that the built resources agree with each other: the root view type, views
 * found by id being the very objects the binding holds, resource entry names, the theme's
 * background colour and an app string.
 */
package com.ixlevel.aiglass

import android.app.Application
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlevel.aiglass.databinding.ActivityLayoutSplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The resources built by build/resources.sh: the splash layout inflates through its checked-in data binding class
 * under the app theme, and its views carry the ids that the checked-in R.java holds.
 * (A plain Application: this checks the resources, not the app's start.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflationTest {

    @Test
    fun splashLayoutInflatesThroughItsBinding() {
        // Wrapping the application in the app theme is what lets theme attributes in the layout
        // and the styled-attribute lookup below resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_JVSGlass)
        val binding = ActivityLayoutSplashBinding.inflate(LayoutInflater.from(context))

        assertTrue(binding.root is ConstraintLayout)
        val version = binding.root.findViewById<TextView>(R.id.tv_version)
        assertNotNull(version)
        // assertSame rather than assertEquals, because the binding's field must be the same view
        // instance that the id lookup returns.
        assertSame(version, binding.tvVersion)
        // the table built by aapt2 gives that id to the same name
        assertEquals("tv_version", context.resources.getResourceEntryName(R.id.tv_version))
        assertEquals("activity_layout_splash", context.resources.getResourceEntryName(R.layout.activity_layout_splash))
        assertSame(binding.root.findViewById(R.id.iv_logo), binding.ivLogo)
        // the app theme resolves: its background colour is the app's page colour
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        // The fallback 0 is returned only when the theme does not set the attribute, so a missing
        // theme value fails this comparison.
        assertEquals(context.getColor(R.color.background_page), attrs.getColor(0, 0))
        attrs.recycle()
        assertEquals("AI Glass", context.getString(R.string.app_name))
    }
}
