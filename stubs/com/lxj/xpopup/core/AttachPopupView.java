// Stand-in for com.lxj.xpopup.core.AttachPopupView of XPopup (com.github.li-xiaojun:XPopup), which
// is not served. A plain popup showing its implLayout below (or, without room, above) the anchor view
// that XPopup.Builder.atView gave, or near the top of the screen without one.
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
