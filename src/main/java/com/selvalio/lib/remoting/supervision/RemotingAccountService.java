/*
 * Supervision-account versions of the code and login requests. They post to the supervision
 * endpoints with an empty token, so neither call needs a stored session.
 */
package com.selvalio.lib.remoting.supervision;

import com.selvalio.core.dto.RPCMessage;
import com.selvalio.core.enums.RequestTypes;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.body.LoginBody;
import com.selvalio.lib.body.VcodeBody;
import com.selvalio.lib.dto.SupervisionResultDTO;

/**
 * 远程调用监管账号请求
 *
 */
public class RemotingAccountService {

    /**
     * 发送验证码请求
     */
    public static boolean getVCode(String phone) {
        VcodeBody body = new VcodeBody();
        body.setTarget(phone);
        body.setType("mobile");
        // Unlike the personal version, no captcha is set on the body.
        RPCMessage message = HttpUtil.request(true, RequestTypes.POST_STRING, "", "supervision/vcode/login", "发送验证码失败", RPCMessage.class, "body", body.toString());
        if (message == null) {
            return false;
        } else {
            return message.success;
        }
    }

    /**
     * 登录请求
     */
    public static SupervisionResultDTO login(String password, String user) {
        LoginBody body = new LoginBody();
        // The password is sent as given, without the MD5 hashing or pass type that the personal
        // login applies.
        body.setPass(password);
        body.setUser(user);
        SupervisionResultDTO supervision_result = HttpUtil.request(true, RequestTypes.POST_STRING, "", "supervision/login", "登录失败", SupervisionResultDTO.class, "body", body.toString());
        // A null reply shows a message and returns null. Any non-null result is returned as is,
        // even if it reports failure.
        if (supervision_result == null) {
            ViewUtil.showMessage("登录失败");
            return null;
        } else {
            return supervision_result;
        }
    }
}
