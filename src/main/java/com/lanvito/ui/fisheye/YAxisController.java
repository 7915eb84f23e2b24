/*
 * Handles the fisheye for a vertical strip, mirroring the horizontal controller with the axes
 * swapped. Zoom uses NormalDistributionMath with factor 2, applied to each child's centre distance
 * from the touch Y as a fraction of the total child height. Frames are packed top to bottom, and
 * the drift offset slides the strip vertically. Horizontal growth goes rightward, or leftward when
 * not positive. Width captured at construction is what scaleDownChildrenTouchArea restores.
 */
package com.lanvito.ui.fisheye;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class YAxisController implements IAxisController {

    private boolean mPositive = true;
    private ViewGroup mView;
    private NormalDistributionMath math;

    public YAxisController(ViewGroup view, boolean positive) {
        mView = view;
        // Container width when the gesture starts, used as the base for scaling up and the value
        // restored when scaling down.
        mWidth = mView.getWidth();
        mPositive = positive;
        math = new NormalDistributionMath(2f);
    }

    @Override
    public double caculateZoom(Rect frame, MotionEvent ev) {
        // Signed distance from the child's centre to the touch Y; frame.height() / 2 is integer
        // division.
        float center = frame.height() / 2 + frame.top - eventY;
        double zoom = math.caculate(center / (getChildrenHeight()));
        // With the 1.99 peak, zoom reaches the clamp of 1 at about 0.235 of the total height, e.g.
        // beyond 141px on a 600px strip.
        if (zoom < 1.0)
            zoom = 1.0;
        return zoom;
    }

    private float eventY;
    private int mWidth;


    /**
     * Sums the children's current heights; caculateZoom uses it to normalise distances.
     */
    private int getChildrenHeight() {
        int height = 0;
        for (int i = 0; i < mView.getChildCount(); i++) {
            height += mView.getChildAt(i).getHeight();
        }
        return height;
    }

    public int childrendDeltaDrift(int focusViewIndex, Rect[] displayRects, MotionEvent event, float childPercent) {

        // Sums the packed heights before the focus, adds the point within the focused frame at the
        // touch fraction, then subtracts the touch Y. For example, earlier heights 80 and 80,
        // focus height 120 at fraction 0.5, and touch Y 150 give 160 + 60 - 150 = 70. Shifting by
        // -70 puts that point at Y 150.
        int top = 0;
        for (int i = 0; i < focusViewIndex; i++) {
            top += displayRects[i].height();
        }
        View focusView = mView.getChildAt(focusViewIndex);
        Rect focusFrame = new Rect();
        focusView.getHitRect(focusFrame);
        // The fraction is taken from the focused child's real hit rect and the stored eventY, not
        // from the childPercent argument.
        childPercent = childDriftPercent(focusFrame, event);
        top += (int) (displayRects[focusViewIndex].height() * childPercent);
        top -= event.getY();
        return top;
    }

    @Override
    public float childDriftPercent(Rect frame, MotionEvent event) {
        // For example, eventY 50, top 40 and height 40 give 0.25.
        return (eventY - frame.top) * 1f / frame.height();
    }

    @Override
    public void orderFrames(Rect[] displayRects) {
        int acc = 0;
        for (int i = 0; i < displayRects.length; i++) {
            Rect frame = displayRects[i];
            // Keeps each height and its left and right but moves top edges to 0, 80, 200 for
            // heights 80, 120, 60.
            frame.set(frame.left, acc, frame.right, acc
                    + frame.height());
            acc += displayRects[i].height();
        }
    }

    @Override
    public void transferDeltaCanvas(Canvas canvas, int deltaLeft) {
        // The parameter is named deltaLeft, but here it shifts the canvas vertically.
        canvas.translate(0, -deltaLeft);
    }

    @Override
    public void scaleUpChildrenTouchArea() {
        double scale = math.caculate(0f);
        ViewGroup.LayoutParams param = mView.getLayoutParams();
        // Takes effect only after a layout pass, which FisheyeView requests right after this call.
        param.width = (int) (mWidth * scale);
    }

    @Override
    public void scaleDownChildrenTouchArea() {
        ViewGroup.LayoutParams param = mView.getLayoutParams();
        param.width = mWidth;
    }


    @Override
    public void transferCanvas(Canvas canvas, Rect frame) {
        canvas.translate(frame.left, frame.top);
    }

    @Override
    public void draw(Canvas canvas, View view, Rect displayRect,
                     int deltaLeft, double zoom) {
        Rect contentRect = new Rect();
        // The container's global visible top is subtracted from each frame's Y before drawing.
        mView.getGlobalVisibleRect(contentRect);
        if (mPositive) {
            canvas.translate(displayRect.left, displayRect.top
                    - contentRect.top);
            transferDeltaCanvas(canvas, deltaLeft);
            canvas.scale((float) zoom, (float) zoom);
            view.draw(canvas);
        } else {
            canvas.translate(displayRect.left, displayRect.top
                    - contentRect.top);
            transferDeltaCanvas(canvas, deltaLeft);
            // The pivot at the child's right edge makes it grow leftward, matching the leftward
            // hit area in contains.
            canvas.scale((float) zoom, (float) zoom, view.getWidth(), 0);
            view.draw(canvas);
        }
    }

    @Override
    public boolean contains(View view, MotionEvent event) {
        Rect frame = new Rect();
        view.getHitRect(frame);
        double scale = math.caculate(0);
        if (!mPositive) {
            // Only the horizontal extent is enlarged, by about 1.99. A 100px wide child gets a
            // 199px wide hit area, reaching left from its right edge or right from its left edge.
            frame.set(frame.right - (int) ((frame.width() * scale)), frame.top,
                    frame.right, frame.bottom);
        } else
            frame.set(frame.left, frame.top, frame.left
                    + (int) (frame.width() * scale), frame.bottom);

        return frame.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public void setEvent(MotionEvent event) {
        // Only Y is stored; it is read by caculateZoom and childDriftPercent.
        eventY = event.getY();
    }

}
