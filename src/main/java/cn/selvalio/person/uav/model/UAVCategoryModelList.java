/*
 * Builds the fixed list of drone categories locally, with no remote call. refreshFromSource
 * creates four code and label pairs, A, B, D and G, and adds each one to the inherited list
 * wrapped in a UAVCategoryModel. It also keeps the bare DTOs in mList for getList.
 */
package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVCategoryDTO;

import com.lanvito.monkey.model.DomainList;

import java.util.ArrayList;
import java.util.List;

public class UAVCategoryModelList extends DomainList<UAVCategoryModel> {
    private List<UAVCategoryDTO> mList;
    /**
     * These two fields are scratch variables for the entry being built. Each entry gets fresh
     * instances before it is filled, so no two entries share a DTO or a model.
     */
    private UAVCategoryModel categoryModel;
    private UAVCategoryDTO categoryDTO;

    public UAVCategoryModelList(){
    }

    public int refreshFromSource() {
        // mList is replaced on every refresh, and getList returns null until refreshFromSource has
        // run.
        mList = new ArrayList<>();
        categoryDTO = new UAVCategoryDTO();
        categoryModel = new UAVCategoryModel();
        categoryDTO.setCode("A");
        categoryDTO.setLabel("多旋翼");
        categoryModel.setUavCategoryDTO(categoryDTO);
        add(categoryModel);
        mList.add(categoryDTO);

        categoryDTO = new UAVCategoryDTO();
        categoryModel = new UAVCategoryModel();
        categoryDTO.setCode("B");
        categoryDTO.setLabel("固定翼");
        categoryModel.setUavCategoryDTO(categoryDTO);
        add(categoryModel);
        mList.add(categoryDTO);

        categoryDTO = new UAVCategoryDTO();
        categoryModel = new UAVCategoryModel();
        categoryDTO.setCode("D");
        categoryDTO.setLabel("侧转旋翼");
        categoryModel.setUavCategoryDTO(categoryDTO);
        add(categoryModel);
        mList.add(categoryDTO);

        categoryDTO = new UAVCategoryDTO();
        categoryModel = new UAVCategoryModel();
        categoryDTO.setCode("G");
        categoryDTO.setLabel("其他");
        categoryModel.setUavCategoryDTO(categoryDTO);
        add(categoryModel);
        mList.add(categoryDTO);

        // Returns 4, the number of DTOs in mList, not the size of the inherited list.
        return mList.size();
    }

    public List<UAVCategoryDTO> getList() {
        return mList;
    }
}
