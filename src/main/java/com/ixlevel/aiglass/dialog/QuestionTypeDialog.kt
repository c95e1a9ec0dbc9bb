/*
 * Lets the user pick a feedback category in two steps inside a bottom dialog bound to FeedBackVM.
 * The dialog has a primary list and a secondary list, and only one is visible at a time, depending
 * on isShowingSecondaryTypes. Taps go straight to the view model through selectPrimaryType and
 * selectSecondaryType, and the view model's LiveData then decides which list shows and what the
 * secondary list holds. Observers are registered once in onCreate against the activity's
 * lifecycle. Adapters are built on the first show, and the primary list is refreshed on each later
 * show.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogQuestionTypeBinding
import com.ixlevel.aiglass.dialog.adapter.QuestionTypeAdapter
import com.ixlevel.aiglass.dialog.adapter.SubCategoryAdapter
import com.ixlevel.aiglass.network.feedback.Category
import com.ixlevel.aiglass.ui.common.decoration.DividerItemDecoration
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM

/**
 * 问题类型选择对话框
 * 用户可以选择问题的主要类型和二级分类
 * 支持两级分类联动选择，主要类型确定后显示对应的二级分类
 * 使用MVVM架构，通过DataBinding绑定ViewModel
 */
class QuestionTypeDialog(
    private val activity: AppCompatActivity,
    private val viewModel: FeedBackVM
) : Dialog(activity, R.style.bottom_dialog) {

    /**
     * DataBinding实例
     */
    private lateinit var binding: DialogQuestionTypeBinding
    
    /**
     * 主要问题类型适配器
     */
    private lateinit var primaryAdapter: QuestionTypeAdapter
    
    /**
     * 二级问题类型适配器
     */
    private lateinit var secondaryAdapter: SubCategoryAdapter

    init {
        // 添加生命周期观察者，在Activity销毁时自动关闭Dialog
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Dismissing also fires the dismiss listener set in onCreate, which can sync the
                // view model's visibility flag.
                dismiss()
            }
        })
    }

    /**
     * Dialog创建时的初始化
     * 设置布局、数据绑定和样式
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化DataBinding
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_question_type,
            null,
            false
        )

        // 绑定ViewModel
        binding.vm = viewModel

        // 设置观察者
        observeViewModel()

        // Observers are registered before the content view is set, which works because their
        // callbacks only use binding, already assigned above, and the secondary-adapter update is
        // skipped until show creates that adapter.
        setContentView(binding.root)

        // 设置可取消
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // 设置窗口样式
        window?.apply {
            // A fixed height from the dialog_height dimension, rather than wrap content, keeps the
            // window the same size when the view switches between the two lists.
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                activity.resources.getDimensionPixelSize(R.dimen.dialog_height)
            )
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.45f)
        }

        // 设置关闭监听器
        setOnDismissListener {
            // Only calls hideQuestionTypeDialog while the flag is still true, so when the view
            // model hid the dialog itself the listener does not report it again; user dismissals
            // by back-press or an outside touch still sync the flag back.
            if (viewModel.showQuestionTypeDialog.value == true) {
                viewModel.hideQuestionTypeDialog()
            }
        }
    }

    /**
     * 显示Dialog
     * 初始化适配器并设置RecyclerView
     */
    override fun show() {
        super.show()
        // Adapters are set up after super.show() because the first show runs onCreate, which
        // assigns binding; setting them up earlier would read an uninitialized binding on the
        // first show.
        setupAdapters()
    }
    
    /**
     * 设置适配器和RecyclerView
     * 创建主要类型和二级类型的适配器
     */
    private fun setupAdapters() {
        // 初始化主要问题类型适配器
        if (!::primaryAdapter.isInitialized) {
            // The adapter and the divider decoration are attached only once, because each
            // addItemDecoration call adds another divider, and later shows just refresh the data
            // in the else branch.
            primaryAdapter = QuestionTypeAdapter(
                types = viewModel.primaryQuestionTypes,
                onTypeSelected = ::onPrimaryTypeSelected
            )
            binding.rvPrimaryTypes.adapter = primaryAdapter
            binding.rvPrimaryTypes.addItemDecoration(DividerItemDecoration(context))
        } else {
            // 更新主要类型数据
            primaryAdapter.updateTypes(viewModel.primaryQuestionTypes)
        }
        
        // 初始化二级问题类型适配器
        if (!::secondaryAdapter.isInitialized) {
            // Seeded with the current value, or an empty list when it is null; afterwards the
            // secondary list is updated only by the currentSecondaryTypes observer, which is why
            // there is no else branch here.
            secondaryAdapter = SubCategoryAdapter(
                subCategories = viewModel.currentSecondaryTypes.value ?: emptyList(),
                onSubCategorySelected = ::onSecondaryTypeSelected
            )
            binding.rvSecondaryTypes.adapter = secondaryAdapter
            binding.rvSecondaryTypes.addItemDecoration(DividerItemDecoration(context))
        }
    }
    
    /**
     * 设置ViewModel观察者
     * 监听数据变化并更新UI
     */
    private fun observeViewModel() {
        // 监听当前二级问题类型变化
        viewModel.currentSecondaryTypes.observe(activity) { types ->
            if (::secondaryAdapter.isInitialized) {
                // Updates that arrive before the first show are dropped here; the adapter picks up
                // the latest value when it is created in setupAdapters.
                secondaryAdapter.updateSubCategories(types ?: emptyList())
            }
        }
        
        // 监听是否显示二级问题类型
        viewModel.isShowingSecondaryTypes.observe(activity) { isShowing ->
            binding.invalidateAll()
            // Forces every bound expression in the layout to re-evaluate right away, before the
            // visibility of the lists is changed by hand below.
            binding.executePendingBindings()
            if (isShowing) {
                // 显示二级类型列表，隐藏主要类型列表
                binding.rvPrimaryTypes.visibility = View.GONE
                // Resets the scroll position so a newly loaded subcategory list starts at its
                // first item instead of keeping the previous offset.
                binding.rvSecondaryTypes.visibility = View.VISIBLE
                // 滚动到顶部
                binding.rvSecondaryTypes.scrollToPosition(0)
            } else {
                // 显示主要类型列表，隐藏二级类型列表
                binding.rvPrimaryTypes.visibility = View.VISIBLE
                binding.rvSecondaryTypes.visibility = View.GONE
            }
        }
    }
    
    /**
     * 主要类型选择回调
     * @param type 选择的主要问题类型
     */
    private fun onPrimaryTypeSelected(type: String) {
        // The dialog keeps no selection state of its own; the view model's LiveData reacts to this
        // call and drives the list switch through the observers.
        viewModel.selectPrimaryType(type)
    }
    
    /**
     * 二级类型选择回调
     * @param subCategory 选择的二级问题分类
     */
    private fun onSecondaryTypeSelected(subCategory: Category.SubCategory) {
        viewModel.selectSecondaryType(subCategory)
    }
}
