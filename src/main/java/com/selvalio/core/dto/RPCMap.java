/*
 * Carries an RPC reply whose result is a map, held in the public field data and read and written
 * through getResult and setResult.
 */
package com.selvalio.core.dto;

import java.util.Map;

/**
 * Json通讯协议消息(RPC):Map
 */
public class RPCMap<T,M> extends RPCMessage {
    public Map<T, M> data;

    public Map<T,M> getResult() {
        return data;
    }

    public void setResult(Map<T, M> map) {
        this.data = map;
    }
}
