/*
 * Serializable aggregate describing one UAV through three nested DTOs (device, state and track),
 * each with a plain getter and setter. UavModel wraps one instance of it.
 */
package com.selvalio.lib.dto;

import java.io.Serializable;

/**
 * 描述:终端无人机实体类
 * <p>
 */
public class UavDTO implements Serializable {

    private UavDeviceDTO device;
    private UavStateDTO state;
    private UavTrackDTO track;

    public UavDeviceDTO getDevice() {
        return device;
    }

    public void setDevice(UavDeviceDTO device) {
        this.device = device;
    }

    public UavStateDTO getState() {
        return state;
    }

    public void setState(UavStateDTO state) {
        this.state = state;
    }

    public UavTrackDTO getTrack() {
        return track;
    }

    public void setTrack(UavTrackDTO track) {
        this.track = track;
    }
}
