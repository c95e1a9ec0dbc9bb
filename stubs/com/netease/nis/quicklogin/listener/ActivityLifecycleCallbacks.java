// Stand-in for com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks of NetEase's one-tap
// login SDK (io.github.yidun:quicklogin), which is not served. Told about the login page's life.
package com.netease.nis.quicklogin.listener;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
