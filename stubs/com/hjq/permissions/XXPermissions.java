// Stand-in for com.hjq.permissions.XXPermissions (com.github.getActivity:XXPermissions), which is
// not served. Only what the app calls. Checks go through each IPermission (ContextCompat for the
// runtime ones, so Robolectric's granted permissions count); a request asks for the runtime ones
// through the activity's result registry and opens the settings page of a special one.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger sRequestCount = new AtomicInteger();

    private final ComponentActivity mActivity;
    private final List<IPermission> mPermissions = new ArrayList<>();

    private XXPermissions(ComponentActivity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(@NonNull ComponentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permissions(@NonNull List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions permission(@NonNull IPermission permission) {
        return permissions(Collections.singletonList(permission));
    }

    /**
     * Asks for the permissions not granted yet. Runtime ones go to the system dialog; a special one
     * opens its settings page and counts as denied until the user grants it there.
     */
    public void request(@NonNull OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        LinkedHashSet<String> runtimeNames = new LinkedHashSet<>();
        IPermission specialToOpen = null;
        for (IPermission permission : mPermissions) {
            if (permission.isGrantedPermission(mActivity)) {
                continue;
            }
            if (permission.isSpecialPermission()) {
                if (specialToOpen == null) {
                    specialToOpen = permission;
                }
            } else {
                runtimeNames.add(permission.getPermissionName());
            }
        }
        if (runtimeNames.isEmpty()) {
            if (specialToOpen != null) {
                startPermissionActivity(mActivity, Collections.singletonList(specialToOpen));
            }
            deliver(callback);
            return;
        }
        final IPermission special = specialToOpen;
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = mActivity.getActivityResultRegistry().register(
                "XXPermissions#" + sRequestCount.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    if (special != null) {
                        startPermissionActivity(mActivity, Collections.singletonList(special));
                    }
                    deliver(callback);
                });
        holder[0].launch(runtimeNames.toArray(new String[0]));
    }

    private void deliver(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : mPermissions) {
            (permission.isGrantedPermission(mActivity) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean doNotAskAgain = false;
            for (IPermission permission : denied) {
                doNotAskAgain |= permission.isDoNotAskAgainPermission(mActivity);
            }
            callback.onDenied(denied, doNotAskAgain);
        }
    }

    public static boolean isGrantedPermission(@NonNull Context context, @NonNull IPermission permission) {
        return permission.isGrantedPermission(context);
    }

    public static boolean isGrantedPermissions(@NonNull Context context, @NonNull List<IPermission> permissions) {
        if (permissions.isEmpty()) {
            return false;
        }
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the page where the user grants the permissions: the settings page of the first special
     * one not granted, else the app's details page.
     */
    public static void startPermissionActivity(@NonNull Activity activity, @NonNull List<IPermission> permissions) {
        Intent intent = null;
        for (IPermission permission : permissions) {
            if (permission.isSpecialPermission() && !permission.isGrantedPermission(activity)) {
                intent = permission.getSettingIntent(activity);
                break;
            }
        }
        if (intent == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
