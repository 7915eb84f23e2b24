/*
 * Describes one drone received from the server: its industry code, maker and serial number, plus a
 * nested specification and properties. UAVModelList wraps each one returned by
 * RemotingUAVService.getUAVList in a UAVModel. OnlineModel uses its sn as the model ID.
 */
package cn.selvalio.person.uav.dto;

import java.io.Serializable;

/**
 * 无人机信息
 */
public class UAVDTO implements Serializable {
    private String biz_code;//无人机行业编码
    private String maker;//无人机生产商
    private String sn;//飞机序列号
    private UAVSpecDTO spec;//无人机规格
    private UAVPropsDTO props;//无人机属性

    public String getBiz_code() {
        return biz_code;
    }

    public void setBiz_code(String biz_code) {
        this.biz_code = biz_code;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public UAVSpecDTO getSpec() {
        return spec;
    }

    public void setSpec(UAVSpecDTO spec) {
        this.spec = spec;
    }

    public UAVPropsDTO getProps() {
        return props;
    }

    public void setProps(UAVPropsDTO props) {
        this.props = props;
    }
}
