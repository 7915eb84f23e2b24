/*
 * Names for four map polygon layers. WmsServiceUrl declares a matching layer constant for each
 * one, with the same trailing labels.
 */
package com.selvalio.lib.constant;

public class Layer {

    //地图多边形Layer
    public static String CLEAR_ZONES_LAYER = "clear_zones_layer";//空域
    public static String RESTRICTED_AREA_LAYER = "restricted_area_layer";//备案
    public static String DANGER_ZONES_LAYER = "danger_zones_layer";//隔离
    public static String NO_FLY_LAYER = "no_fly_layer";//禁飞
}
