/*
 * A plain stand-in for the AMap map SDK (no map is rendered): the map view draws a plain background whose
 * colour tells the map type and the markers as dots around the camera target (Web Mercator at
 * AMap.ZOOM); the lifecycle calls have nothing to do.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {

    private final AMap mAMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return mAMap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int type = mAMap.getMapType();
        canvas.drawColor(type == AMap.MAP_TYPE_SATELLITE ? 0xFF3E5234
                : type == AMap.MAP_TYPE_NIGHT ? 0xFF1C2433 : 0xFFF2EFE9);
        LatLng target = mAMap.getCameraTarget();
        double scale = 256 << AMap.ZOOM;
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : mAMap.getMarkers()) {
            LatLng position = marker.getPosition();
            float x = (float) ((AMap.worldX(position.longitude) - AMap.worldX(target.longitude)) * scale) + getWidth() / 2f;
            float y = (float) ((AMap.worldY(position.latitude) - AMap.worldY(target.latitude)) * scale) + getHeight() / 2f;
            canvas.drawCircle(x, y, radius, mPaint);
        }
    }
}
