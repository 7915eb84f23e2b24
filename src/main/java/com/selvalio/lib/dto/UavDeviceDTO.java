/*
 * Serializable device record that carries only the serial number, read through its getter.
 */
package com.selvalio.lib.dto;

import java.io.Serializable;

/**
 * 描述:终端无人机设备信息
 * <p>
 */
public class UavDeviceDTO implements Serializable {

    private String sn;//设备序列号

    public String getSn() {
        return sn;
    }
}
