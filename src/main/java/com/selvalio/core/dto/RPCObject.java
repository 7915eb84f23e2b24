/*
 * Adds one typed data value to the shared RPC reply fields.
 */
package com.selvalio.core.dto;

/**
 * Json通讯协议消息(RPC):Object
 */
public class RPCObject<T> extends RPCMessage {
    public T data;

    public T getData() {
        return data;
    }
}
