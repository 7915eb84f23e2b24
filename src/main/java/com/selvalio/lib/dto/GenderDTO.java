package com.selvalio.lib.dto;

import java.io.Serializable;

/**
 * 描述:性别
 * <p>
 */
public class GenderDTO implements Serializable {

    private String code;
    /**
     * label doubles as the display text through toString. It is null when the JSON lacks it.
     */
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

    @Override
    public String toString() {
        // The wheel shows an item by its string form.
        return label;
    }
}
