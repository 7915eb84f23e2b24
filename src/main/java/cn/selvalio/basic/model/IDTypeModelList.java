/*
 * Fixed list of four ID document types built in code. Each refresh puts the same DTO objects into
 * this DomainList, through models, and into mList. The two lookups translate between a type's id
 * and its name using mList.
 */
package cn.selvalio.basic.model;

import cn.selvalio.basic.dto.IDTypeDTO;

import com.lanvito.monkey.model.DomainList;

import java.util.ArrayList;
import java.util.List;

public class IDTypeModelList extends DomainList<IDTypeModel> {
    private List<IDTypeDTO> mList;
    @Override
    public int refreshFromSource() {
        // A fresh mList on each refresh means it always holds exactly the four entries below, and
        // the method returns 4.
        mList = new ArrayList<>();
        IDTypeModel idTypeModel = new IDTypeModel();
        IDTypeDTO idTypeDTO = new IDTypeDTO();
        idTypeDTO.setId("1");
        idTypeDTO.setName("中国大陆身份证");
        idTypeModel.setIdTypeDTO(idTypeDTO);
        this.addModel(idTypeModel);
        mList.add(idTypeDTO);

        idTypeDTO = new IDTypeDTO();
        idTypeModel = new IDTypeModel();
        idTypeDTO.setId("2");
        idTypeDTO.setName("护照");
        idTypeModel.setIdTypeDTO(idTypeDTO);
        this.addModel(idTypeModel);
        mList.add(idTypeDTO);

        idTypeDTO = new IDTypeDTO();
        idTypeModel = new IDTypeModel();
        idTypeDTO.setId("3");
        idTypeDTO.setName("军官证");
        idTypeModel.setIdTypeDTO(idTypeDTO);
        this.addModel(idTypeModel);
        mList.add(idTypeDTO);

        idTypeDTO = new IDTypeDTO();
        idTypeModel = new IDTypeModel();
        idTypeDTO.setId("10");
        idTypeDTO.setName("境外身份证件");
        idTypeModel.setIdTypeDTO(idTypeDTO);
        this.addModel(idTypeModel);
        mList.add(idTypeDTO);
        return mList.size();
    }

    /**
     * 获取证件列表
     */
    public List<IDTypeDTO> getIDTypeList() {
        return mList;
    }

    /**
     * 根据文字获取证件编号
     */
    public String getTypeByName(String type) {
        for (IDTypeDTO dto : mList) {
            if (type != null && type.equals(dto.getName())) {
                return dto.getId();
            }
        }
        return "";
    }

    /**
     * 根据编号获取证件文字
     */
    public String getTypeByID(String id) {
        for (IDTypeDTO dto : mList) {
            if (id != null && id.equals(dto.getId())) {
                return dto.getName();
            }
        }
        return "";
    }
}
