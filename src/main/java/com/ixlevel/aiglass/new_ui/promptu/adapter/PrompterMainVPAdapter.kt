package com.ixlevel.aiglass.new_ui.promptu.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixlevel.aiglass.new_ui.promptu.ui.PrompterContentFragment
import com.ixlevel.aiglass.new_ui.promptu.ui.PrompterSummaryFragment

class PrompterMainVPAdapter : FragmentStateAdapter {

    constructor(contex: FragmentActivity) : super(contex)

    val contentFragment = PrompterContentFragment()

    val summaryFragment = PrompterSummaryFragment()

    /**
     * Position 0 is the content page and every other position is the summary page. Both fragments
     * are created once with the adapter.
     */
    override fun createFragment(position: Int): Fragment {
        if (position == 0) {
            return contentFragment
        } else {
            return summaryFragment
        }
    }

    override fun getItemCount(): Int = 2


    /**
     * Forwards the same start or stop flag to both pages, whichever one is showing.
     */
    fun startFuncation(isStart: Boolean) {
        contentFragment.onAutoOrVoice(isStart)
        summaryFragment.onAutoOrVoice(isStart)
    }
}
