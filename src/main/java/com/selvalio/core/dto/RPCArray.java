/*
 * Carries an RPC reply whose result is a Gson JSON array, exposed both as a public field and
 * through a getter and setter.
 */
package com.selvalio.core.dto;

import com.google.gson.JsonArray;

/**
 * Json通讯协议消息(RPC):Array
 */
public class RPCArray extends RPCMessage {
    public JsonArray result;

    public JsonArray getResult() {
        return result;
    }

    public void setResult(JsonArray result) {
        this.result = result;
    }
}
