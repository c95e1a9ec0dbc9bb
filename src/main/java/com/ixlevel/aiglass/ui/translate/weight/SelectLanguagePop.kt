/*
 * Shows an attached popup that lists caller-supplied LanguageItems. It marks the one whose
 * language equals selectLanguage.language and scrolls it into view. A tap goes through
 * SelectLanguageAdapter, then the popup dismisses and passes the item to onSelect.
 */
package com.ixlevel.aiglass.ui.translate.weight

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.databinding.DialogSiSelectLanguageBinding
import com.ixlevel.aiglass.utils.LogUtils

class SelectLanguagePop(
    activity: Context,
    val supportLanguages: List<LanguageItem>,
    var selectLanguage: LanguageItem,
    var onSelect: (LanguageItem)->Unit
): AttachPopupView(activity) {
    /**
     * Dismisses before forwarding, so onSelect runs while the popup is closing.
     */
    val adapter by lazy {
        SelectLanguageAdapter{
            dismiss()
            onSelect.invoke(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_si_select_language
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogSiSelectLanguageBinding.bind(rootView.findViewById<View?>(R.id.ll_root)!!)
        supportLanguages.forEach {
            // Assigns every flag, not only matches, so selections left on the caller's shared
            // items from an earlier popup are reset. The caller's list is changed in place.
            it.isSelect = it.language == selectLanguage.language
        }
        LogUtils.info("SISelectLanguagePop","SISelectLanguagePop")
        binding.rvContian.adapter = adapter
        adapter.submitList(supportLanguages)
        binding.rvContian.post {
            val index = supportLanguages.firstOrNull{it.isSelect }?.let {
                supportLanguages.indexOf(it)
            }?:0
            // Scrolls one row past the selection, capped at the last index. With five items, a
            // selection at 0 scrolls to 1 and a selection at 4 stays at 4.
            binding.rvContian.smoothScrollToPosition((index+1).coerceAtMost(supportLanguages.size -1))
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
