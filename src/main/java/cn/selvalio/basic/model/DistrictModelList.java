/*
 * District list that fills itself from local storage first and from the server only when nothing
 * is stored. Each DTO becomes a DistrictModel added to this list, and the DTOs are written back to
 * local storage. The two getters bypass the in-memory models and read storage directly, giving
 * top-level districts and their sub-districts as parallel lists.
 */
package cn.selvalio.basic.model;

import android.content.Context;

import cn.selvalio.basic.dto.DistrictDTO;
import cn.selvalio.provider.PersonLocalRepository;
import cn.selvalio.remoting.RemotingDataService;

import com.lanvito.monkey.model.DomainList;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表
 */
public class DistrictModelList extends DomainList<DistrictModel> {
    /**
     * Needed only for the server request.
     */
    private Context mContext;

    public DistrictModelList(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the number of DTOs loaded; 0 means neither storage nor the server had any. Both
     * branches go through addModel, so data read from storage is saved back to storage as well.
     */
    @Override
    public int refreshFromSource() {
        List<DistrictDTO> districtDTOList =
                PersonLocalRepository.getDistrictDTO();
        if (districtDTOList == null || districtDTOList.size() == 0) {
            //查询服务器
            districtDTOList = RemotingDataService.getDistrictList(mContext);
            if (districtDTOList == null || districtDTOList.size() == 0) {
                return 0;
            } else {
                //保存到本地
                addModel(districtDTOList);
            }
        } else {
            addModel(districtDTOList);
        }
        return districtDTOList.size();
    }

    /**
     * Wraps each DTO in a DistrictModel, then saves the whole batch with districtCreatOrUpdate.
     */
    void addModel(List<DistrictDTO> districtDTOList) {
        //保存到数组中
        for (DistrictDTO dto : districtDTOList) {
            DistrictModel districtModel = new DistrictModel(dto);
            this.add(districtModel);
        }
        //保存到本地
        PersonLocalRepository.districtCreatOrUpdate(districtDTOList);
    }

    /**
     * 获取一级城市列表
     */
    public List<DistrictDTO> getOneCityList() {
        // Reads local storage directly, so it does not depend on a previous refresh; with nothing
        // stored the list is empty.
        List<DistrictDTO> districtsListS = PersonLocalRepository.getDistrictDTO();
        List<DistrictDTO> cityList = new ArrayList<>();
        if (districtsListS == null) {
            return cityList;
        }
        // The result is a new list, but it holds the same DTO objects that storage returned.
        for (DistrictDTO districtDTO : districtsListS) {
            cityList.add(districtDTO);
        }

        return cityList;
    }

    /**
     * 获取二级城市列表
     */
    public List<List<DistrictDTO>> getTwoCityList() {
        List<DistrictDTO> districtsListS = PersonLocalRepository.getDistrictDTO();
        List<List<DistrictDTO>> districtCityList = new ArrayList<>();
        if (districtsListS == null) {
            return districtCityList;
        }
        for (DistrictDTO districtDTO : districtsListS) {
            List<DistrictDTO> cityList = districtDTO.getDistricts() == null ? new ArrayList<DistrictDTO>(0) : districtDTO.getDistricts();
            districtCityList.add(cityList);
        }
        return districtCityList;
    }


}
