/*
 * Login request body. toString produces JSON whose keys are the field names as written, pass_type
 * included, so renaming any field changes the keys.
 */
package com.selvalio.lib.body;

import com.selvalio.core.provider.JsonProvider;

/**
 * 描述:登录Body
 * <p>
 */
public class LoginBody {

    private String user;
    private String pass;
    private String pass_type;//登录方式，pwd为密码登录

    public void setUser(String user) {
        this.user = user;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPass_type(String pass_type) {
        this.pass_type = pass_type;
    }

    @Override
    public String toString() {
        return JsonProvider.toJson(this);
    }
}
