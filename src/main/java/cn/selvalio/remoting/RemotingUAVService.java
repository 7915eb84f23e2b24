/*
 * Wraps the personal-drone endpoints: fetching one online device by maker and serial number,
 * listing the account's devices, and registering a new one. Each call goes through
 * HttpUtil.request with the saved account token and parses the reply into an RPC wrapper. The two
 * lookups return null only when no reply arrives, while registration returns true only for a reply
 * marked successful.
 */
package cn.selvalio.remoting;

import cn.selvalio.person.uav.body.UAVAddBody;
import cn.selvalio.person.uav.dto.UAVDTO;

import com.selvalio.core.dto.RPCList;
import com.selvalio.core.dto.RPCMessage;
import com.selvalio.core.dto.RPCObject;
import com.selvalio.core.enums.RequestTypes;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.core.util.L;
import com.selvalio.core.util.Settings;
import com.selvalio.lib.body.DeviceBody;

import java.util.List;

/**
 * 远程调用个人无人机服务
 */
public class RemotingUAVService {
    public static UAVDTO getOnlineUAV(String maker, String sn) {
        DeviceBody body = new DeviceBody();
        body.setMaker(maker);
        body.setSn(sn);
        UAV uav = HttpUtil.request(true, RequestTypes.POST_STRING, Settings.getAccountToken(), "my/device",
                "获取在线设备失败", UAV.class, "body", body.toString());
        // Only a missing reply maps to null here; the success flag is not consulted before the
        // data is read.
        if (uav == null) return null;
        return uav.getData();
    }

    public static List<UAVDTO> getUAVList() {
        UAVList result = HttpUtil.request(true, RequestTypes.GET, Settings.getAccountToken(), "my/device/list",
                "获取个人无人机失败", UAVList.class, "");
        if (result == null) {
            return null;
        }
        return result.getResult();
    }

    public static boolean addUAV(String json) {
        // The incoming JSON is parsed into UAVAddBody first; if that gives null, no request is
        // sent and false is returned.
        UAVAddBody uavAddBody = JsonProvider.toObject(json, UAVAddBody.class);
        if (uavAddBody != null) {
            // Values are sent as name/value pairs, each server parameter name directly before its
            // value, e.g. "drive_type" before getDrive_type().
            RPCMessage message = HttpUtil.request(true, RequestTypes.POST_PARAMS, Settings.getAccountToken(), "person/device/new",
                    "新增无人机失败", RPCMessage.class, "nickname", uavAddBody.getNickname(), "scene", uavAddBody.getScene(),
                    "ubox", uavAddBody.getUbox(), "uas", uavAddBody.getUas(), "fc", uavAddBody.getFc(), "model", uavAddBody.getModel(),
                    "category", uavAddBody.getCategory(), "drive_type", uavAddBody.getDrive_type());
            if (message != null && message.success) {
                return true;
            } else {
                // The reason separates no reply (a server error text) from a rejected reply, whose
                // server message is appended; both paths end in false.
                String reason;
                if (message == null) {
                    reason = "服务器异常";
                } else {
                    reason = "新增无人机失败 原因" + message.message;
                }
                L.e(reason);
            }
        }
        return false;
    }

    /**
     * Inner wrappers that pin the generic type so the class literal passed to HttpUtil parses into
     * UAVDTO data.
     */
    class UAVList extends RPCList<UAVDTO> {

    }

    class UAV extends RPCObject<UAVDTO> {

    }
}
