/*
 * A bottom dialog that lists problem-frequency options from a FeedBackVM in a data-bound
 * RecyclerView. The layout is inflated with DataBinding and given the view model and the adapter,
 * so the adapter and the VM handle selection. An activity lifecycle observer dismisses the dialog
 * when the activity is destroyed. The dismiss listener keeps the VM's showFrequencyDialog flag in
 * step with the dialog.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogFrequencySelectBinding
import com.ixlevel.aiglass.ui.common.adapter.FrequencyBindingAdapter
import com.ixlevel.aiglass.ui.common.decoration.DividerItemDecoration
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM

class FrequencySelectDialog(
    private val activity: AppCompatActivity, private val viewModel: FeedBackVM
) : Dialog(activity, R.style.bottom_dialog) {

    private lateinit var binding: DialogFrequencySelectBinding

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }
        })
    }

    /**
     * Created on first access in onCreate from the VM's frequency type list.
     */
    private val adapter: FrequencyBindingAdapter by lazy {
        FrequencyBindingAdapter(viewModel.problemFrequencyTypes, viewModel)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1) DataBinding inflate
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_frequency_select, null, false)
        // 2) Bind VM and Adapter
        binding.vm = viewModel
        binding.adapter = adapter
        // 3) RecyclerView decoration
        binding.rvFrequencies.addItemDecoration(DividerItemDecoration(context))
        // 4) Set content and size
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        window?.setDimAmount(0.45f)

        // Every dismissal, including back or an outside touch, calls hideFrequencyDialog only
        // while the flag still reads true, so a flag that is already false is left alone.
        setOnDismissListener {
            // Sync dialog state with VM on dismiss
            if (viewModel.mState.showFrequencyDialog.value == true) {
                viewModel.hideFrequencyDialog()
            }
        }
    }
}
