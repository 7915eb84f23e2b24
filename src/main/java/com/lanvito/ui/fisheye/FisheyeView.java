/*
 * Lays out its children as a fisheye strip: while a finger is down, the touched child and its
 * neighbours are drawn enlarged and shifted so the enlarged touched child stays under the finger.
 * On ACTION_DOWN it picks an axis controller by orientation, which grows the container's
 * cross-axis size. Each later event is copied, handed to the controller, and used to hit-test
 * children and notify the listener. dispatchDraw then asks the controller for per-child zooms,
 * packed frames and a drift offset. ACTION_UP, ACTION_CANCEL or a touch that hits no child clears
 * the event and focus and shrinks the container back.
 */
package com.lanvito.ui.fisheye;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class FisheyeView extends LinearLayout {

    private static final String TAG = FisheyeView.class.getName();
    /**
     * Private copy of the latest touch; null means no fisheye drawing is active.
     */
    private MotionEvent mCurrentEvent;

    int eventX;
    private int count;
    private double[] zooms;
    private Rect[] displayRects;

    /**
     * Index of the child under the finger, or -1 when none; dispatchDraw draws normally while it
     * is negative.
     */
    private int focusViewIndex;
    /**
     * Fraction of the way across the focused child at which the touch falls, from the controller.
     */
    float childDriftPercent = 0;
    int eventY = 0;
    /**
     * Rebuilt on every ACTION_DOWN, so it reflects the orientation and positive flag at that
     * moment.
     */
    private IAxisController axisCtrl;

    /**
     * Told when the touched child changes; it receives a null view when the touch leaves all
     * children or ends.
     */
    TouchItemChangedEvent mTouchItemChangedEvent = null;

    public FisheyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mPositive = true;

    public void setPositive(boolean positive) {
        mPositive = positive;
    }

    public boolean positive() {
        return mPositive;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mCurrentEvent == null || focusViewIndex<0) {
            super.dispatchDraw(canvas);
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Starts from the child's real hit rect; only its size is changed here, and
            // orderFrames later moves it into place.
            Rect frame = new Rect();
            view.getHitRect(frame);
            double zoom = axisCtrl.caculateZoom(frame, mCurrentEvent);
            zooms[i] = zoom;
            // Grows the frame from its top-left corner, e.g. a 100x40 child with zoom 2.0 becomes
            // 200x80.
            frame.set(frame.left, frame.top,
                    frame.left + (int) (frame.width() * zoom),
                    frame.top + (int) (frame.height() * zoom));
            displayRects[i] = frame;
        }
        // Packs the enlarged frames end to end along the axis so the zoomed children do not
        // overlap.
        axisCtrl.orderFrames( displayRects);
        // Offset that shifts the packed strip so the touch point inside the focused child lines up
        // with the finger.
        int deltaLeft = axisCtrl.childrendDeltaDrift(focusViewIndex, displayRects, mCurrentEvent, childDriftPercent);
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // This local count is the canvas save level, not the child count; restoring to it
            // undoes the controller's translate and scale so each child starts from the same
            // matrix.
            int count = canvas.save();
            axisCtrl.draw( canvas, view, displayRects[i], deltaLeft,  zooms[i]);
            canvas.restoreToCount(count);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent");
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            mCurrentEvent = null;
            focusViewIndex = -1;
            for (int i = 0; i < getChildCount(); i++)
                getChildAt(i).setPressed(false);

            // mCurrentEvent was nulled just above, so the listener gets null for both arguments.
            if (mTouchItemChangedEvent != null)
                mTouchItemChangedEvent.onTouchedChanged(null, mCurrentEvent);
            // The parent is asked to lay out again because the container's own layout params
            // shrink here.
            axisCtrl.scaleDownChildrenTouchArea();
            getParent().requestLayout();
            this.invalidate();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Child count and array sizes are fixed for the whole gesture; dispatchDraw and
            // hit-testing use this count.
            count = getChildCount();
            displayRects = new Rect[count];
            zooms = new double[count];
            if (getOrientation() == VERTICAL)
                axisCtrl = new YAxisController(this, positive());
            else
                axisCtrl = new XAxisController(this, positive());
            // Enlarges the container's cross-axis size so the zoomed children have room to draw.
            axisCtrl.scaleUpChildrenTouchArea();
            this.requestLayout();
            this.invalidate();
            focusViewIndex = -1;
        }
        // The framework may reuse the passed event, so a copy is kept for use in dispatchDraw.
        mCurrentEvent = MotionEvent.obtain(event);
        axisCtrl.setEvent(mCurrentEvent);
        eventX = (int) event.getX();
        eventY = (int) event.getY();
        Log.d(TAG, String.format("left : %s, top : %s, x : %s, y : %s",
                getLeft(), getTop(), event.getX(),
                event.getY()));
        boolean touched = false;
        // Every child is unpressed, then each one the controller's enlarged hit area contains is
        // pressed; if several match, the last one becomes the focus.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            Rect frame = new Rect();
            view.getHitRect(frame);
            view.setPressed(false);
            if (axisCtrl.contains(view, mCurrentEvent)) {
                // The listener fires only when the touch enters a different child, not on every
                // move within the same one.
                if (focusViewIndex != i) {
                    if (mTouchItemChangedEvent != null)
                        mTouchItemChangedEvent.onTouchedChanged(view, mCurrentEvent);
                }
                focusViewIndex = i;
                view.setPressed(true);
                childDriftPercent = axisCtrl.childDriftPercent(frame, mCurrentEvent);
                touched = true;
            }
        }
        // Without a hit, state is reset as on ACTION_UP but the gesture continues, so moving back
        // onto a child resumes the effect.
        if (focusViewIndex >= 0 && touched) {
            axisCtrl.scaleUpChildrenTouchArea();
            this.requestLayout();
            this.invalidate();
        } else {

            mCurrentEvent = null;
            focusViewIndex = -1;
            if (mTouchItemChangedEvent != null)
                mTouchItemChangedEvent.onTouchedChanged(null, mCurrentEvent);
            axisCtrl.scaleDownChildrenTouchArea();
            this.requestLayout();
            this.invalidate();
        }
        this.invalidate();
        return true;
    }

    public interface TouchItemChangedEvent {
        public void onTouchedChanged(final View view, final MotionEvent event);
    }

    public void setTouchItemChangedEvent(TouchItemChangedEvent ev) {
        mTouchItemChangedEvent = ev;
    }

}
