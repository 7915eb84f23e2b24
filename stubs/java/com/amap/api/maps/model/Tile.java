/*
 * A plain stand-in for the AMap map SDK (no map is rendered): one overlay tile (an image's bytes and size).
 */
package com.amap.api.maps.model;

public final class Tile {

    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
