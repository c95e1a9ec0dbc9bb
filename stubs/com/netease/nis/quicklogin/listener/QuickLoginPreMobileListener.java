// Stand-in for com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener of NetEase's one-tap
// login SDK (io.github.yidun:quicklogin), which is not served.
package com.netease.nis.quicklogin.listener;

/** The result of QuickLogin.prefetchMobileNumber. */
public interface QuickLoginPreMobileListener {
    /** ydToken identifies this attempt; mobileNumber is the masked number of the SIM. */
    void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    void onGetMobileNumberError(String ydToken, int code, String msg);
}
