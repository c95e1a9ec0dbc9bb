/*
 * Binds each String item to one text row, padded top and bottom by the current turn-size setting
 * and sized in dip from a value the adapter holds, 0f until setTextSize is called, which also
 * rebinds every row.
 */
package com.ixlevel.aiglass.new_ui.promptu.adapter

import android.util.TypedValue
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterPrompterMainFragBinding
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.constant.EllenoSettingConst

class PrompterMainFragAdapter() : BaseDBAdapter<String, AdapterPrompterMainFragBinding>() {

    private var textSize: Float = 0f

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterPrompterMainFragBinding>,
        position: Int,
        item: String?
    ) {
        super.onBindViewHolder(holder, position, item)
        var binding = holder.binding
        binding.tvContent.text = item
        // Halved then doubled: an Int size of 7 becomes 3, then 6f; a float size stays the same.
        val padding = EllenoSettingConst.PromptuTurnConst.getCurrentSize() /2*2f
        binding.tvContent.setPadding(0, padding.toInt(), 0, padding.toInt())
        binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize)
    }

    override fun getLayoutId() = R.layout.adapter_prompter_main_frag

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        notifyDataSetChanged()
    }
}
