package com.selvalio.lib.dto;

import java.io.Serializable;

/**
 * 描述:终端无人机所有者
 * <p>
 */
public class DeviceOwnerDTO implements Serializable {

}
