/*
 * Embeds the view-based TopBarWidget in Compose and configures it once, when AndroidView's factory
 * creates the view. It sets the title, tints the left icon, and sends left taps to the caller's
 * action or to back navigation. The right icon is shown and wired only when a positive icon
 * resource id is given.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import android.view.View
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.widget.TopBarWidget

@Composable
fun AppTopBar(
    titleRes: Int,
    rightIconRes: Int = -1,
    onLeftClick: (() -> Unit)? = null,
    onRightClick: ((View) -> Unit)? = null,
) {
    // The dispatcher is read during composition and captured by the click listener. If no owner is
    // present, it is null, and a left tap with no onLeftClick does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    AndroidView(
        factory = { context ->
            TopBarWidget(context).apply {
                setText(context.getString(titleRes))
                getLeftImageView().setColorFilter(context.getColor(R.color.tint))
                getLeftImageView().setOnClickListener {
                    // A custom left action replaces the default back navigation
                    val action = onLeftClick
                    if (action != null) action() else dispatcher?.onBackPressed()
                }
                // The default of -1 fails this check, so the right icon keeps the widget's own
                // visibility and gets no listener.
                if (rightIconRes > 0) {
                    getRightImageView().visibility = View.VISIBLE
                    getRightImageView().setImageResource(rightIconRes)
                    getRightImageView().setOnClickListener { onRightClick?.invoke(it) }
                }
            }
        }
    )
}
