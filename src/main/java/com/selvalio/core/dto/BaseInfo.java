package com.selvalio.core.dto;

import java.io.Serializable;

/**
 * 基本信息
 */
public interface BaseInfo extends Serializable {
}
