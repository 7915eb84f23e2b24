/*
 * Holds one drive type option as a code and label pair with getters and setters; any display
 * calling toString gets the label, null before setLabel.
 */
package cn.selvalio.person.uav.dto;

import java.io.Serializable;

/**
 * 无人机驱动类型选项
 */
public class UAVDriveTypeDTO implements Serializable {
    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The wheel shows this text.
     */
    @Override
    public String toString() {
        return label;
    }
}
