// Stand-in for com.lxj.xpopup.XPopup (com.github.li-xiaojun:XPopup), which is not served. Only the
// builder calls the app makes: an image viewer for one image, and a custom popup attached to a view.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private View atView;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /** A viewer for the image at url, opened from srcView. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(context, url, imageLoader);
        }

        /** The view that the popup is shown below. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        /** The app's own popup, with what this builder was given. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setAtView(atView);
            return popupView;
        }
    }
}
