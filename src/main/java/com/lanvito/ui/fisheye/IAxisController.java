/*
 * Abstracts the axis-dependent fisheye work for FisheyeView: zoom per child, packing frames, drift
 * offset, hit-testing, container resizing and drawing. XAxisController and YAxisController
 * implement it. setEvent must be called before the zoom and drift methods, because they read the
 * stored touch coordinate.
 */
package com.lanvito.ui.fisheye;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public interface IAxisController {
    public double caculateZoom(Rect frame, MotionEvent ev);

    public int childrendDeltaDrift(int focusViewIndex, Rect[] displayRects, MotionEvent mCurrentEvent, float childPercent);

    public float childDriftPercent(Rect frame, MotionEvent mCurrentEvent);

    public void setEvent(MotionEvent mCurrentEvent);

    public void orderFrames(Rect[] displayRects);

    public void scaleUpChildrenTouchArea();

    public void scaleDownChildrenTouchArea();

    public void transferCanvas(Canvas canvas, Rect frame);

    public void draw(Canvas canvas, View view, Rect displayRect, int deltaLeft, double zoom);

    public void transferDeltaCanvas(Canvas canvas, int deltaLeft);

    public boolean contains(View view, MotionEvent mCurrentEvent);
}
