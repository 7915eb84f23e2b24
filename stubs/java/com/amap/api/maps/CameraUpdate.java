/*
 * A plain stand-in for the AMap map SDK (no map is rendered): a camera move (to a new target).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
