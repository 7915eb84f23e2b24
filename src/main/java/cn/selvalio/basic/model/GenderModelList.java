/*
 * Fixed two-entry gender list built in code rather than loaded. refreshFromSource fills both the
 * model list and mList with the same DTOs, and the two lookups read mList.
 */
package cn.selvalio.basic.model;

import com.lanvito.monkey.model.DomainList;
import com.selvalio.lib.dto.GenderDTO;

import java.util.ArrayList;
import java.util.List;

public class GenderModelList extends DomainList<GenderModel> {
    /**
     * Stays null until refreshFromSource runs, so both getters need a refresh first.
     */
    private List<GenderDTO> mList;

    @Override
    public int refreshFromSource() {
        // The DTO is wrapped before its fields are set. The model holds the same object, so it
        // still sees the values set afterwards.
        GenderDTO genderDTO = new GenderDTO();
        GenderModel genderModel = new GenderModel(genderDTO);
        mList = new ArrayList<>();
        genderDTO.setCode("male");
        genderDTO.setLabel("男");
        this.add(genderModel);
        mList.add(genderDTO);


        genderDTO = new GenderDTO();
        genderModel = new GenderModel(genderDTO);
        genderDTO.setCode("female");
        genderDTO.setLabel("女");
        this.add(genderModel);
        mList.add(genderDTO);

        return 1;
    }

    /**
     * 获取性别列表
     */
    public List<GenderDTO> getGenderDTOList() {
        return mList;
    }

    /**
     * 根据code 获取性别:男、女
     */
    public String getGenderLabelByCode(String code) {
        for (GenderDTO dto : mList) {
            if (dto.getCode().equals(code)) {
                return dto.getLabel();
            }
        }
        // Unknown or null codes give an empty string; for example, "female" yields "女" and "other"
        // yields "".
        return "";
    }

}
