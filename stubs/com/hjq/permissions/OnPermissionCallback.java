// Stand-in for com.hjq.permissions.OnPermissionCallback of XXPermissions
// (com.github.getActivity:XXPermissions), which is not served.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** The result of XXPermissions.request. */
public interface OnPermissionCallback {

    /** The permissions granted; allGranted is true when every requested one is. */
    void onGranted(@NonNull List<IPermission> permissions, boolean allGranted);

    /** The permissions denied; doNotAskAgain is true when the system will not ask for one of them again. */
    default void onDenied(@NonNull List<IPermission> permissions, boolean doNotAskAgain) {}
}
