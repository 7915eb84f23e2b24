/*
 * Serializable state record whose source string corresponds to a UavSourceType name.
 */
package com.selvalio.lib.dto;

import java.io.Serializable;

/**
 * 描述:终端无人机状态
 * <p>
 */
public class UavStateDTO implements Serializable {

    private String source;//数据来源，见UavSourceType

    public String getSource() {
        return source;
    }
}
