// Stand-in for com.netease.nis.quicklogin.helper.UnifyUiConfig of NetEase's one-tap login SDK
// (io.github.yidun:quicklogin), which is not served. Holds how the login page looks; only the
// builder setters the app calls. The stand-in page uses the texts, colours, drawables, custom views,
// loading view, privacy state and lifecycle callbacks; the offsets and sizes are kept as given.
package com.netease.nis.quicklogin.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {

    /** A view added to the login page, with its tag, type and tap listener. */
    public static final class CustomView {
        public final View view;
        public final String viewId;
        public final int type;
        public final LoginUiHelper.CustomViewListener listener;

        CustomView(View view, String viewId, int type, LoginUiHelper.CustomViewListener listener) {
            this.view = view;
            this.viewId = viewId;
            this.type = type;
            this.listener = listener;
        }
    }

    public final Context context;
    public final boolean hideLogo, statusBarDarkColor, privacyState;
    public final View loadingView;
    public final List<CustomView> customViews;
    public final Drawable backgroundImageDrawable, checkedImageDrawable, unCheckedImageDrawable;
    public final int statusBarColor, maskNumberColor, maskNumberDpSize, sloganColor, sloganSize;
    public final int sloganBottomYOffset, loginBtnBottomYOffset, maskNumberBottomYOffset, loginBtnWidth, loginBtnHeight;
    /**
     * logoTopYOffset and the check box width and height are kept but unused, so the box keeps the
     * platform CheckBox size instead of the size the SDK would apply.
     */
    public final int logoTopYOffset, privacyMarginLeft, privacyMarginRight, privacyCheckBoxWidth, privacyCheckBoxHeight;
    public final int privacyTextColor, privacyDpSize, privacyTextMarginLeft, privacyProtocolColor;
    public final float privacyLineSpacingAdd, privacyLineSpacingMul;
    public final int privacyDialogTitleMarginTop, privacyDialogContentMarginLeft, privacyDialogContentMarginRight;
    public final int privacyDialogBtnMarginBottom, privacyDialogBtnMarginLeft, privacyDialogBtnMarginRight, privacyDialogBtnHeight;
    public final int privacyDialogProtocolColor, privacyDialogTitleColor, privacyDialogTextColor;
    public final String privacyDialogBg, privacyTextStart, protocolText, protocol2Text, protocolLink, protocol2Link, loginBtnText;
    public final ActivityLifecycleCallbacks activityLifecycleCallbacks;

    private UnifyUiConfig(Builder b, Context context) {
        this.context = context;
        hideLogo = b.hideLogo; statusBarDarkColor = b.statusBarDarkColor; privacyState = b.privacyState;
        loadingView = b.loadingView; customViews = new ArrayList<>(b.customViews);
        backgroundImageDrawable = b.backgroundImageDrawable; checkedImageDrawable = b.checkedImageDrawable;
        unCheckedImageDrawable = b.unCheckedImageDrawable; statusBarColor = b.statusBarColor;
        maskNumberColor = b.maskNumberColor; maskNumberDpSize = b.maskNumberDpSize; sloganColor = b.sloganColor;
        sloganSize = b.sloganSize; sloganBottomYOffset = b.sloganBottomYOffset; loginBtnBottomYOffset = b.loginBtnBottomYOffset;
        maskNumberBottomYOffset = b.maskNumberBottomYOffset; loginBtnWidth = b.loginBtnWidth; loginBtnHeight = b.loginBtnHeight;
        logoTopYOffset = b.logoTopYOffset; privacyMarginLeft = b.privacyMarginLeft; privacyMarginRight = b.privacyMarginRight;
        privacyCheckBoxWidth = b.privacyCheckBoxWidth; privacyCheckBoxHeight = b.privacyCheckBoxHeight;
        privacyTextColor = b.privacyTextColor; privacyDpSize = b.privacyDpSize; privacyTextMarginLeft = b.privacyTextMarginLeft;
        privacyProtocolColor = b.privacyProtocolColor; privacyLineSpacingAdd = b.privacyLineSpacingAdd;
        privacyLineSpacingMul = b.privacyLineSpacingMul; privacyDialogTitleMarginTop = b.privacyDialogTitleMarginTop;
        privacyDialogContentMarginLeft = b.privacyDialogContentMarginLeft; privacyDialogContentMarginRight = b.privacyDialogContentMarginRight;
        privacyDialogBtnMarginBottom = b.privacyDialogBtnMarginBottom; privacyDialogBtnMarginLeft = b.privacyDialogBtnMarginLeft;
        privacyDialogBtnMarginRight = b.privacyDialogBtnMarginRight; privacyDialogBtnHeight = b.privacyDialogBtnHeight;
        privacyDialogProtocolColor = b.privacyDialogProtocolColor; privacyDialogTitleColor = b.privacyDialogTitleColor;
        privacyDialogTextColor = b.privacyDialogTextColor; privacyDialogBg = b.privacyDialogBg;
        privacyTextStart = b.privacyTextStart; protocolText = b.protocolText; protocol2Text = b.protocol2Text;
        protocolLink = b.protocolLink; protocol2Link = b.protocol2Link; loginBtnText = b.loginBtnText;
        activityLifecycleCallbacks = b.activityLifecycleCallbacks;
    }

    /** The activity the page is shown over: the one the config was built with. */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public static class Builder {
        boolean hideLogo, statusBarDarkColor, privacyState;
        View loadingView;
        final List<CustomView> customViews = new ArrayList<>();
        Drawable backgroundImageDrawable, checkedImageDrawable, unCheckedImageDrawable;
        int statusBarColor, maskNumberColor, maskNumberDpSize, sloganColor, sloganSize;
        int sloganBottomYOffset, loginBtnBottomYOffset, maskNumberBottomYOffset, loginBtnWidth, loginBtnHeight;
        int logoTopYOffset, privacyMarginLeft, privacyMarginRight, privacyCheckBoxWidth, privacyCheckBoxHeight;
        int privacyTextColor, privacyDpSize, privacyTextMarginLeft, privacyProtocolColor;
        float privacyLineSpacingAdd, privacyLineSpacingMul = 1f;
        int privacyDialogTitleMarginTop, privacyDialogContentMarginLeft, privacyDialogContentMarginRight;
        int privacyDialogBtnMarginBottom, privacyDialogBtnMarginLeft, privacyDialogBtnMarginRight, privacyDialogBtnHeight;
        int privacyDialogProtocolColor, privacyDialogTitleColor, privacyDialogTextColor;
        String privacyDialogBg, privacyTextStart, protocolText, protocol2Text, protocolLink, protocol2Link, loginBtnText;
        ActivityLifecycleCallbacks activityLifecycleCallbacks;

        public Builder setHideLogo(boolean v) { hideLogo = v; return this; }
        public Builder setStatusBarDarkColor(boolean v) { statusBarDarkColor = v; return this; }
        public Builder setLoadingView(View v) { loadingView = v; return this; }
        public Builder addCustomView(View view, String viewId, int type, LoginUiHelper.CustomViewListener listener) {
            customViews.add(new CustomView(view, viewId, type, listener)); return this;
        }
        public Builder setBackgroundImageDrawable(Drawable v) { backgroundImageDrawable = v; return this; }
        public Builder setStatusBarColor(int v) { statusBarColor = v; return this; }
        public Builder setMaskNumberColor(int v) { maskNumberColor = v; return this; }
        public Builder setMaskNumberDpSize(int v) { maskNumberDpSize = v; return this; }
        public Builder setSloganColor(int v) { sloganColor = v; return this; }
        public Builder setSloganSize(int v) { sloganSize = v; return this; }
        public Builder setSloganBottomYOffset(int v) { sloganBottomYOffset = v; return this; }
        public Builder setLoginBtnBottomYOffset(int v) { loginBtnBottomYOffset = v; return this; }
        public Builder setMaskNumberBottomYOffset(int v) { maskNumberBottomYOffset = v; return this; }
        public Builder setLoginBtnWidth(int v) { loginBtnWidth = v; return this; }
        public Builder setLoginBtnHeight(int v) { loginBtnHeight = v; return this; }
        public Builder setLogoTopYOffset(int v) { logoTopYOffset = v; return this; }
        public Builder setPrivacyMarginLeft(int v) { privacyMarginLeft = v; return this; }
        public Builder setPrivacyMarginRight(int v) { privacyMarginRight = v; return this; }
        public Builder setCheckedImageDrawable(Drawable v) { checkedImageDrawable = v; return this; }
        public Builder setUnCheckedImageDrawable(Drawable v) { unCheckedImageDrawable = v; return this; }
        public Builder setPrivacyCheckBoxWidth(int v) { privacyCheckBoxWidth = v; return this; }
        public Builder setPrivacyCheckBoxHeight(int v) { privacyCheckBoxHeight = v; return this; }
        public Builder setPrivacyTextColor(int v) { privacyTextColor = v; return this; }
        public Builder setPrivacyDpSize(int v) { privacyDpSize = v; return this; }
        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks v) { activityLifecycleCallbacks = v; return this; }
        public Builder setPrivacyTextMarginLeft(int v) { privacyTextMarginLeft = v; return this; }
        public Builder setPrivacyTextStart(String v) { privacyTextStart = v; return this; }
        public Builder setProtocolText(String v) { protocolText = v; return this; }
        public Builder setProtocol2Text(String v) { protocol2Text = v; return this; }
        public Builder setProtocolLink(String v) { protocolLink = v; return this; }
        public Builder setProtocol2Link(String v) { protocol2Link = v; return this; }
        public Builder setPrivacyProtocolColor(int v) { privacyProtocolColor = v; return this; }
        public Builder setPrivacyLineSpacing(float add, float mul) { privacyLineSpacingAdd = add; privacyLineSpacingMul = mul; return this; }
        public Builder setPrivacyDialogTitleMarginTop(int v) { privacyDialogTitleMarginTop = v; return this; }
        public Builder setPrivacyDialogContentMarginLeft(int v) { privacyDialogContentMarginLeft = v; return this; }
        public Builder setPrivacyDialogBtnMarginBottom(int v) { privacyDialogBtnMarginBottom = v; return this; }
        public Builder setPrivacyDialogBg(String v) { privacyDialogBg = v; return this; }
        public Builder setPrivacyDialogProtocolColor(int v) { privacyDialogProtocolColor = v; return this; }
        public Builder setPrivacyDialogTitleColor(int v) { privacyDialogTitleColor = v; return this; }
        public Builder setPrivacyDialogTextColor(int v) { privacyDialogTextColor = v; return this; }
        public Builder setPrivacyDialogContentMarginRight(int v) { privacyDialogContentMarginRight = v; return this; }
        public Builder setPrivacyDialogBtnMarginLeft(int v) { privacyDialogBtnMarginLeft = v; return this; }
        public Builder setPrivacyDialogBtnMarginRight(int v) { privacyDialogBtnMarginRight = v; return this; }
        public Builder setPrivacyDialogBtnHeight(int v) { privacyDialogBtnHeight = v; return this; }
        public Builder setPrivacyState(boolean v) { privacyState = v; return this; }
        public Builder setLoginBtnText(String v) { loginBtnText = v; return this; }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this, context);
        }
    }
}
