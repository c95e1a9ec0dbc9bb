// Stand-in for com.lxj.xpopup.core.AttachPopupView of XPopup (com.github.li-xiaojun:XPopup), which
// is not served. The library attaches it under an anchor view; the app never gives one, so it is a
// plain popup near the top of the screen showing its implLayout.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected float getDimAmount() {
        return 0f;
    }
}
