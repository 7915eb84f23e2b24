/*
 * Holds an account name, exposed through a getter only.
 */
package com.selvalio.lib.dto;

/**
 * 描述:登录账号
 * <p>
 */
public class AccountDTO {

    private String name;

    public String getName() {
        return name;
    }
}
