/*
 * Pieces of a WMS GetMap request. BASE_URL fixes version 1.1.0, the EPSG:4326 coordinate system
 * and transparent PNG output, and it ends in "layers=". A layer name is appended straight after
 * it, so BASE_URL + RESTRICTED_AREA_LAYER_URL requests the ucloud:limit_area layer.
 */
package com.selvalio.lib.constant;

/**
 * CLEAR_ZONES_LAYER_URL has no workspace prefix, while the other three carry ucloud:, and each is
 * appended exactly as written.
 */
public class WmsServiceUrl {

    //    服务地址，获取wms服务图层图片
    public static String BASE_URL = "https://map.geotiles.example/wms/geoserver/" + "ucloud/wms?" +
            "service=WMS&" +
            "version=1.1.0&" +
            "request=GetMap&" +
            "styles=&" +
            "srs=EPSG:4326&" +//定义坐标系
            "format=image%2Fpng&" +//定义返回的图片格式，可以为 image/jpeg、image/gif
            "TRANSPARENT=true&" +//定义图片透明
            "layers=";

    //        空域
    public static String CLEAR_ZONES_LAYER_URL = "airport_area";
    //        备案
    public static String RESTRICTED_AREA_LAYER_URL = "ucloud:limit_area";
    //        隔离
    public static String DANGER_ZONES_LAYER_URL = "ucloud:danger_area";
    //        禁飞
    public static String NO_FLY_LAYER_URL = "ucloud:forbidden_area";
}
