/*
 * Holds a drive type's code and label with no accessors at all.
 */
package cn.selvalio.person.uav.dto;

import java.io.Serializable;

/**
 * 无人机驱动类型
 */
public class UAVSpecDriveTypeDTO implements Serializable {
    private String code;
    private String label;
}
