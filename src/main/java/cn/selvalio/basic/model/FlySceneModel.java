/*
 * Wraps one FlySceneDTO so it can be held in a DomainList, with the scene's code used as its ID.
 */
package cn.selvalio.basic.model;

import cn.selvalio.basic.dto.FlySceneDTO;

import com.lanvito.monkey.model.DomainObject;

/**
 * 飞行场景
 */
public class FlySceneModel extends DomainObject {
    private FlySceneDTO flySceneDTO;

    public FlySceneModel(FlySceneDTO flySceneDTO) {
        this.flySceneDTO = flySceneDTO;
    }

    public FlySceneDTO getFlySceneDTO() {
        return flySceneDTO;
    }

    public void setFlySceneDTO(FlySceneDTO flySceneDTO) {
        this.flySceneDTO = flySceneDTO;
    }

    /**
     * Reads the code from the DTO on every call, so the DTO must be set.
     */
    @Override
    public String getModelID() {
        return flySceneDTO.getCode();
    }

    /**
     * Has no source of its own to load from.
     */
    @Override
    public int refreshFromSource() {
        return 0;
    }
}
