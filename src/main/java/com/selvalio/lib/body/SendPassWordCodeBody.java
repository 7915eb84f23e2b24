/*
 * Request body with one new-password field, pwd_new, whose toString returns the JSON that
 * JsonProvider produces for it.
 */
package com.selvalio.lib.body;

import com.selvalio.core.provider.JsonProvider;

/**
 * 描述:重置密码 验证码
 * <p>
 */
public class SendPassWordCodeBody {

    private String pwd_new;

    public String getPwd_new() {
        return pwd_new;
    }

    public void setPwd_new(String pwd_new) {
        this.pwd_new = pwd_new;
    }

    @Override
    public String toString() {
        return JsonProvider.toJson(this);
    }
}
