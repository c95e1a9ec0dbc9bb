/*
 * Bottom popup from the XPopup library whose content is defined only by the layout resource
 * dialog_navigation_bottom_search_pv.
 */
package com.ixlevel.aiglass.new_ui.navigation.weight

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.ixlevel.aiglass.R

class BottomSearchPopupView(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_navigation_bottom_search_pv

}
