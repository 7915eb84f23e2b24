/*
 * A plain stand-in for the AMap map SDK (no map is rendered): how a tile overlay is made; the stand-in keeps the
 * provider and z-index and has no disk cache.
 */
package com.amap.api.maps.model;

public final class TileOverlayOptions {

    private TileProvider mTileProvider;
    private float mZIndex;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        mTileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public TileOverlayOptions diskCacheDir(String diskCacheDir) {
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean diskCacheEnabled) {
        return this;
    }

    public TileOverlayOptions diskCacheSize(int diskCacheSize) {
        return this;
    }

    public TileProvider getTileProvider() {
        return mTileProvider;
    }

    public float getZIndex() {
        return mZIndex;
    }
}
