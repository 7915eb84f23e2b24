/*
 * Wraps the personal-account endpoints. Each static method fills a request body, serializes it
 * with toString and sends it through HttpUtil.request under the "body" parameter. It then reduces
 * the reply to a boolean, a string or a DTO. The code, captcha and login calls send an empty
 * token. getInfo sends the account token held by Settings, so it relies on a token already being
 * stored. A missing reply becomes false, an empty string or null.
 */
package com.selvalio.lib.remoting.person;

import com.selvalio.core.dto.RPCMessage;
import com.selvalio.core.dto.RPCObject;
import com.selvalio.core.enums.RequestTypes;
import com.selvalio.core.util.BaseUtil;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.core.util.Settings;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.body.InfoBody;
import com.selvalio.lib.body.LoginBody;
import com.selvalio.lib.body.VcodeBody;
import com.selvalio.lib.dto.PersonAccountDTO;
import com.selvalio.lib.dto.PersonResultDTO;

/**
 * 远程调用个人账号请求
 *
 */
public class RemotingAccountService {

    /**
     * 发送验证码请求
     */
    public static boolean getVCode(String phone, String captcha) {
        VcodeBody body = new VcodeBody();
        body.setTarget(phone);
        body.setType("mobile");
        body.setCaptcha(captcha);
        RPCMessage message = HttpUtil.request(true, RequestTypes.POST_STRING, "", "person/vcode/login", "发送验证码失败", RPCMessage.class, "body", body.toString());
        // A null reply and a reply whose success is false both give false, so callers cannot tell
        // a failed request from a rejected one.
        if (message == null) {
            return false;
        } else {
            return message.success;
        }
    }

    /**
     * Returns the reply's message text, or an empty string when there is no reply.
     */
    public static String getPicCaptcha(String phone) {
        VcodeBody body = new VcodeBody();
        body.setTarget(phone);
        body.setType("mobile");
        RPCMessage message = HttpUtil.request(true, RequestTypes.POST_STRING, "", "person/captcha/login", "发送验证码失败", RPCMessage.class, "body", body.toString());
        if (message == null) {
            return "";
        } else {
            return message.message;
        }
    }

    /**
     * 登录请求
     */
    public static PersonResultDTO login(String password, String password_type, String user) {
        LoginBody body = new LoginBody();
        // Only the "pwd" type is MD5-hashed before sending, and any other type sends the value
        // unchanged. password_type must not be null, because equals is called on it.
        body.setPass(password_type.equals("pwd") ? BaseUtil.getMD5(password) : password);
        body.setUser(user);
        body.setPass_type(password_type);
        PersonResultDTO person_result = HttpUtil.request(true, RequestTypes.POST_STRING, "", "person/login", "登录失败", PersonResultDTO.class, "body", body.toString());
        if (person_result == null) {
            ViewUtil.showMessage("登录失败");
            return null;
        } else {
            return person_result;
        }
    }

    /**
     * 查询个人信息
     * @param clear_text 是否请求明文
     */
    public static PersonAccountDTO getInfo(boolean clear_text) {
        InfoBody body = new InfoBody();
        if(clear_text){
            body.setCleartext(true);
        }else{
            body.setCleartext(false);
        }
        // The token is required here, unlike the pre-login calls above.
        PersonAccount account = HttpUtil.request(true, RequestTypes.POST_STRING, Settings.getAccountToken(), "person/info", "获取个人信息失败", PersonAccount.class, "body", body.toString());
        if (account == null) {
            return null;
        } else {
            return account.getData();
        }
    }

    /**
     * Concrete reply type passed to HttpUtil.request by getInfo, whose getData supplies the
     * PersonAccountDTO.
     */
    private class PersonAccount extends RPCObject<PersonAccountDTO> {

    }
}
