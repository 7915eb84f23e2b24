/*
 * Holds a usage entry's code and label; only the code has a getter.
 */
package cn.selvalio.person.uav.dto;

import java.io.Serializable;

/**
 * 无人机使用信息，code为飞行场景code
 */
public class UAVSpecUsageDTO implements Serializable {
    private String code;
    private String label;

    public String getCode() {
        return code;
    }
}
