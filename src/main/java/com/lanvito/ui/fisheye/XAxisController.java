/*
 * Handles the fisheye for a horizontal strip. Zoom follows NormalDistributionMath with factor 3.5,
 * applied to each child's centre distance from the touch X as a fraction of the total child width.
 * Frames are packed left to right, and the drift offset slides the strip horizontally. Vertical
 * growth goes downward, or upward when not positive, and contains() uses the same direction.
 * Height captured at construction is what scaleDownChildrenTouchArea restores.
 */
package com.lanvito.ui.fisheye;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class XAxisController implements IAxisController {

    private boolean mPositive;
    private ViewGroup mView;
    private NormalDistributionMath math;

    public XAxisController(ViewGroup view, boolean positive) {
        mView = view;
        // Container height when the gesture starts, used as the base for scaling up and the value
        // restored when scaling down.
        mHeight = mView.getHeight();
        mPositive = positive;
        math = new NormalDistributionMath(3.5f);
    }

    @Override
    public double caculateZoom(Rect frame, MotionEvent ev) {
        // Signed distance from the child's centre to the touch X; frame.width() / 2 is integer
        // division.
        float center = frame.width() / 2 + frame.left - eventX;
        double zoom = math.caculate(center / (getChildrenWidth()));
        // The zoom is clamped to at least 1, so distant children never shrink. With the 3.49 peak,
        // zoom drops to 1 at about 0.18 of the total width, e.g. beyond 108px on a 600px strip.
        if (zoom < 1.0)
            zoom = 1.0;
        return zoom;
    }

    private float eventX;
    private int mHeight;


    /**
     * Sums the children's current widths; caculateZoom uses it to normalise distances.
     */
    private int getChildrenWidth() {
        int width = 0;
        for (int i = 0; i < mView.getChildCount(); i++) {
            width += mView.getChildAt(i).getWidth();
        }
        return width;
    }

    public int childrendDeltaDrift(int focusViewIndex, Rect[] displayRects, MotionEvent event, float childPercent) {

        // Sums the packed widths before the focus, adds the point within the focused frame at the
        // touch fraction, then subtracts the touch X. For example, earlier widths 100 and 150,
        // focus width 200 at fraction 0.25, and touch X 260 give 250 + 50 - 260 = 40. Shifting by
        // -40 puts that point at X 260.
        int left = 0;
        for (int i = 0; i < focusViewIndex; i++) {
            left += displayRects[i].width();
        }
        View focusView = mView.getChildAt(focusViewIndex);
        Rect focusFrame = new Rect();
        focusView.getHitRect(focusFrame);
        // The fraction is taken from the focused child's real hit rect and the stored eventX, not
        // from the childPercent argument.
        childPercent = childDriftPercent(focusFrame, event);
        left += (int) (displayRects[focusViewIndex].width() * childPercent);
        left -= event.getX();
        return left;
    }

    @Override
    public float childDriftPercent(Rect frame, MotionEvent event) {
        Log.d("XAxisController", String.format("event : %s, getX : %s, getY : %s, frame.left : %s",
                event.toString(), event.getX(), event.getY(), frame.left));
        // For example, eventX 130, left 100 and width 120 give 0.25.
        return (eventX - frame.left) * 1f / frame.width();
    }

    @Override
    public void orderFrames(Rect[] displayRects) {
        int acc = 0;
        for (int i = 0; i < displayRects.length; i++) {
            Rect frame = displayRects[i];
            // Keeps each width and its top and bottom but moves left edges to 0, 100, 300 for
            // widths 100, 200, 100.
            frame.set(acc, frame.top, acc + frame.width(), frame.bottom);
            acc += displayRects[i].width();
        }
    }

    @Override
    public void transferDeltaCanvas(Canvas canvas, int deltaLeft) {
        canvas.translate(-deltaLeft, 0);
    }

    @Override
    public void scaleUpChildrenTouchArea() {
        double scale = math.caculate(0f);
        ViewGroup.LayoutParams param = mView.getLayoutParams();
        // Takes effect only after a layout pass, which FisheyeView requests right after this call.
        param.height = (int) (mHeight * scale);
    }

    @Override
    public void scaleDownChildrenTouchArea() {
        ViewGroup.LayoutParams param = mView.getLayoutParams();
        param.height = mHeight;
    }

    @Override
    public void transferCanvas(Canvas canvas, Rect frame) {
        canvas.translate(frame.left, frame.top);
    }

    @Override
    public void draw(Canvas canvas, View view, Rect displayRect,
                     int deltaLeft, double zoom) {
        Rect contentRect = new Rect();
        // The container's global visible left is subtracted from each frame's X before drawing.
        mView.getGlobalVisibleRect(contentRect);
        if (mPositive) {
            canvas.translate(displayRect.left - contentRect.left, displayRect.top);
            transferDeltaCanvas(canvas, deltaLeft);
            // The default pivot is the child's top-left, so it grows to the right and downward.
            canvas.scale((float) zoom, (float) zoom);
            view.draw(canvas);
        } else {
            canvas.translate(displayRect.left - contentRect.left, displayRect.top);
            transferDeltaCanvas(canvas, deltaLeft);
            // The pivot at the child's bottom edge makes it grow upward, matching the upward hit
            // area in contains.
            canvas.scale((float) zoom, (float) zoom, 0, view.getHeight());
            view.draw(canvas);
        }
    }

    @Override
    public boolean contains(View view, MotionEvent event) {
        Rect frame = new Rect();
        view.getHitRect(frame);
        double scale = math.caculate(0);
        if (!mPositive) {
            // Only the vertical extent is enlarged, by the peak zoom. A 40px tall child gets a
            // 139px tall hit area, reaching upward from its bottom or downward from its top, while
            // its horizontal extent stays the same.
            frame.set(frame.left, frame.bottom - (int) ((frame.height() * scale)),
                    frame.right, frame.bottom);
        } else
            frame.set(frame.left, frame.top, frame.right, frame.top
                    + (int) (frame.height() * scale));

        return frame.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public void setEvent(MotionEvent event) {
        // Only X is stored; it is read by caculateZoom and childDriftPercent.
        eventX = event.getX();
    }

}
