/*
 * Shows an attached popup that lists ten fixed languages in a RecyclerView. It marks the bean
 * whose type matches selectLanguage and scrolls that row into view. A tap goes through
 * SISelectLanguagAdapter, which updates the flags. The popup then dismisses itself and forwards
 * the bean to onSelect.
 */
package com.ixlevel.aiglass.ui.translate.weight

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.si.entity.SILanguageBean
import com.ixlevel.aiglass.databinding.DialogSiSelectLanguageBinding
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlin.LazyThreadSafetyMode

class SISelectLanguagePop(activity: Context,var selectLanguage: SILanguageBean ,var onSelect: (SILanguageBean)->Unit): AttachPopupView(activity){
    /**
     * Built once for each popup, on first access. The same bean instances are kept, so the
     * isSelect flags set in onCreate and by adapter taps stay on them.
     */
    val suppprtLanguages: List<SILanguageBean> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        mutableListOf<SILanguageBean>().apply {
            add(SILanguageBean(XCResourceUtil.getString(R.string.chinese_simple),"zh"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.english),"en"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.japanese),"ja"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.korean),"ko"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.german),"de"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.french),"fr"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.russian),"ru"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.italian),"it"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.spanish),"es"))
            add(SILanguageBean(XCResourceUtil.getString(R.string.cantonese),"yue"))
        }
    }

    /**
     * Dismisses before invoking onSelect, so the caller's code runs while the popup is already
     * closing.
     */
    val adapter by lazy {
        SISelectLanguagAdapter{
            dismiss()
            onSelect.invoke(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_si_select_language
    }

    override fun onCreate() {
        super.onCreate()
        // The inflated layout must contain ll_root, or the !! throws.
        val binding = DialogSiSelectLanguageBinding.bind(rootView.findViewById<View?>(R.id.ll_root)!!)
        // Only sets matching beans to true and never clears the others. Every bean whose type
        // equals selectLanguage.type is marked.
        suppprtLanguages.forEach {
            if(it.type == selectLanguage.type){
                it.isSelect = true
            }
        }
        LogUtils.info("SISelectLanguagePop","SISelectLanguagePop")
        binding.rvContian.adapter = adapter
        adapter.submitList(suppprtLanguages)
        // Posting moves the scroll to a later message on the view's queue, after the adapter and
        // list have been set.
        binding.rvContian.post {
            val index = suppprtLanguages.firstOrNull{it.isSelect }?.let {
                suppprtLanguages.indexOf(it)
            }?:0
            // Targets the row after the selection so the next entry is also visible, capped at the
            // last index. A selection at 3 scrolls to 4, a selection at 9 (the last of ten) stays
            // at 9, and no selection scrolls to 1.
            binding.rvContian.smoothScrollToPosition((index+1).coerceAtMost(suppprtLanguages.size -1))
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
