/*
 * Shows an attached popup that lists a fixed set of language options, marks the one whose type
 * matches the passed-in selection, and hands a tapped option to the caller. onCreate binds the
 * layout, flags the match, submits the list to the adapter and then schedules a scroll toward the
 * marked row. A tap in the adapter first dismisses the popup and then invokes onSelect.
 */
package com.ixlevel.aiglass.ui.translate.weight

import android.content.Context
import com.lxj.xpopup.core.AttachPopupView
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.si.entity.SILanguageBean
import com.ixlevel.aiglass.databinding.DialogSiSelectLanguageBinding
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlin.math.min

class TextTransSelectLanguagePop(
    activity: Context,
    var selectLanguage: SILanguageBean,
    var onSelect: ((SILanguageBean) -> Unit)
) : AttachPopupView(activity) {
    /**
     * Built on first access and kept for this popup, so the isSelect flags set in onCreate stay on
     * these same bean objects.
     */
    val suppprtLanguages: List<SILanguageBean> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        mutableListOf(
            SILanguageBean(XCResourceUtil.getString(R.string.chinese_simple), "zh"),
            SILanguageBean(XCResourceUtil.getString(R.string.english), "en"),
            SILanguageBean(XCResourceUtil.getString(R.string.japanese), "ja"),
            SILanguageBean(XCResourceUtil.getString(R.string.korean), "ko"),
            SILanguageBean(XCResourceUtil.getString(R.string.german), "de"),
            SILanguageBean(XCResourceUtil.getString(R.string.french), "fr"),
            SILanguageBean(XCResourceUtil.getString(R.string.russian), "ru"),
            SILanguageBean(XCResourceUtil.getString(R.string.italian), "it"),
            SILanguageBean(XCResourceUtil.getString(R.string.spanish), "es"),
            SILanguageBean(XCResourceUtil.getString(R.string.cantonese), "yue"),
        )
    }

    val adapter: SISelectLanguagAdapter by lazy {
        SISelectLanguagAdapter {
            this.dismiss()
            onSelect(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_si_select_language
    }


    override fun onCreate() {
        super.onCreate()
        val binding = DialogSiSelectLanguageBinding.bind(rootView.findViewById<android.view.View>(R.id.ll_root)!!)
        suppprtLanguages.forEach {
            // Matching uses the type code only, so names play no part; if no code matches, no row
            // is flagged.
            if (it.type == selectLanguage.type) {
                it.isSelect = true
            }
        }
        LogUtils.info("SISelectLanguagePop","SISelectLanguagePop")
        binding.rvContian.adapter = adapter
        adapter.submitList(suppprtLanguages)
        // Posting runs the scroll on a later main-thread pass, after this setup has returned.
        binding.rvContian.post {
            scrollToSelected(binding)
        }
    }

    private fun scrollToSelected(binding: DialogSiSelectLanguageBinding) {
        val selectBean = suppprtLanguages.firstOrNull {
            it.isSelect
        }
        var selectIndex = 0
        if (null != selectBean) {
            selectIndex = suppprtLanguages.indexOf(selectBean)
        }

        // Targets one past the selected row, clamped to the last index: a selection at index 3
        // targets 4, while Cantonese at index 9 gives min(10, 9) = 9. With no flagged row the
        // target is 1.
        binding.rvContian.smoothScrollToPosition(min(selectIndex + 1, (suppprtLanguages.size - 1)))
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
