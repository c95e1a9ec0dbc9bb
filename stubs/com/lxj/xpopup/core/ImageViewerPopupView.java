// Stand-in for com.lxj.xpopup.core.ImageViewerPopupView of XPopup (com.github.li-xiaojun:XPopup),
// which is not served. Shows one image over the whole screen; a tap closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {

    private final Object url;
    private final XPopupImageLoader imageLoader;

    public ImageViewerPopupView(@NonNull Context context, Object url, XPopupImageLoader imageLoader) {
        super(context);
        this.url = url;
        this.imageLoader = imageLoader;
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.9f;
    }

    @Override
    protected void onCreate() {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setBackgroundColor(Color.BLACK);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (imageLoader != null) {
            // Always passes position 0 and shows one plain ImageView, where XPopup's viewer pages
            // through a list of images and lets them be pinch-zoomed.
            imageLoader.loadImage(0, url, imageView);
        }
        setOnClickListener(v -> dismiss());
        imageView.setOnClickListener(v -> dismiss());
    }
}
