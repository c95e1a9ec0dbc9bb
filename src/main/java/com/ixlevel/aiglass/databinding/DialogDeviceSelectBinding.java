/*
 * Declares the binding surface for the device selection dialog layout: the close icon, a divider
 * view and the device RecyclerView as final fields, plus two bindable variables, a
 * DeviceBindingAdapter and a FeedBackVM. The setters are abstract, so the concrete subclass
 * decides how a new value marks views for rebinding, while the getters read the protected fields
 * directly. The static inflate and bind overloads pick the library's default binding component
 * when none is given and hand the layout id to ViewDataBinding, which produces the concrete
 * instance.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.common.adapter.DeviceBindingAdapter;
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM;

/**
 * 设备选择弹窗 - DataBinding基类
 */
public abstract class DialogDeviceSelectBinding extends ViewDataBinding {
    
    @NonNull
    public final RecyclerView rvDevices;
    
    @NonNull
    public final ImageView ivClose;
    
    @NonNull
    public final android.view.View lineBlue;
    
    /**
     * Written only by subclass setters; getAdapter returns it as stored, and it is null until a
     * setter runs.
     */
    @Bindable
    protected DeviceBindingAdapter mAdapter;
    
    @Bindable
    protected FeedBackVM mVm;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks and goes straight to
     * ViewDataBinding; the view references arrive already resolved, so this constructor only
     * stores them.
     */
    public DialogDeviceSelectBinding(Object _bindingComponent,
                                       View _root,
                                       int _localFieldCount,
                                       ImageView ivClose,
                                       android.view.View lineBlue,
                                       RecyclerView rvDevices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.lineBlue = lineBlue;
        this.rvDevices = rvDevices;
    }
    
    public abstract void setAdapter(@Nullable DeviceBindingAdapter adapter);
    
    @Nullable
    public DeviceBindingAdapter getAdapter() {
        return mAdapter;
    }
    
    public abstract void setVm(@Nullable FeedBackVM vm);
    
    @Nullable
    public FeedBackVM getVm() {
        return mVm;
    }
    
    @NonNull
    public static DialogDeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the dialog root is created detached and
        // the caller attaches it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static DialogDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object bindingComponent) {
        // The cast relies on ViewDataBinding returning the binding class registered for
        // dialog_device_select.
        return (DialogDeviceSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_device_select, null, false, bindingComponent);
    }
    
    @Deprecated
    @NonNull
    public static DialogDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root,
                                                   boolean attachToRoot,
                                                   @Nullable Object bindingComponent) {
        return (DialogDeviceSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_device_select, root, attachToRoot, bindingComponent);
    }
    
    /**
     * Binds an already inflated view rather than creating one; view should be the root of a
     * dialog_device_select hierarchy for the cast in the two-argument overload to hold.
     */
    public static DialogDeviceSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static DialogDeviceSelectBinding bind(@NonNull View view,
                                                 @Nullable Object bindingComponent) {
        return (DialogDeviceSelectBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_device_select);
    }
}
