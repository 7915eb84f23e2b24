/*
 * A plain stand-in for the AMap map SDK (no map is rendered): a marker on the map; changing it redraws the map view.
 */
package com.amap.api.maps.model;

import android.view.View;

public final class Marker {

    private final View mMapView;
    private MarkerOptions mOptions;
    private Object mObject;

    public Marker(MarkerOptions options, View mapView) {
        mOptions = options;
        mMapView = mapView;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void setMarkerOptions(MarkerOptions options) {
        mOptions = options;
        mMapView.postInvalidate();
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }
}
