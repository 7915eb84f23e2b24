/*
 * Builds the fixed list of drive types locally, with no remote call: electric, oil and mix, each
 * with a display label. Each DTO goes into the inherited list through addModel, wrapped in a
 * UAVDriveTypeModel, and is also kept in mList for getList. These codes are the values UAVAddDTO's
 * drive_type expects.
 */
package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVDriveTypeDTO;

import com.lanvito.monkey.model.DomainList;

import java.util.ArrayList;
import java.util.List;

public class UAVDriveTypeModelList extends DomainList<UAVDriveTypeModel> {
    private List<UAVDriveTypeDTO> mList;
    /**
     * These are scratch fields reused for each entry. Every entry gets new instances, so no
     * entries share objects.
     */
    private UAVDriveTypeModel model;
    private UAVDriveTypeDTO uavDriveTypeDTO;

    public UAVDriveTypeModelList(){
    }

    public int refreshFromSource() {
        // A new list is made on each refresh, and getList returns null before the first refresh.
        mList = new ArrayList<>();
        uavDriveTypeDTO = new UAVDriveTypeDTO();
        model = new UAVDriveTypeModel();
        uavDriveTypeDTO.setCode("electric");
        uavDriveTypeDTO.setLabel("电动");
        model.setUavDriveTypeDTO(uavDriveTypeDTO);
        addModel(model);
        mList.add(uavDriveTypeDTO);

        uavDriveTypeDTO = new UAVDriveTypeDTO();
        model = new UAVDriveTypeModel();
        uavDriveTypeDTO.setCode("oil");
        uavDriveTypeDTO.setLabel("油动");
        model.setUavDriveTypeDTO(uavDriveTypeDTO);
        addModel(model);
        mList.add(uavDriveTypeDTO);

        uavDriveTypeDTO = new UAVDriveTypeDTO();
        model = new UAVDriveTypeModel();
        uavDriveTypeDTO.setCode("mix");
        uavDriveTypeDTO.setLabel("混合动力");
        model.setUavDriveTypeDTO(uavDriveTypeDTO);
        addModel(model);
        mList.add(uavDriveTypeDTO);

        // Returns 3, the count in mList.
        return mList.size();
    }

    public List<UAVDriveTypeDTO> getList() {
        return mList;
    }
}
