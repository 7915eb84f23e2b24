package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVDriveTypeDTO;

import com.lanvito.monkey.model.DomainObject;

/**
 * Wraps one UAVDriveTypeDTO so that UAVDriveTypeModelList can hold it. getModelID returns null, so
 * it has no ID. refreshFromSource loads nothing and returns 0, since the list sets its data.
 */
public class UAVDriveTypeModel extends DomainObject {

    private UAVDriveTypeDTO uavDriveTypeDTO;

    public UAVDriveTypeDTO getUavDriveTypeDTO() {
        return uavDriveTypeDTO;
    }

    public void setUavDriveTypeDTO(UAVDriveTypeDTO UAVDriveTypeDTO) {
        uavDriveTypeDTO = UAVDriveTypeDTO;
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
