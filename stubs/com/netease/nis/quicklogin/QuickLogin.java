// Stand-in for com.netease.nis.quicklogin.QuickLogin, NetEase's one-tap login SDK
// (io.github.yidun:quicklogin), which is not served. The real SDK asks the carrier, through NetEase's
// service, for the SIM's masked number and a one-time carrier token the app's backend exchanges for
// the user. Here: the prefetch needs init() and a ready SIM, masks the SIM's number when the app may
// read it, and issues a random one-time token; onePass shows a plain login page built from the
// UnifyUiConfig over the config's activity and hands the token over once the user has ticked the
// privacy box and tapped login. Nothing here checks the business id with any service, and no such
// check is reported as passed: whether a token is good is for the backend to decide.
package com.netease.nis.quicklogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {

    public static final int CODE_NOT_INIT = -1;
    public static final int CODE_NO_SIM = -2;
    public static final int CODE_NOT_PREFETCHED = -3;
    public static final int CODE_NO_PAGE = -4;

    private static volatile QuickLogin sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private String businessId;
    private UnifyUiConfig uiConfig;
    private String ydToken;
    private String maskedNumber;
    private Dialog page;

    private QuickLogin() {
    }

    public static QuickLogin getInstance() {
        if (sInstance == null) {
            synchronized (QuickLogin.class) {
                if (sInstance == null) {
                    sInstance = new QuickLogin();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String businessId) {
        this.appContext = context.getApplicationContext();
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    /** Reads the SIM's number and prepares a one-time token for onePass. */
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        final String token = UUID.randomUUID().toString();
        if (appContext == null || TextUtils.isEmpty(businessId)) {
            mainHandler.post(() -> listener.onGetMobileNumberError(token, CODE_NOT_INIT, "QuickLogin is not initialised"));
            return;
        }
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Only init and SIM readiness are checked, so this succeeds on Wi-Fi alone, unlike the
        // SDK, whose prefetch needs mobile data to reach the carrier and fails without it.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            mainHandler.post(() -> listener.onGetMobileNumberError(token, CODE_NO_SIM, "No SIM card ready"));
            return;
        }
        String number = null;
        try {
            number = tm.getLine1Number();
        } catch (SecurityException ignored) {
            // The app may not read the number; the page then shows it fully masked.
        }
        ydToken = token;
        maskedNumber = mask(number);
        final String masked = maskedNumber;
        mainHandler.post(() -> listener.onGetMobileNumberSuccess(token, masked));
    }

    /** Keeps the first three and last four digits: 13812345678 gives 138****5678. */
    static String mask(String number) {
        if (number == null) {
            return "***********";
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() > 11) {
            digits = digits.substring(digits.length() - 11);
        }
        if (digits.length() < 7) {
            return "***********";
        }
        return digits.substring(0, 3) + "****" + digits.substring(digits.length() - 4);
    }

    /** Shows the login page; the token goes to the listener when the user logs in from it. */
    public void onePass(QuickLoginTokenListener listener) {
        final String token = ydToken;
        if (token == null) {
            mainHandler.post(() -> listener.onGetTokenError(null, CODE_NOT_PREFETCHED, "prefetchMobileNumber has not succeeded"));
            return;
        }
        final UnifyUiConfig config = uiConfig;
        final Activity activity = config == null ? null : config.getActivity();
        if (activity == null || activity.isFinishing()) {
            mainHandler.post(() -> listener.onGetTokenError(token, CODE_NO_PAGE, "No activity to show the login page over"));
            return;
        }
        mainHandler.post(() -> showPage(activity, config, token, listener));
    }

    private int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private void showPage(Activity activity, UnifyUiConfig config, String token, QuickLoginTokenListener listener) {
        quitActivity();
        final boolean[] delivered = {false};
        // A dialog over the app's own activity takes the place of the SDK's separate login
        // activity, so the lifecycle callbacks below receive the app's activity and are fired by
        // hand around show and dismiss rather than by a real activity's life.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        RelativeLayout root = new RelativeLayout(activity);
        if (config.backgroundImageDrawable != null) {
            root.setBackground(config.backgroundImageDrawable);
        }

        TextView number = new TextView(activity);
        number.setId(View.generateViewId());
        number.setText(maskedNumber);
        number.setTextColor(config.maskNumberColor != 0 ? config.maskNumberColor : Color.BLACK);
        number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.maskNumberDpSize > 0 ? config.maskNumberDpSize : 24);
        RelativeLayout.LayoutParams numberLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        numberLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        numberLp.bottomMargin = dp(activity, config.maskNumberBottomYOffset);
        root.addView(number, numberLp);

        Button login = new Button(activity);
        login.setAllCaps(false);
        login.setText(config.loginBtnText);
        RelativeLayout.LayoutParams loginLp = new RelativeLayout.LayoutParams(
                config.loginBtnWidth > 0 ? dp(activity, config.loginBtnWidth) : ViewGroup.LayoutParams.MATCH_PARENT,
                config.loginBtnHeight > 0 ? dp(activity, config.loginBtnHeight) : ViewGroup.LayoutParams.WRAP_CONTENT);
        loginLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginLp.bottomMargin = dp(activity, config.loginBtnBottomYOffset);
        root.addView(login, loginLp);

        LinearLayout privacy = new LinearLayout(activity);
        privacy.setOrientation(LinearLayout.HORIZONTAL);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        CheckBox agree = new CheckBox(activity);
        if (config.checkedImageDrawable != null && config.unCheckedImageDrawable != null) {
            // the box drawn with the app's own ticked and unticked images, as the SDK does
            StateListDrawable box = new StateListDrawable();
            box.addState(new int[]{android.R.attr.state_checked}, config.checkedImageDrawable);
            box.addState(new int[0], config.unCheckedImageDrawable);
            agree.setButtonDrawable(box);
        }
        agree.setChecked(config.privacyState);
        privacy.addView(agree);
        TextView privacyText = new TextView(activity);
        privacyText.setText(privacyText(config));
        if (config.privacyTextColor != 0) {
            privacyText.setTextColor(config.privacyTextColor);
        }
        if (config.privacyDpSize > 0) {
            privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.privacyDpSize);
        }
        privacyText.setPadding(dp(activity, config.privacyTextMarginLeft), 0, 0, 0);
        privacy.addView(privacyText);
        RelativeLayout.LayoutParams privacyLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        privacyLp.leftMargin = dp(activity, config.privacyMarginLeft);
        privacyLp.rightMargin = dp(activity, config.privacyMarginRight);
        privacyLp.bottomMargin = dp(activity, 40);
        root.addView(privacy, privacyLp);

        for (UnifyUiConfig.CustomView custom : config.customViews) {
            if (custom.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            }
            root.addView(custom.view);
            if (custom.listener != null) {
                custom.view.setOnClickListener(v -> custom.listener.onClick(activity, activity, v));
            }
        }
        if (config.loadingView != null) {
            if (config.loadingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) config.loadingView.getParent()).removeView(config.loadingView);
            }
            config.loadingView.setVisibility(View.GONE);
            root.addView(config.loadingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        login.setOnClickListener(v -> {
            if (!agree.isChecked()) {
                Toast.makeText(activity, join(config.privacyTextStart, config.protocolText, config.protocol2Text), Toast.LENGTH_SHORT).show();
                return;
            }
            if (config.loadingView != null) {
                config.loadingView.setVisibility(View.VISIBLE);
            }
            delivered[0] = true;
            // The token is for one login only.
            ydToken = null;
            // The access token is a random string with a fixed prefix made on the device, not one
            // obtained from the carrier as in the SDK, so it stands for no phone number at all.
            listener.onGetTokenSuccess(token, "qlt-" + UUID.randomUUID());
        });
        dialog.setOnCancelListener(d -> {
            if (!delivered[0]) {
                listener.onCancelGetToken();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (config.activityLifecycleCallbacks != null) {
                config.activityLifecycleCallbacks.onPause(activity);
                config.activityLifecycleCallbacks.onStop(activity);
                config.activityLifecycleCallbacks.onDestroy(activity);
            }
        });
        dialog.setContentView(root);
        page = dialog;
        if (config.activityLifecycleCallbacks != null) {
            config.activityLifecycleCallbacks.onCreate(activity);
            config.activityLifecycleCallbacks.onStart(activity);
        }
        dialog.show();
        if (config.activityLifecycleCallbacks != null) {
            config.activityLifecycleCallbacks.onResume(activity);
        }
    }

    /** The privacy line: its lead-in, then the two agreements in the protocol colour. */
    private static CharSequence privacyText(UnifyUiConfig config) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (config.privacyTextStart != null) {
            text.append(config.privacyTextStart);
        }
        for (String protocol : new String[]{config.protocolText, config.protocol2Text}) {
            if (protocol == null) {
                continue;
            }
            int start = text.length();
            text.append(protocol);
            if (config.privacyProtocolColor != 0) {
                // The agreement names are only coloured: nothing makes them tappable and
                // protocolLink and protocol2Link are never read, where the SDK opens the linked
                // agreement when its name is tapped.
                text.setSpan(new ForegroundColorSpan(config.privacyProtocolColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** Closes the login page if it is open. */
    public void quitActivity() {
        Dialog current = page;
        page = null;
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
    }
}
