// Stand-in for com.lxj.xpopup.core.BasePopupView of XPopup (com.github.li-xiaojun:XPopup), which is
// not served. A plain popup: the subclass's implLayout is inflated into this view, which is shown
// in a Dialog; only the members the app's popups use.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private boolean created;
    private View atView;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout of the popup's content; 0 when the subclass builds its content itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the window sits on the screen. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** The width of the window; the height wraps the content. */
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** How much the screen behind the popup is dimmed. */
    protected float getDimAmount() {
        return 0.5f;
    }

    /** The view that the window is placed below; null for the gravity alone. */
    public void setAtView(View atView) {
        this.atView = atView;
    }

    /** Called once, after the content is inflated and before it is first shown. */
    protected void onCreate() {
    }

    /** Called after the popup has been dismissed. */
    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (!created && getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(d -> onDismiss());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(getPopupWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(getPopupGravity());
                window.setDimAmount(getDimAmount());
                if (atView != null) {
                    int[] at = new int[2];
                    atView.getLocationOnScreen(at);
                    window.setGravity(Gravity.TOP | Gravity.START);
                    // Below the view, or above it where the screen has no room below.
                    measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    int below = at[1] + atView.getHeight();
                    boolean fits = below + getMeasuredHeight() <= getResources().getDisplayMetrics().heightPixels;
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.x = at[0];
                    params.y = fits ? below : Math.max(0, at[1] - getMeasuredHeight());
                    window.setAttributes(params);
                }
            }
        }
        if (!created) {
            created = true;
            onCreate();
        }
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
