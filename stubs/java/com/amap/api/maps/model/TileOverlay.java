/*
 * A plain stand-in for the AMap map SDK (no map is rendered): a tile overlay on the map; it keeps the last tile its
 * provider gave for the camera's place.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class TileOverlay {

    private final TileOverlayOptions mOptions;
    private final List<TileOverlay> mOverlays;
    private volatile Tile mTile;

    public TileOverlay(TileOverlayOptions options, List<TileOverlay> overlays) {
        mOptions = options;
        mOverlays = overlays;
    }

    public void remove() {
        mOverlays.remove(this);
    }

    public TileOverlayOptions getOptions() {
        return mOptions;
    }

    public Tile getTile() {
        return mTile;
    }

    public void setTile(Tile tile) {
        mTile = tile;
    }
}
