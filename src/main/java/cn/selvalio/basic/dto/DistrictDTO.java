/*
 * Holds one administrative district as a tree node: its code and name, plus a nested list of the
 * same type for the districts one level down, all read only through getters.
 */
package cn.selvalio.basic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区：省份，districts为其下的城市
 */
public class DistrictDTO implements Serializable {
    private String adcode;//行政区编码
    private String name;//名称
    private List<DistrictDTO> districts;//下级行政区

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public List<DistrictDTO> getDistricts() {
        return districts;
    }

    /**
     * The picker shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
