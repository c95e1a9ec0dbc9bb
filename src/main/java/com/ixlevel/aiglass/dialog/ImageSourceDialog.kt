/*
 * A bottom dialog that offers take photo, pick from album or cancel. Each choice calls the
 * matching listener method and then dismisses the dialog; with no listener set, a tap only
 * dismisses. The listener is read at click time, so it may be set before or after showing.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogSelectImageSourceBinding

class ImageSourceDialog(context: Context) : Dialog(context, R.style.bottom_dialog) {
    
    /**
     * Callback for the three choices; onCancel fires only for the cancel row, not when the dialog
     * is closed by back or an outside touch.
     */
    interface OnImageSourceSelectedListener {
        fun onTakePhoto()
        fun onSelectFromAlbum()
        fun onCancel()
    }
    
    private lateinit var binding: DialogSelectImageSourceBinding
    private var listener: OnImageSourceSelectedListener? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSelectImageSourceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        
        binding.tvTakePhoto.setOnClickListener {
            listener?.onTakePhoto()
            dismiss()
        }
        
        binding.tvSelectFromAlbum.setOnClickListener {
            listener?.onSelectFromAlbum()
            dismiss()
        }
        
        binding.tvCancel.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }
    
    fun setOnImageSourceSelectedListener(listener: OnImageSourceSelectedListener) {
        this.listener = listener
    }
}
