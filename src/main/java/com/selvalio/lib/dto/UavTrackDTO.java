/*
 * Serializable realtime track point holding a position, heading, speed, height, altitude and roll
 * and pitch angles, exposed through getters only. The coordinates are WGS-84, so placing them on a
 * GCJ02 map needs CoordinateTransformUtil.wgs84togcj02, which takes the longitude first.
 */
package com.selvalio.lib.dto;

import java.io.Serializable;

/**
 * 描述:终端无人机实时航迹
 * <p>
 */
public class UavTrackDTO implements Serializable {

    private double longitude;//经度（WGS-84）
    private double latitude;//纬度（WGS-84）
    private float heading;//航向
    private double speed;//速度
    private double height;//高度
    private double altitude;//海拔
    private double roll;//横滚角
    private double pitch;//俯仰角

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getHeading() {
        return heading;
    }

    public double getSpeed() {
        return speed;
    }

    public double getHeight() {
        return height;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getRoll() {
        return roll;
    }

    public double getPitch() {
        return pitch;
    }
}
