package com.selvalio.lib.dto;

import com.selvalio.core.dto.RPCObject;

/**
 * 描述:个人账号登录结果
 * <p>
 */
public class PersonResultDTO extends RPCObject<LoginDTO> {

}
