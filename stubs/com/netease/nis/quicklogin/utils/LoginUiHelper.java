// Stand-in for com.netease.nis.quicklogin.utils.LoginUiHelper of NetEase's one-tap login SDK
// (io.github.yidun:quicklogin), which is not served. Only its listener for custom views.
package com.netease.nis.quicklogin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class LoginUiHelper {

    /** Told when a custom view added to the login page is tapped. */
    public interface CustomViewListener {
        void onClick(Context context, Activity activity, View view);
    }
}
