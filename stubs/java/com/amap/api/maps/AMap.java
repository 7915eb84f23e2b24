/*
 * A plain stand-in for the AMap map SDK (no map is rendered): the map keeps what it is given (markers, tile
 * overlays, map type, camera target) for its view to draw and a reader to see; like the real map
 * when it draws, it asks each tile overlay's provider for the tile under the camera (at zoom ZOOM,
 * on a background thread) when the overlay is added and when the camera moves.
 */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    public static final int ZOOM = 10;

    private final View mMapView;
    private final List<Marker> mMarkers = new CopyOnWriteArrayList<Marker>();
    private final List<TileOverlay> mTileOverlays = new CopyOnWriteArrayList<TileOverlay>();
    private volatile int mMapType = MAP_TYPE_NORMAL;
    // the camera starts over Beijing, as the real map's does
    private volatile LatLng mCameraTarget = new LatLng(39.90923, 116.397428);

    AMap(View mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMapView);
        mMarkers.add(marker);
        mMapView.postInvalidate();
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, mTileOverlays);
        mTileOverlays.add(overlay);
        loadTile(overlay);
        return overlay;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraTarget = update.target;
        for (TileOverlay overlay : mTileOverlays) {
            loadTile(overlay);
        }
        mMapView.postInvalidate();
    }

    public void setMapType(int type) {
        mMapType = type;
        mMapView.postInvalidate();
    }

    public int getMapType() {
        return mMapType;
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public List<TileOverlay> getTileOverlays() {
        return mTileOverlays;
    }

    public LatLng getCameraTarget() {
        return mCameraTarget;
    }

    private void loadTile(final TileOverlay overlay) {
        final LatLng target = mCameraTarget;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int n = 1 << ZOOM;
                int x = (int) Math.floor(worldX(target.longitude) * n);
                int y = (int) Math.floor(worldY(target.latitude) * n);
                overlay.setTile(overlay.getOptions().getTileProvider().getTile(x, y, ZOOM));
            }
        }).start();
    }

    /** Web Mercator x of a longitude, 0..1 from west to east. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Web Mercator y of a latitude, 0..1 from north to south. */
    static double worldY(double latitude) {
        double lat = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
