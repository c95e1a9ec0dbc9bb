/*
 * Transition listener that acts only when a transition ends. It gives the language picker its
 * top-rounded background and then tells the activity that the picker transition has finished.
 * Start, cancel, pause and resume do nothing.
 */
package com.ixlevel.aiglass.new_ui.translate

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutTanslateContentBinding

class DoOnEndTransitionListener(private val binding: ActivityLayoutTanslateContentBinding, val view: TranslateConetnentActivity) :
    android.transition.Transition.TransitionListener {

    override fun onTransitionStart(transition: android.transition.Transition) {}

    override fun onTransitionEnd(transition: android.transition.Transition) {
        // This runs only on end, so a cancelled transition keeps the old background.
        binding.languagePickerView.setBackgroundResource(R.drawable.shape_common_item_top_corner_10)
        view.onLanguagePickerTransitionEnd()
    }

    override fun onTransitionCancel(transition: android.transition.Transition) {}

    override fun onTransitionPause(transition: android.transition.Transition) {}

    override fun onTransitionResume(transition: android.transition.Transition) {}

}
