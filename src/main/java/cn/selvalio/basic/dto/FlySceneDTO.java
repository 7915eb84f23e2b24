/*
 * Carries one fly scene's code and label, which have getters and no setters.
 */
package cn.selvalio.basic.dto;

import java.io.Serializable;

/**
 * 飞行场景
 */
public class FlySceneDTO implements Serializable {
    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The wheel shows this text.
     */
    @Override
    public String toString() {
        return label;
    }
}
