/*
 * Login result message extending RPCMessage. It carries a token and two int status fields whose 0
 * to 3 codes are listed beside them. Unset ints stay 0, which is the first code in both lists.
 */
package com.selvalio.lib.dto;

import com.selvalio.core.dto.RPCMessage;

/**
 * 描述:用户登录实体类
 * <p>
 */
public class LoginDTO extends RPCMessage {

    private String token;
    private int account_state;  //是否通过实名审核（0-未实名认证,1-实名认证中,2-实名认证驳回,3-实名认证成功）

    private int account_type; //认证状态（0-未认证,1-实名认证中,2-实名认证驳回,3-实名认证成功）

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAccount_state() {
        return account_state;
    }

    public void setAccount_state(int account_state) {
        this.account_state = account_state;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }
}
