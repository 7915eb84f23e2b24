/*
 * Wraps a UAVAddDTO as a domain object and submits it. addUAV serializes the DTO to JSON, logs it
 * and posts it through RemotingUAVService.addUAV, returning that call's result. refreshFromSource
 * fetches nothing; it only makes sure a DTO exists.
 */
package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVAddDTO;
import cn.selvalio.remoting.RemotingUAVService;

import com.lanvito.monkey.model.DomainObject;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.core.util.L;

public class UAVAddModel extends DomainObject {

    private UAVAddDTO mUavAddDTO;

    public UAVAddModel() {
        mUavAddDTO = new UAVAddDTO();
    }

    public UAVAddModel(UAVAddDTO dto) {
        mUavAddDTO = dto;
    }

    public UAVAddDTO getUavAddDTO() {
      // When the field is null, the new instance returned here is not stored, so values set on it
      // never reach addUAV.
      return mUavAddDTO == null ? new UAVAddDTO() : mUavAddDTO;
    }

    public void setUavAddDTO(UAVAddDTO UAVAddDTO) {
        mUavAddDTO = UAVAddDTO;
    }

    @Override
    public int refreshFromSource() {
        // Restores a DTO after setUavAddDTO(null), so that addUAV has an object to serialize.
        if (mUavAddDTO == null){
            mUavAddDTO = new UAVAddDTO();
        }
        return 1;
    }

    @Override
    public String getModelID() {
        return null;
    }

    /**
     * 上报无人机*/
    public boolean addUAV(){
        String json =  JsonProvider.toJson(mUavAddDTO);
        // If serialization yields null or an empty string, the remote call is skipped and false is
        // returned.
        if (json != null && !json.equals(""))
        {
            L.e("新增无人机数据 json ="+json);
           return RemotingUAVService.addUAV(json);
        }
        return false;
    }
}
