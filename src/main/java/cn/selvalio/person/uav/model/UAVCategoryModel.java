/*
 * Wraps one UAVCategoryDTO so that UAVCategoryModelList can hold it. It has no ID, because
 * getModelID returns null. refreshFromSource loads nothing and returns 0, since the list sets its
 * data.
 */
package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVCategoryDTO;

import com.lanvito.monkey.model.DomainObject;

public class UAVCategoryModel extends DomainObject {

    private UAVCategoryDTO uavCategoryDTO;

    public UAVCategoryDTO getUavCategoryDTO() {
        return uavCategoryDTO;
    }

    public void setUavCategoryDTO(UAVCategoryDTO UAVCategoryDTO) {
        uavCategoryDTO = UAVCategoryDTO;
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
