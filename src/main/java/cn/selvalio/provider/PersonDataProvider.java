/*
 * Resolves an adcode to a province or city name by scanning the district tree, which
 * PersonLocalRepository reads from the database on each call.
 */
package cn.selvalio.provider;

import cn.selvalio.basic.dto.DistrictDTO;

import java.util.List;

public class PersonDataProvider {

    /**
     * Matches top-level entries only; a null adCode, no stored districts or no match all give an
     * empty string.
     */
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

    /**
     * Searches the second level, one child list per top-level entry, and skips entries without
     * children; a province adcode gives an empty string here.
     */
    public static String getCityByCode(String adCode) {
        List<DistrictDTO> districts = PersonLocalRepository.getDistrictDTO();
        if (districts == null || districts.size() == 0) {
            return "";
        }
        for (DistrictDTO districtDTO : districts) {
            List<DistrictDTO> cities = districtDTO.getDistricts();
            if (cities == null || cities.size() == 0) {
                continue;
            }
            for (DistrictDTO cityDTO : cities) {
                if (adCode != null && adCode.equals(cityDTO.getAdcode())) {
                    return cityDTO.getName();
                }
            }
        }
        return "";
    }
}
