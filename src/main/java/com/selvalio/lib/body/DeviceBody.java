/*
 * Device query body with maker and serial number. toString gives its JSON, and Gson's default
 * leaves out any field that was not set.
 */
package com.selvalio.lib.body;

import com.selvalio.core.provider.JsonProvider;

/**
 * 描述:查询设备Body
 * <p>
 */
public class DeviceBody {

    private String maker;
    private String sn;

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        return JsonProvider.toJson(this);
    }
}
