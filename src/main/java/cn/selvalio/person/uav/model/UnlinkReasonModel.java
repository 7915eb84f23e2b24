/*
 * Holds one UnlinkReasonDTO, an id and a name, for UnlinkReasonModelList. The DTO is set only in
 * the constructor and has no setter. getModelID returns an empty string, and refreshFromSource
 * does nothing and returns 0.
 */
package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UnlinkReasonDTO;

import com.lanvito.monkey.model.DomainObject;

public class UnlinkReasonModel extends DomainObject {

    private UnlinkReasonDTO mUnlinkReasonDTO;

    public UnlinkReasonModel(UnlinkReasonDTO dto){
        mUnlinkReasonDTO=dto;
    }

    public UnlinkReasonDTO getUnlinkReasonDTO() {
        return mUnlinkReasonDTO;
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
