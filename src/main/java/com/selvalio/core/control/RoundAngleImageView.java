/*
 * Draws an ImageView clipped to a rounded rectangle that covers the whole view. The corner radius
 * is fixed in pixels at construction. The path and rectangle are reused and rebuilt on every draw,
 * so size changes are picked up.
 */
package com.selvalio.core.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView
 */
public class RoundAngleImageView extends ImageView {
    private static final float ROUND_DP = 10;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts dp to pixels: at density 2.0 the radius is 10 × 2 = 20 px.
        mRadius = ROUND_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        // 按圆角矩形裁剪后再绘制
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Restoring to this saved count afterwards keeps the clip from applying to whatever the
        // canvas draws next.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
