/*
 * Implements the app update dialog binding by tracking which of five variables changed in a bit
 * mask and redrawing only the views that depend on them. Each setter stores its value, sets its
 * own bit (isDownloading 0x1, downloadProgress 0x2, updateInfo 0x4, clickListener 0x8,
 * isForceUpdate 0x10), notifies observers of its property id and requests a rebind. invalidateAll
 * sets 0x20, which every check in executeBindings includes. executeBindings takes and clears the
 * mask under the lock, derives visibilities, progress and text for the dirty groups, and then
 * applies them. Clicks on the two buttons come back through _internalCallbackOnClick, which
 * forwards them to the current listener.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class DialogAppUpdateBindingImpl extends DialogAppUpdateBinding implements com.ixlevel.aiglass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title and the scroll view are found by id, into slots 7 and 8; the constructor
        // casts each filled slot from 0 to 8 to its view type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.scroll_content, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public DialogAppUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are needed, indexes 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogAppUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on the bound views are cleared after mapBindings has used them to place each view.
        this.btnLater.setTag(null);
        this.btnUpdate.setTag(null);
        this.llButtons.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.tvForceUpdateTip.setTag(null);
        this.tvUpdateContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 are the cases _internalCallbackOnClick switches on; both listeners
        // must exist before invalidateAll so the first executeBindings can attach them.
        mCallback22 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit: every group below is recomputed and the click
                // listeners are attached.
                mDirtyFlags = 0x20L;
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
        // 8: isDownloading, 6: downloadProgress, 16: updateInfo, 4: clickListener, 9: isForceUpdate
        if (8 == variableId) {
            setIsDownloading((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setDownloadProgress((java.lang.Integer) variable);
        }
        else if (16 == variableId) {
            setUpdateInfo((com.ixlevel.aiglass.net.entity.AppUpdateInfoBean) variable);
        }
        else if (4 == variableId) {
            setClickListener((com.ixlevel.aiglass.ui.common.dialog.AppUpdateDialog.OnUpdateClickListener) variable);
        }
        else if (9 == variableId) {
            setIsForceUpdate((java.lang.Boolean) variable);
        }
        else {
            // Ids that are not listed return false so the caller knows the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDownloading(@Nullable java.lang.Boolean IsDownloading) {
        this.mIsDownloading = IsDownloading;
        synchronized(this) {
            // Bit 0x1 lands in mask 0x21, so only the buttons row and the progress bar's
            // visibility are redone.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 8 are notified before the rebind runs.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setDownloadProgress(@Nullable java.lang.Integer DownloadProgress) {
        this.mDownloadProgress = DownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setUpdateInfo(@Nullable com.ixlevel.aiglass.net.entity.AppUpdateInfoBean UpdateInfo) {
        this.mUpdateInfo = UpdateInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.ixlevel.aiglass.ui.common.dialog.AppUpdateDialog.OnUpdateClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings tests 0x8, so a new listener causes no view update; the
            // click handlers pick it up through mClickListener when a button is pressed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsForceUpdate(@Nullable java.lang.Boolean IsForceUpdate) {
        this.mIsForceUpdate = IsForceUpdate;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing the mask under the lock means a setter that runs during this
            // pass sets its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local so the whole pass uses one consistent set of
        // values.
        java.lang.Boolean isDownloading = mIsDownloading;
        java.lang.String updateInfoReleaseNotes = null;
        int downloadProgress = 0;
        java.lang.Integer downloadProgress1 = mDownloadProgress;
        boolean isDownloadingValue = false;
        boolean isForceUpdateValue = false;
        com.ixlevel.aiglass.net.entity.AppUpdateInfoBean updateInfo = mUpdateInfo;
        java.lang.Boolean isForceUpdate = mIsForceUpdate;
        int tvUpdateContentAndroidVisibility = 0;
        int btnLaterAndroidVisibility = 0;
        int llButtonsAndroidVisibility = 0;
        int tvForceUpdateTipAndroidVisibility = 0;
        int progressBarAndroidVisibility = 0;

        // Runs when isDownloading changed or on a full refresh.
        if ((dirtyFlags & 0x21L) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(isDownloading)
            isDownloadingValue = androidx.databinding.ViewDataBinding.safeUnbox(isDownloading);
            if((dirtyFlags & 0x21L) != 0) {
                if(isDownloadingValue) {
                        dirtyFlags |= 0x880L;
                }
                else {
                        dirtyFlags |= 0x440L;
                }
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(isDownloading) ? View.GONE : View.VISIBLE
            llButtonsAndroidVisibility = ((isDownloadingValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read androidx.databinding.ViewDataBinding.safeUnbox(isDownloading) ? View.VISIBLE : View.GONE
            progressBarAndroidVisibility = ((isDownloadingValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x22L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(downloadProgress)
                downloadProgress = androidx.databinding.ViewDataBinding.safeUnbox(downloadProgress1);
        }
        if ((dirtyFlags & 0x24L) != 0) {

                // With no update info the text stays null and tvUpdateContent is set to null.
                if (updateInfo != null) {
                    // read updateInfo.releaseNotes
                    updateInfoReleaseNotes = updateInfo.getReleaseNotes();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isForceUpdate)
                isForceUpdateValue = androidx.databinding.ViewDataBinding.safeUnbox(isForceUpdate);
            if((dirtyFlags & 0x30L) != 0) {
                if(isForceUpdateValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(isForceUpdateValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(isForceUpdate) ? View.GONE : View.VISIBLE
            btnLaterAndroidVisibility = ((isForceUpdateValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // The update content shares btnLater's visibility, so both disappear together on a
            // forced update.
            tvUpdateContentAndroidVisibility = btnLaterAndroidVisibility;
            // read androidx.databinding.ViewDataBinding.safeUnbox(isForceUpdate) ? View.VISIBLE : View.GONE
            tvForceUpdateTipAndroidVisibility = ((isForceUpdateValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The apply phase uses the same masks as the compute phase, so a view is only written when
        // its inputs were recomputed.
        if ((dirtyFlags & 0x21L) != 0) {

            this.llButtons.setVisibility(llButtonsAndroidVisibility);
            this.progressBar.setVisibility(progressBarAndroidVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.progressBar.setProgress(downloadProgress);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdateContent, updateInfoReleaseNotes);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.btnLater.setVisibility(btnLaterAndroidVisibility);
            this.tvForceUpdateTip.setVisibility(tvForceUpdateTipAndroidVisibility);
            this.tvUpdateContent.setVisibility(tvUpdateContentAndroidVisibility);
        }
        // Listeners are attached only on a full refresh; they stay in place afterwards because
        // they read the listener field when clicked.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnLater.setOnClickListener(mCallback21);
            this.btnUpdate.setOnClickListener(mCallback22);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is btnLater and source 2 is btnUpdate, matching the ids given to the callbacks
        // in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener
                com.ixlevel.aiglass.ui.common.dialog.AppUpdateDialog.OnUpdateClickListener clickListener = mClickListener;



                // The null test and the call use the same local copy, so a listener cleared
                // between them cannot cause a null call.
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    // With no listener set, the click is ignored.
                    clickListener.onLaterClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener
                com.ixlevel.aiglass.ui.common.dialog.AppUpdateDialog.OnUpdateClickListener clickListener = mClickListener;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    // As with the later button, a null listener makes the click do nothing.
                    clickListener.onUpdateClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
