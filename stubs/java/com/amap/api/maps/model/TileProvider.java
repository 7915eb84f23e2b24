/*
 * A plain stand-in for the AMap map SDK (no map is rendered): gives the tiles of a tile overlay (XYZ tile numbers).
 */
package com.amap.api.maps.model;

public interface TileProvider {

    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);

    int getTileWidth();

    int getTileHeight();
}
