package cn.selvalio.provider;

import cn.selvalio.basic.dto.DistrictDTO;

import java.util.List;

public class PersonDataProvider {

    public static String getProvinceByCode(String adCode) {
        List<DistrictDTO> districts = PersonLocalRepository.getDistrictDTO();
        if (districts == null || districts.size() == 0) {
            return "";
        }
        for (DistrictDTO districtDTO : districts) {
            if (adCode != null && adCode.equals(districtDTO.getAdcode())) {
                return districtDTO.getName();
            }
        }
        return "";
    }

    public static String getCityByCode(String adCode) {
        List<DistrictDTO> districts = PersonLocalRepository.getDistrictDTO();
        if (districts == null || districts.size() == 0) {
            return "";
        }
        for (DistrictDTO districtDTO : districts) {
            List<DistrictDTO> cityDTO = districtDTO.getDistricts();
            if (cityDTO == null || cityDTO.size() == 0) {
                continue;
            }
            for (DistrictDTO cityDTO1 : cityDTO) {
                if (adCode != null && adCode.equals(cityDTO1.getAdcode())) {
                    return cityDTO1.getName();
                }
            }
        }
        return "";
    }
}
