package com.selvalio.lib.dto;

import com.selvalio.core.dto.RPCMessage;

/**
 * 描述:账号信息
 * <p>
 */
public class SupervisionResultDTO extends RPCMessage {

}
