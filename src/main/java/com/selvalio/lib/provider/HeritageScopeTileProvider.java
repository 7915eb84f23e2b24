/*
 * Supplies map tiles by fetching a WMS image, for each tile, of the flight-restriction layers
 * marked visible when the provider was built. The constructor joins the visible layers' WMS names
 * once. getTile turns the tile address into geographic bounds, appends them to the base request
 * and returns the downloaded bytes as a 256-pixel tile. It returns NO_TILE when no layer is
 * visible or the request fails.
 */
package com.selvalio.lib.provider;

import android.content.Context;

import com.amap.api.maps.model.Tile;
import com.amap.api.maps.model.TileProvider;
import com.selvalio.lib.constant.Layer;
import com.selvalio.lib.constant.WmsServiceUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

/**
 * 限飞区域图层瓦片：按瓦片范围向WMS服务请求可见图层的图片
 */
public class HeritageScopeTileProvider implements TileProvider {

    private static final int TILE_SIZE = 256;

    /**
     * WMS layer names of the visible layers, comma-joined; empty when no layer is visible.
     */
    private String mLayers = "";

    public HeritageScopeTileProvider(Context context, HashMap<String, Boolean> visible) {
        String[][] layers = {{Layer.CLEAR_ZONES_LAYER, WmsServiceUrl.CLEAR_ZONES_LAYER_URL},
                {Layer.RESTRICTED_AREA_LAYER, WmsServiceUrl.RESTRICTED_AREA_LAYER_URL},
                {Layer.DANGER_ZONES_LAYER, WmsServiceUrl.DANGER_ZONES_LAYER_URL},
                {Layer.NO_FLY_LAYER, WmsServiceUrl.NO_FLY_LAYER_URL}};
        for (String[] layer : layers) {
            // Boolean.TRUE.equals treats a missing key or a null value as hidden. If only the
            // no-fly layer is visible, mLayers becomes that single name with no comma.
            if (Boolean.TRUE.equals(visible.get(layer[0]))) {
                // A comma goes only between names, never before the first one.
                mLayers += (mLayers.length() == 0 ? "" : ",") + layer[1];
            }
        }
    }

    /**
     * x, y, zoom address a web-mercator tile; its bounds are requested in EPSG:4326 (lon,lat order
     * for WMS 1.1). A failed request gives NO_TILE.
     */
    @Override
    public Tile getTile(int x, int y, int zoom) {
        if (mLayers.length() == 0) {
            return NO_TILE;
        }
        // n is the number of tiles per axis at this zoom. For zoom 1, x 0, y 0: n is 2, west -180,
        // east 0, north about 85.05 and south 0.
        double n = Math.pow(2, zoom);
        double west = x / n * 360 - 180;
        double east = (x + 1) / n * 360 - 180;
        // Inverse web-mercator: latitude = atan(sinh(pi * (1 - 2y/n))). y counts down from the
        // north edge, so north uses y and south uses y + 1.
        double north = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n))));
        double south = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + 1) / n))));
        // BASE_URL ends with "layers=" and already carries the format, srs and transparency.
        String url = WmsServiceUrl.BASE_URL + mLayers + String.format(Locale.US,
                "&bbox=%.8f,%.8f,%.8f,%.8f&width=%d&height=%d", west, south, east, north, TILE_SIZE, TILE_SIZE);
        // Any IOException, including an HTTP error status raised by getInputStream, gives NO_TILE,
        // and the map then draws nothing for that tile.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            in.close();
            connection.disconnect();
            return new Tile(TILE_SIZE, TILE_SIZE, out.toByteArray());
        } catch (IOException e) {
            return NO_TILE;
        }
    }

    /**
     * Must equal the width and height requested from WMS and passed to Tile, all taken from
     * TILE_SIZE.
     */
    @Override
    public int getTileWidth() {
        return TILE_SIZE;
    }

    @Override
    public int getTileHeight() {
        return TILE_SIZE;
    }
}
