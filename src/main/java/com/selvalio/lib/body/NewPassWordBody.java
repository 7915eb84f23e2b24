/*
 * New-password body holding the new password and the SMS code. toString serializes it through
 * JsonProvider, so names such as pwd_new become the JSON keys.
 */
package com.selvalio.lib.body;

import com.selvalio.core.provider.JsonProvider;

/**
 * 描述:设置新密码Body
 * <p>
 */
public class NewPassWordBody {

    private String pwd_new;
    private String check;//短信验证码

    public void setPwd_new(String pwd_new) {
        this.pwd_new = pwd_new;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return JsonProvider.toJson(this);
    }
}
