/*
 * Verification-code body with target, type and an optional captcha. toString gives its JSON, and
 * Gson's default leaves out a captcha that was left null.
 */
package com.selvalio.lib.body;

import com.selvalio.core.provider.JsonProvider;

/**
 * 描述:登录验证码Body
 * <p>
 */
public class VcodeBody {

    private String target;
    private String type;
    private String captcha;//图形验证码，请求图形验证码时为空

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    @Override
    public String toString() {
        return JsonProvider.toJson(this);
    }
}
