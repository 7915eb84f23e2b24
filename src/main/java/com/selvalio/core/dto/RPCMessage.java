/*
 * Holds the fields every JSON RPC reply shares; RPCObject and RPCList add a typed data field, and
 * toString serialises this object back to JSON.
 */
package com.selvalio.core.dto;

import com.selvalio.core.provider.JsonProvider;

/**
 * Json通讯协议消息(RPC)：{"code":0,"message":"OK","data":...,"success":true}
 */
public class RPCMessage {
    public boolean success;
    public String message;
    public int code;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return JsonProvider.toJson(this);
    }
}
