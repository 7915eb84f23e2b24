/*
 * Carries two regulatory strings for a drone, its operation certificate number and its main
 * control board model, with no checks on either.
 */
package cn.selvalio.person.uav.dto;

/**
 * 无人机 规定信息
 */
public class UAVPropsManageDTO {
    private String caac_uas;//无人机运营合格证编号
    private String fcs_number;//主控板型号

    public String getCaac_uas() {
        return caac_uas;
    }

    public void setCaac_uas(String caac_uas) {
        this.caac_uas = caac_uas;
    }

    public String getFcs_number() {
        return fcs_number;
    }

    public void setFcs_number(String fcs_number) {
        this.fcs_number = fcs_number;
    }
}
