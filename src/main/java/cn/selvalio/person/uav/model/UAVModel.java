/*
 * Wraps one UAVDTO received from the server. getModelID returns an empty string for every
 * instance, so the ID does not tell drones apart. refreshFromSource fetches nothing and returns 0,
 * so the data comes only from the constructor or the setter.
 */
package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVDTO;

import com.lanvito.monkey.model.DomainObject;

public class UAVModel extends DomainObject {

    private UAVDTO uavDTO;

    public UAVModel(UAVDTO UAVDTO) {
        uavDTO = UAVDTO;
    }

    public UAVDTO getUavDTO() {
        return uavDTO;
    }

    public void setUavDTO(UAVDTO UAVDTO) {
        uavDTO = UAVDTO;
    }

    @Override
    public String getModelID() {
        return "";
    }

    @Override
    public int refreshFromSource() {
        return 0;
    }
}
