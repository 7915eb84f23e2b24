/*
 * Serializable domain wrapper around one UavDTO, set in the constructor and replaceable through
 * the setter. It has a null model ID, and refreshFromSource loads nothing and returns 0.
 */
package com.selvalio.lib.domain;

import com.lanvito.monkey.model.DomainObject;
import com.selvalio.lib.dto.UavDTO;

import java.io.Serializable;

/**
 * 描述:UAV终端列表
 * <p>
 */
public class UavModel extends DomainObject implements Serializable {
    private UavDTO uavDTO;//无人机实体类

    public UavModel(UavDTO uavDTO) {
        this.uavDTO = uavDTO;
    }

    public UavDTO getUavDTO() {
        return uavDTO;
    }

    public void setUavDTO(UavDTO uavDTO) {
        this.uavDTO = uavDTO;
    }

    @Override
    public String getModelID() {
        return null;
    }

    @Override
    public int refreshFromSource() {
        return 0;
    }
}
