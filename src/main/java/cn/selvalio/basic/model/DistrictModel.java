package cn.selvalio.basic.model;

import cn.selvalio.basic.dto.DistrictDTO;

import com.lanvito.monkey.model.DomainObject;

/**
 * 地区
 */
public class DistrictModel extends DomainObject {
    /**
     * Wraps a DistrictDTO; the DTO's adcode serves as the model ID.
     */
    private DistrictDTO districtDTO;

    /**
     * The DTO must not be null, because getModelID reads its adcode.
     */
    public DistrictModel(DistrictDTO districtDTO) {
        this.districtDTO = districtDTO;
    }

    @Override
    public String getModelID() {
        return districtDTO.getAdcode();
    }

    /**
     * Always 0: this model only wraps a DTO it was given and loads nothing itself.
     */
    @Override
    public int refreshFromSource() {
        return 0;
    }
}
