/*
 * Holds a drone model's code and label; only the label has a getter.
 */
package cn.selvalio.person.uav.dto;

import java.io.Serializable;

/**
 * 无人机型号
 */
public class UAVSpecModelDTO implements Serializable {
    private String code;
    private String label;

    public String getLabel() {
        return label;
    }
}
