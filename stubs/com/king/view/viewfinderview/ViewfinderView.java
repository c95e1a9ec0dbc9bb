// Stand-in for com.king.view.viewfinderview.ViewfinderView (com.github.jenly1314:viewfinderview),
// which is not served (zxing-lite names it as a dependency). A plain view that draws the scan
// frame, its corners and a moving laser line, with the setters the app calls.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int frameColor = Color.WHITE;
    private int laserColor = Color.GREEN;
    private int laserLineHeight = 4;
    private int frameCornerColor = Color.GREEN;
    private int frameCornerStrokeWidth = 4;
    private int frameCornerSize = 32;
    private int laserOffset;

    public ViewfinderView(@NonNull Context context) {
        this(context, null);
    }

    public ViewfinderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrameColor(@ColorInt int color) { frameColor = color; invalidate(); }

    public void setLaserColor(@ColorInt int color) { laserColor = color; invalidate(); }

    public void setLaserLineHeight(int height) { laserLineHeight = height; invalidate(); }

    public void setFrameCornerColor(@ColorInt int color) { frameCornerColor = color; invalidate(); }

    public void setFrameCornerStrokeWidth(int width) { frameCornerStrokeWidth = width; invalidate(); }

    public void setFrameCornerSize(int size) { frameCornerSize = size; invalidate(); }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int size = (int) (Math.min(getWidth(), getHeight()) * 0.625f);
        if (size <= 0) {
            return;
        }
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(frameColor);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(frameCornerColor);
        int c = frameCornerSize;
        int w = frameCornerStrokeWidth;
        canvas.drawRect(frame.left, frame.top, frame.left + c, frame.top + w, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + w, frame.top + c, paint);
        canvas.drawRect(frame.right - c, frame.top, frame.right, frame.top + w, paint);
        canvas.drawRect(frame.right - w, frame.top, frame.right, frame.top + c, paint);
        canvas.drawRect(frame.left, frame.bottom - w, frame.left + c, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - c, frame.left + w, frame.bottom, paint);
        canvas.drawRect(frame.right - c, frame.bottom - w, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - w, frame.bottom - c, frame.right, frame.bottom, paint);

        // The laser sweeps down the frame and starts again at the top.
        paint.setColor(laserColor);
        laserOffset = (laserOffset + Math.max(1, size / 100)) % size;
        int y = frame.top + laserOffset;
        canvas.drawRect(frame.left, y, frame.right, y + laserLineHeight, paint);
        postInvalidateOnAnimation();
    }
}
