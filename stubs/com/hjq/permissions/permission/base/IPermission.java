// Stand-in for com.hjq.permissions.permission.base.IPermission of XXPermissions
// (com.github.getActivity:XXPermissions), which is not served. Only what the app and the stand-in
// XXPermissions use.
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One permission the app can check and ask for. */
public interface IPermission {

    /** The Android permission name, e.g. android.permission.CAMERA. */
    @NonNull
    String getPermissionName();

    /** True for a permission granted in a system settings page rather than by the runtime dialog. */
    boolean isSpecialPermission();

    /** Whether the permission is granted to this app now. */
    boolean isGrantedPermission(@NonNull Context context);

    /** The settings page where the user grants this permission, or null for the app details page. */
    @Nullable
    Intent getSettingIntent(@NonNull Context context);

    /** For a runtime permission: true when it is denied and the system will not show its dialog again. */
    boolean isDoNotAskAgainPermission(@NonNull Activity activity);
}
