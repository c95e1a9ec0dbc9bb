// Stand-in for com.netease.nis.quicklogin.listener.QuickLoginTokenListener of NetEase's one-tap
// login SDK (io.github.yidun:quicklogin), which is not served.
package com.netease.nis.quicklogin.listener;

/** The result of QuickLogin.onePass. */
public interface QuickLoginTokenListener {
    /** ydToken identifies the attempt and accessToken is the carrier token the backend exchanges for the user. */
    void onGetTokenSuccess(String ydToken, String accessToken);

    default void onGetTokenError(String ydToken, int code, String msg) {}

    default void onGetTokenError(String ydToken, String msg) {}

    default void onCancelGetToken() {}
}
