package com.ixlevel.aiglass.new_ui.promptu.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixlevel.aiglass.new_ui.promptu.ui.PrompterContentFragment
import com.ixlevel.aiglass.new_ui.promptu.ui.PrompterSummaryFragment

class PrompterMainVPAdapter : FragmentStateAdapter {

    constructor(contex: FragmentActivity) : super(contex) {
        // A recreated activity gets back the pages it had (tagged "f" + item id), so those are used.
        (contex.supportFragmentManager.findFragmentByTag("f0") as? PrompterContentFragment)?.let { contentFragment = it }
        (contex.supportFragmentManager.findFragmentByTag("f1") as? PrompterSummaryFragment)?.let { summaryFragment = it }
    }

    var contentFragment = PrompterContentFragment()
        private set

    var summaryFragment = PrompterSummaryFragment()
        private set

    /**
     * Position 0 is the content page and every other position is the summary page. Both fragments
     * are created once with the adapter, or restored with the activity.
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
