/*
 * Requests flight-record data for a given time type through HttpUtil.request, authenticated with
 * the saved account token. Each method wraps the type in a TimeTypeBody, posts its string form
 * under the "body" key to a relative path, and parses the reply into a private RPC wrapper
 * subclass. A result is returned only when a reply exists and its success flag is set; otherwise
 * the caller gets null. getFlyRecord yields the single data object, getFlyRecordScan the data
 * list.
 */
package cn.selvalio.remoting;

import cn.selvalio.person.record.dto.FlyRecordDTO;
import cn.selvalio.person.record.dto.FlyRecordScanDTO;

import com.selvalio.core.dto.RPCList;
import com.selvalio.core.dto.RPCObject;
import com.selvalio.core.enums.RequestTypes;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.core.util.Settings;
import com.selvalio.lib.body.TimeTypeBody;

import java.util.List;

/**
 * 远程调用飞行记录服务
 */
public class RemotingFlyRecordService {
    private static String flyjson = "{\n  \"code\": 0,\n  \"message\": \"OK\",\n  \"data\": {\n    \"duration\": {\n      \"ubox.902619051309389\": [\n        {\n          \"expandable\": false,\n          \"item\": {\"code\": \"20190908\"},\n          \"subtotals\": {\n            \"true\": {\"amount\": {\"value\": 2347}},\n            \"false\": {\"amount\": {\"value\": 1912}}\n          },\n          \"total\": {\"amount\": {\"value\": 4259}}\n        },\n        {\n          \"expandable\": false, \"item\": {\"code\": \"20190909\"},\n          \"subtotals\": {\n            \"true\": {\"amount\": {\"value\": 4093}},\n            \"false\": {\"amount\": {\"value\": 11615}}\n          },\n          \"total\": {\"amount\": {\"value\": 15708}}\n        }\n      ]\n    },\n    \"group\": \"d\"\n  },\n  \"success\": true\n}";
    private static String flyjson2 = "{\"code\":0,\"data\":[{\"account\":\"1144533892854710272\",\"beginTime\":1564724595000,\"dvcCode\":\"1152130835856490496\",\"endTime\":1564724628658,\"mpn\":\"123456788819239\",\"producer\":\"ubox\",\"sectionType\":2,\"uploaderId\":\"ubox.123456788819239\"}],\"message\":\"OK\",\"success\":true}";

    public static FlyRecordDTO getFlyRecord(String type) {
        TimeTypeBody body = new TimeTypeBody();
        body.setTime_type(type);
        // Arguments are the request kind, the token, the path, a failure text, the wrapper class
        // to parse into, then name/value pairs, here "body" followed by the serialised body.
        FlyRecord record = HttpUtil.request(true, RequestTypes.POST_STRING, Settings.getAccountToken(), "flight/device/duration",
                "获取飞行记录失败", FlyRecord.class, "body", body.toString());
        // The null check comes first so success is never read on a missing reply; a reply with
        // success false is handled the same as no reply.
        if (record != null && record.success) {
            return record.getData();
        }
        return null;
    }

    public static List<FlyRecordScanDTO> getFlyRecordScan(String type) {
        TimeTypeBody body = new TimeTypeBody();
        body.setTime_type(type);
        FlyRecordScan record = HttpUtil.request(true, RequestTypes.POST_STRING, Settings.getAccountToken(), "flight/scan/list",
                "获取扫码飞行记录失败", FlyRecordScan.class, "body", body.toString());
        if (record != null && record.success) {
            return record.data;
        }
        return null;
    }

    /**
     * An empty subclass pins the generic parameter so the class literal handed to HttpUtil carries
     * FlyRecordDTO as its data type, read back through getData.
     */
    private class FlyRecord extends RPCObject<FlyRecordDTO> {

    }

    /**
     * Same idea for the list reply, whose items are read straight from the data field.
     */
    private class FlyRecordScan extends RPCList<FlyRecordScanDTO> {

    }
}
