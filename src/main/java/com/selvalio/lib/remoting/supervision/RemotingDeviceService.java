/*
 * Fetches one device by appending devid to the GET path, and returns its DTO only when the reply
 * reports success.
 */
package com.selvalio.lib.remoting.supervision;

import com.selvalio.core.dto.RPCObject;
import com.selvalio.core.enums.RequestTypes;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.core.util.L;
import com.selvalio.lib.dto.DeviceDTO;

public class RemotingDeviceService {
    /**
     * 查询设备信息
     */
    public static DeviceDTO getDevice(String devid) {
        Device device = HttpUtil.request(true, RequestTypes.GET, "", "/device/info/" + devid, "获取设备失败", Device.class, "");
        if (device == null) {
            return null;
        }
        if (device.success == true) {
            return device.getData();
        } else {
            // A reply with success false is logged with the server's reason and then handled like
            // no reply.
            L.e("获取设备失败，失败原因=" + device.message);
            return null;
        }
    }

    private class Device extends RPCObject<DeviceDTO> {

    }
}
