/*
 * Data-binding adapters that map custom layout attributes onto plain views, the app's own widgets,
 * Glide image loading and the menu and setting plugins. Most setters are declared with requireAll
 * = false and pass one value straight to a single view call. The one two-way pair is isSwitch.
 * setSwitchListener wraps the SwitchView's existing listener so that each toggle also notifies
 * data binding through isSwitchAttrChanged. isSwitch then reads the new state back.
 */
package com.ixlevel.aiglass.ui.binding

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin
import com.ixlevel.aiglass.plugins.settingItem.SettingItem
import com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin
import com.ixlevel.aiglass.ui.widget.CheckItemView
import com.ixlevel.aiglass.ui.widget.TextSwitchWidget
import com.ixlevel.base_lib.weight.SwitchView

object ViewBindingAdapter {

    /**
     * 设置 check 状态
     */
    @JvmStatic
    @BindingAdapter(value = ["select_status"], requireAll = false)
    fun setCheck(view: View, check: Boolean) {
        // Only CheckItemView reacts here; for any other view type the value is silently dropped.
        when (view) {
            is CheckItemView -> view.setCheck(check)
        }
    }

    /**
     * 设置选中状态
     *
     * @param isSelect 是否选中
     */
    @JvmStatic
    @BindingAdapter(value = ["isSelect"], requireAll = false)
    fun setSelect(view: View, isSelect: Boolean) {
        view.isSelected = isSelect
    }

    /**
     * 设置可见性
     *
     * @param visibale 可见性[View.VISIBLE]、[View.INVISIBLE]、[View.GONE]
     */
    @JvmStatic
    @BindingAdapter("isVisibility", requireAll = false)
    fun setVisibility(view: View, visibale: Int) {
        view.visibility = visibale
    }

    /**
     * 设置 ImageView的url
     */
    @JvmStatic
    @BindingAdapter(value = ["imageUrl"], requireAll = false)
    fun loadImage(imageView: ImageView, url: String?) {
        // Null, empty or whitespace-only URLs skip loading, so whatever the ImageView already
        // shows stays.
        if (!url.isNullOrBlank()) {
            // Both disk and memory caches are bypassed, so each bind fetches the image afresh from
            // the URL.
            Glide.with(imageView.context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView)
        }
    }

    /**
     * 设置标题
     */
    @JvmStatic
    @BindingAdapter(value = ["title"], requireAll = false)
    fun setTitle(view: View, title: String) {
        // As with setCheck, views other than CheckItemView ignore the title.
        when (view) {
            is CheckItemView -> view.setTitle(title)
        }
    }

