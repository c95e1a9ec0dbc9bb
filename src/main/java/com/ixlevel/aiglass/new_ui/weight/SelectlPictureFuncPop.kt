/*
 * An XPopup attach popup anchored to a tapped view that offers the camera or the gallery as an
 * image source. showPop builds and shows it, and each option dismisses the popup before passing
 * its SelecImageType to onSelect.
 */
package com.ixlevel.aiglass.new_ui.weight

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogSelectPicturePopBinding

/**
 * AI 对话中添加图片的弹窗：拍照或从相册选择
 */
class SelectlPictureFuncPop(
    context: Context,
    var onSelect: (SelecImageType) -> Unit
) : AttachPopupView(context) {

    enum class SelecImageType {
        TYPE_CAMERA,
        TYPE_GALLERY
    }

    companion object {
        /**
         * Shows the popup for the tapped view; the choice is handed to onSelect after the popup
         * closes.
         */
        fun showPop(context: Context, atView: View, onSelect: (SelecImageType) -> Unit): SelectlPictureFuncPop {
            val pop = SelectlPictureFuncPop(context, onSelect)
            XPopup.Builder(context).atView(atView).asCustom(pop).show()
            return pop
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_picture_pop
    }

    override fun onCreate() {
        super.onCreate()
        // Binds onto the inflated ll_root view; the !! throws if the layout has no view with that
        // id.
        val binding = DialogSelectPicturePopBinding.bind(findViewById<View>(R.id.ll_root)!!)
        binding.llCamera.setOnClickListener {
            // dismiss comes first, so onSelect runs while the popup is already closing and may
            // open the camera or gallery without it in the way.
            dismiss()
            onSelect.invoke(SelecImageType.TYPE_CAMERA)
        }
        binding.llSelectPicture.setOnClickListener {
            dismiss()
            onSelect.invoke(SelecImageType.TYPE_GALLERY)
        }
    }
}
