/*
 * Serializable data holder for one device: a business code, an id, and nested owner and props
 * DTOs. It has plain getters and setters with no checks, so every field stays null until it is
 * set.
 */
package com.selvalio.lib.dto;

import java.io.Serializable;

/**
 * 描述:终端无人机实体类
 * <p>
 */
public class DeviceDTO implements Serializable {

    private String biz_code;
    private String id;
    private DeviceOwnerDTO owner;
    private DevicePropsDTO props;

    public String getBiz_code() {
        return biz_code;
    }

    public void setBiz_code(String biz_code) {
        this.biz_code = biz_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DeviceOwnerDTO getOwner() {
        return owner;
    }

    public void setOwner(DeviceOwnerDTO owner) {
        this.owner = owner;
    }

    public DevicePropsDTO getProps() {
        return props;
    }

    public void setProps(DevicePropsDTO props) {
        this.props = props;
    }
}
