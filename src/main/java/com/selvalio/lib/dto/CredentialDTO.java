/*
 * One ID document entry, pairing its type label with its number; both are exposed through getters
 * only.
 */
package com.selvalio.lib.dto;

/**
 * 描述:证件信息
 * <p>
 */
public class CredentialDTO {

    private String label;//证件类型
    private String value;//证件号码

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
