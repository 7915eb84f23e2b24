package com.selvalio.lib.dto;

import java.io.Serializable;

/**
 * 描述:终端无人机属性
 * <p>
 */
public class DevicePropsDTO implements Serializable {

}
