/*
 * Holds a drone category's code and label; only the label has a getter.
 */
package cn.selvalio.person.uav.dto;

import java.io.Serializable;

/**
 * 无人机类别
 */
public class UAVSpecCategoryDTO implements Serializable {
    private String code;
    private String label;

    public String getLabel() {
        return label;
    }
}
