package com.selvalio.core.dto;

import java.util.List;

/**
 * Json通讯协议消息(RPC):List
 */
public class RPCList<T> extends RPCMessage {
    /**
     * The list is held in "data"; getResult returns it.
     */
    public List<T> data;

    /**
     * This is the public data field itself, not a copy.
     */
    public List<T> getResult() {
        return data;
    }
}