    /**
     * Switches an EditText between showing and masking its password text.
     */
    @JvmStatic
    @BindingAdapter(value = ["passwordVisible"], requireAll = false)
    fun setPasswordVisible(editText: EditText, isVisible: Boolean) {
        // Each branch assigns the whole inputType, replacing any other flags the field had before.
        if (isVisible) {
            editText.inputType =
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            editText.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        // Places the caret after the last character so typing continues at the end; null text
        // falls back to 0, which selects the start.
        val length = editText.text?.length ?: 0
        editText.setSelection(length)
    }

    @JvmStatic
    @BindingAdapter(value = ["switchText"], requireAll = false)
    fun setTextSwitchText(view: TextSwitchWidget, text: String) {
        view.setSwitchText(text)
    }

    @JvmStatic
    @BindingAdapter(value = ["switchChecked"], requireAll = false)
    fun setTextSwitchChecked(view: TextSwitchWidget, checked: Boolean) {
        view.setChecked(checked)
    }

    @JvmStatic
    @BindingAdapter(value = ["onCheckChanged"], requireAll = false)
    fun setOnCheckedChangeListener(
        view: TextSwitchWidget,
        listener: TextSwitchWidget.OnCheckedChangeListener
    ) {
        view.setOnCheckedChangeListener(listener)
    }

    @JvmStatic
    @BindingAdapter(value = ["imageResBgColor"], requireAll = false)
    fun setImageResBgColor(view: ImageFilterView, imgId: Int) {
        view.setImageResource(imgId)
    }

    @JvmStatic
    @BindingAdapter(value = ["imageResourceId"], requireAll = false)
    fun setImageResourceID(view: ImageView, @DrawableRes imgId: Int) {
        view.setImageResource(imgId)
    }

    @JvmStatic
    @BindingAdapter(value = ["menuItems"], requireAll = false)
    fun setMenuItems(view: MenuViewPlugin, menuItems: List<MenuItem>) {
        view.setMenuItems(menuItems)
    }

    @JvmStatic
    @BindingAdapter(value = ["settingMicCheck"], requireAll = false)
    fun setSettingMicCheck(view: MenuViewPlugin, check: Boolean) {
        view.setChecked(check)
    }

    @JvmStatic
    @BindingAdapter(value = ["onSettingMicCheckChanged"], requireAll = false)
    fun setSettingMicChangeListener(
        view: MenuViewPlugin,
        listener: MenuViewPlugin.OnCheckedChangeListener?
    ) {
        view.setOnCheckedChangeListener(listener)
    }

    @JvmStatic
    @BindingAdapter(value = ["onAppSwitchChanged"], requireAll = false)
    fun setOnAppSwitchChangeListener(
        view: MenuViewPlugin,
        listener: MenuViewPlugin.OnCheckedChangeListener?
    ){
        // This is the same call as setSettingMicChangeListener, so both attributes feed the one
        // listener setter on the view.
        view.setOnCheckedChangeListener(listener)
    }

    @JvmStatic
    @BindingAdapter(value = ["settingItems"], requireAll = false)
    fun setSettingItems(view: SettingItemPlugin, items: List<SettingItem>) {
        // Passes the view's own selectedItemId along with the new list, so an id stored earlier
        // through settingSelectCheck is handed to setSettingItems together with the items.
        view.setSettingItems(items, view.selectedItemId)
    }

    @JvmStatic
    @BindingAdapter(value = ["settingSelectCheck"], requireAll = false)
    fun setSettingSelectCheck(view: SettingItemPlugin, check: Int) {
        // Only assigns the property; setSettingItems reads it back when items are bound.
        view.selectedItemId = check
    }

    @JvmStatic
    @BindingAdapter(value = ["onSettingSelectChanged"], requireAll = false)
    fun setOnSettingSelectChangeListener(
        view: SettingItemPlugin,
        listener: SettingItemPlugin.OnSettingItemSelectedListener?
    ) {
        view.setOnSettingItemSelectedListener(listener)
    }

    @JvmStatic
    @BindingAdapter(value = ["enable"], requireAll = false)
    fun setEnable(view: View, enable: Boolean) {
        view.isEnabled = enable
    }

    @JvmStatic
    @BindingAdapter(value = ["layoutHeight"], requireAll = false)
    fun setLayoutHeight(view: View, height: Float) {
        // The Float is truncated toward zero, so 48.9 becomes 48. layoutParams must already be
        // non-null when this binds.
        view.layoutParams.height = height.toInt()
    }

    @JvmStatic
    @BindingAdapter("isSwitchAttrChanged")
    fun setSwitchListener(view: SwitchView, listener: InverseBindingListener?) {
        // Captures the listener installed before this one so that its behaviour still runs after
        // the replacement.
        val listener1 = view.onSwitchListener
        view.setOnSwitchListener(object : SwitchView.OnSwitchListener {
            override fun onSwitch(it: Boolean) {
                listener1?.onSwitch(it)
                // Runs after the original listener; onChange makes data binding call isSwitch and
                // write the value back to the bound field.
                listener?.onChange()
            }
        })
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "isSwitch", event = "isSwitchAttrChanged")
    fun isSwitch(view: SwitchView): Boolean {
        return view.isSwitch
    }
}
