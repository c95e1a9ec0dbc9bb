/*
 * Connects the feedback screen to FeedBackVM in both directions. Each field of the model's UI
 * state is an observable State registered in slots 0–6. A change to any of them, a new model, or a
 * full invalidate sets a bit in mDirtyFlags, and requestRebind later runs executeBindings. That
 * pass copies and clears the flags, re-reads only the fields whose masks match, and pushes them
 * into the views. Input flows the other way: typing writes problemDesc back through the inverse
 * listener, while clicks and the switch arrive with a source id that routes to the matching model
 * method. Each of those handlers does nothing while no model is set.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.architecture.ui.state.State;
import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.bean.CommonTitleBean;
import com.ixlevel.aiglass.generated.callback.OnCheckedChangeListener;
import com.ixlevel.aiglass.generated.callback.OnClickListener;
import com.ixlevel.aiglass.ui.common.adapter.FeedbackImageBindingAdapterKt;
import com.ixlevel.aiglass.ui.common.state.FeedBackUIState;
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM;

/**
 * Implements both callback listener interfaces so the per-view callback objects built in the
 * constructor can report back here with their source ids.
 */
public class ActivityFeedBackBindingImpl extends ActivityFeedBackBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id. The other bound views are located through their
        // layout tags, which the constructor then clears.
        sViewsWithIds.put(R.id.nested_scroll_view, 15);
        sViewsWithIds.put(R.id.cl_tool_bar, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView imageCountView;
    @NonNull
    private final Switch uploadLogSwitch;
    @NonNull
    private final TextView submitView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final LinearLayout deviceLayout;
    @NonNull
    private final LinearLayout questionTypeLayout;
    @NonNull
    private final LinearLayout frequencyLayout;
    @NonNull
    private final TextView descCountView;
    // listeners
    @Nullable
    private final View.OnClickListener backClickCallback;
    @Nullable
    private final View.OnClickListener questionTypeClickCallback;
    @Nullable
    private final View.OnClickListener frequencyClickCallback;
    @Nullable
    private final View.OnClickListener deviceClickCallback;
    @Nullable
    private final View.OnClickListener submitClickCallback;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener uploadLogCheckedCallback;
    // Inverse Binding Event Handlers
    private InverseBindingListener etDescandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mState.problemDesc
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etDesc);
            // Reads mVm at the moment the text changes, so edits made while the model, mState or
            // problemDesc is null are dropped. Otherwise the State change re-marks flag 0x2, and
            // the following pass sets the same text, which TextViewBindingAdapter.setText skips
            // because it is unchanged.
            FeedBackVM vm = mVm;
            if (vm != null) {
                FeedBackUIState vmMState = vm.getMState();
                if (vmMState != null) {
                    State<String> vmMStateProblemDesc = vmMState.getProblemDesc();
                    if (vmMStateProblemDesc != null) {
                        vmMStateProblemDesc.set(callbackArg_0);
                    }
                }
            }
        }
    };

    public ActivityFeedBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: the root at 0, the tagged views at 1–14, and the two id-only views at
        // 15 and 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityFeedBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields match the observable slots 0–6 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 7
            , (ConstraintLayout) bindings[16]
            , (EditText) bindings[10]
            , (ImageView) bindings[1]
            , (NestedScrollView) bindings[15]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            );
        // Clears the lookup tags left on each bound view. setRootTag then ties the root view to
        // this binding.
        this.etDesc.setTag(null);
        this.ivBack.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageCountView = (TextView) bindings[11];
        this.imageCountView.setTag(null);
        this.uploadLogSwitch = (Switch) bindings[13];
        this.uploadLogSwitch.setTag(null);
        this.submitView = (TextView) bindings[14];
        this.submitView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.deviceLayout = (LinearLayout) bindings[3];
        this.deviceLayout.setTag(null);
        this.questionTypeLayout = (LinearLayout) bindings[5];
        this.questionTypeLayout.setTag(null);
        this.frequencyLayout = (LinearLayout) bindings[7];
        this.frequencyLayout.setTag(null);
        this.descCountView = (TextView) bindings[9];
        this.descCountView.setTag(null);
        this.rvFeedbackImages.setTag(null);
        this.tvDevice.setTag(null);
        this.tvProblemFrequency.setTag(null);
        this.tvQuestionType.setTag(null);
        setRootTag(root);
        // listeners
        backClickCallback = new OnClickListener(this, 1);
        questionTypeClickCallback = new OnClickListener(this, 3);
        frequencyClickCallback = new OnClickListener(this, 4);
        deviceClickCallback = new OnClickListener(this, 2);
        submitClickCallback = new OnClickListener(this, 6);
        uploadLogCheckedCallback = new OnCheckedChangeListener(this, 5);
        // Sets 0x100, so the first executeBindings attaches the listeners and reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone triggers a full pass, because every mask tested in executeBindings
                // includes it. It is also the only bit that attaches the click listeners and the
                // text watcher.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the variable id this binding uses for vm. Any other id leaves the binding
        // unchanged and returns false.
        if (18 == variableId) {
            setVm((FeedBackVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable FeedBackVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 is part of every field mask, so the next pass re-reads and re-registers all
            // seven State fields of the new model, replacing the registrations on the old model's
            // States. The listeners are not re-attached, because 0x100 stays clear.
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that property 18 changed, then schedules the pass.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each case
        // casts object to the State type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateCommonTitleBean((State<CommonTitleBean>) object, fieldId);
            case 1 :
                return onChangeVmMStateProblemDesc((State<String>) object, fieldId);
            case 2 :
                return onChangeVmMStateImageCount((State<Integer>) object, fieldId);
            case 3 :
                return onChangeVmMStateQuestionType((State<String>) object, fieldId);
            case 4 :
                return onChangeVmMStateProblemFrequency((State<String>) object, fieldId);
            case 5 :
                return onChangeVmMStateUploadLogEnabled((State<Boolean>) object, fieldId);
            case 6 :
                return onChangeVmMStateDeviceName((State<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows this pattern with its own bit from the flag mapping. Only a
     * whole-object change (field id 0) marks the field dirty; other ids return false and request
     * no rebind.
     */
    private boolean onChangeVmMStateCommonTitleBean(State<CommonTitleBean> VmMStateCommonTitleBean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateProblemDesc(State<String> VmMStateProblemDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateImageCount(State<Integer> VmMStateImageCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateQuestionType(State<String> VmMStateQuestionType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateProblemFrequency(State<String> VmMStateProblemFrequency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateUploadLogEnabled(State<Boolean> VmMStateUploadLogEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateDeviceName(State<String> VmMStateDeviceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a State change arriving during this
            // pass sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedBackVM vm = mVm;
        String title = null;
        String problemDesc = null;
        String descCountText = null;
        String imageCountText = null;
        String questionType = null;
        String problemFrequency = null;
        boolean uploadLogEnabled = false;
        String deviceName = null;

        // Any bit in 0x1ff (all nine flags) means at least one State must be read. Values stay
        // null or false when vm or its mState is null.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // read vm.mState
            FeedBackUIState vmMState = null;
            if (vm != null) {
                vmMState = vm.getMState();
            }
            // Example: a title change sets 0x1, and 0x1 & 0x181 is nonzero while 0x1 masked with
            // each later field mask is zero. So only the title is re-read, and only titleView is
            // written below.
            if ((dirtyFlags & 0x181L) != 0) {
                // read vm.mState.commonTitleBean
                State<CommonTitleBean> commonTitleBeanState = null;
                if (vmMState != null) {
                    commonTitleBeanState = vmMState.getCommonTitleBean();
                }
                // Registering even a null State matters, because it drops the listener on whatever
                // State slot 0 watched before.
                updateRegistration(0, commonTitleBeanState);
                CommonTitleBean commonTitleBean = null;
                if (commonTitleBeanState != null) {
                    commonTitleBean = commonTitleBeanState.get();
                }
                if (commonTitleBean != null) {
                    title = commonTitleBean.getTitle();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read vm.mState.problemDesc
                State<String> problemDescState = null;
                if (vmMState != null) {
                    problemDescState = vmMState.getProblemDesc();
                }
                updateRegistration(1, problemDescState);
                if (problemDescState != null) {
                    problemDesc = problemDescState.get();
                }
                // A null description counts as length 0. For "hello" the resource is formatted
                // with 5 and 200.
                int problemDescLength = problemDesc != null ? problemDesc.length() : 0;
                // typed length out of at most 200 characters
                descCountText = descCountView.getResources().getString(R.string.feed_back_image_count, Integer.valueOf(problemDescLength), Integer.valueOf(200));
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read vm.mState.imageCount
                State<Integer> imageCountState = null;
                if (vmMState != null) {
                    imageCountState = vmMState.getImageCount();
                }
                updateRegistration(2, imageCountState);
                Integer imageCount = imageCountState != null ? imageCountState.get() : null;
                // picked images out of at most 4
                imageCountText = imageCountView.getResources().getString(R.string.feed_back_image_count, imageCount, Integer.valueOf(4));
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // read vm.mState.questionType
                State<String> questionTypeState = null;
                if (vmMState != null) {
                    questionTypeState = vmMState.getQuestionType();
                }
                updateRegistration(3, questionTypeState);
                if (questionTypeState != null) {
                    questionType = questionTypeState.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // read vm.mState.problemFrequency
                State<String> problemFrequencyState = null;
                if (vmMState != null) {
                    problemFrequencyState = vmMState.getProblemFrequency();
                }
                updateRegistration(4, problemFrequencyState);
                if (problemFrequencyState != null) {
                    problemFrequency = problemFrequencyState.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                // read vm.mState.uploadLogEnabled
                State<Boolean> uploadLogEnabledState = null;
                if (vmMState != null) {
                    uploadLogEnabledState = vmMState.getUploadLogEnabled();
                }
                updateRegistration(5, uploadLogEnabledState);
                // safeUnbox turns a null Boolean into false, so the switch shows off until a value
                // exists.
                uploadLogEnabled = ViewDataBinding.safeUnbox(uploadLogEnabledState != null ? uploadLogEnabledState.get() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                // read vm.mState.deviceName
                State<String> deviceNameState = null;
                if (vmMState != null) {
                    deviceNameState = vmMState.getDeviceName();
                }
                updateRegistration(6, deviceNameState);
                if (deviceNameState != null) {
                    deviceName = deviceNameState.get();
                }
            }
        }
        // View writes use the same masks as the reads, so a view is touched only when its value
        // was recomputed in this pass.
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.etDesc, problemDesc);
            TextViewBindingAdapter.setText(this.descCountView, descCountText);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Attached only on a full invalidate. Because the callbacks read mVm at event time,
            // they follow a model replaced later through setVm without being re-attached.
            TextViewBindingAdapter.setTextWatcher(this.etDesc, null, null, null, etDescandroidTextAttrChanged);
            this.ivBack.setOnClickListener(backClickCallback);
            // The null third argument means the checked state is not written back automatically.
            // Toggles reach the model only through onToggleUploadLog.
            CompoundButtonBindingAdapter.setListeners(this.uploadLogSwitch, uploadLogCheckedCallback, null);
            this.submitView.setOnClickListener(submitClickCallback);
            this.deviceLayout.setOnClickListener(deviceClickCallback);
            this.questionTypeLayout.setOnClickListener(questionTypeClickCallback);
            this.frequencyLayout.setOnClickListener(frequencyClickCallback);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.imageCountView, imageCountText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // setChecked changes the switch only when the value differs. Such a change also fires
            // uploadLogCheckedCallback, passing the new value to onToggleUploadLog.
            CompoundButtonBindingAdapter.setChecked(this.uploadLogSwitch, uploadLogEnabled);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Runs only on a model change or a full invalidate, handing the whole model to the
            // image-list setup. No State field triggers it.
            FeedbackImageBindingAdapterKt.setupFeedbackImagesRecyclerView(this.rvFeedbackImages, vm);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.tvDevice, deviceName);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.tvProblemFrequency, problemFrequency);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.tvQuestionType, questionType);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source id 5 is absent here because the switch reports through
        // _internalCallbackOnCheckedChanged.
        switch(sourceId) {
            case 1: {
                vmOnBackClick();
                break;
            }
            case 2: {
                vmShowDeviceSelectDialog();
                break;
            }
            case 3: {
                vmShowQuestionTypeDialog();
                break;
            }
            case 4: {
                vmShowFrequencyDialog();
                break;
            }
            case 6: {
                vmOnSubmitClick();
                break;
            }
        }
    }
    private void vmOnBackClick() {
        // Each handler reads mVm at click time, so a click before setVm, or after vm is set to
        // null, does nothing.
        FeedBackVM vm = mVm;
        if (vm != null) {
            vm.onBackClick();
        }
    }
    private void vmShowQuestionTypeDialog() {
        FeedBackVM vm = mVm;
        if (vm != null) {
            vm.showQuestionTypeDialog();
        }
    }
    private void vmShowFrequencyDialog() {
        FeedBackVM vm = mVm;
        if (vm != null) {
            vm.showFrequencyDialog();
        }
    }
    private void vmShowDeviceSelectDialog() {
        FeedBackVM vm = mVm;
        if (vm != null) {
            vm.showDeviceSelectDialog();
        }
    }
    private void vmOnSubmitClick() {
        FeedBackVM vm = mVm;
        if (vm != null) {
            vm.onSubmitClick();
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // sourceId is not checked, since 5 is the only checked-change source. The CompoundButton
        // argument is not used.
        boolean isChecked = callbackArg_1;
        FeedBackVM vm = mVm;
        if (vm != null) {
            vm.onToggleUploadLog(isChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.commonTitleBean
        flag 1 (0x2L): vm.mState.problemDesc
        flag 2 (0x4L): vm.mState.imageCount
        flag 3 (0x8L): vm.mState.questionType
        flag 4 (0x10L): vm.mState.problemFrequency
        flag 5 (0x20L): vm.mState.uploadLogEnabled
        flag 6 (0x40L): vm.mState.deviceName
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
