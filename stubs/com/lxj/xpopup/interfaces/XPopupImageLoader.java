// Stand-in for com.lxj.xpopup.interfaces.XPopupImageLoader of XPopup
// (com.github.li-xiaojun:XPopup), which is not served.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/** Loads the image at uri into imageView for the image viewer. */
public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);
}
