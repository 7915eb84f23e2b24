/*
 * Supports changing the account password in two calls, sendPassWordCode and setPassWord. Each
 * MD5-hashes the plain password into pwd_new and sends it with the stored account token.
 * setPassWord also carries a check value. A null reply shows an error and yields false, and
 * otherwise the server's success flag is returned.
 */
package com.selvalio.lib.remoting.person;

import com.selvalio.core.dto.RPCMessage;
import com.selvalio.core.enums.RequestTypes;
import com.selvalio.core.util.BaseUtil;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.core.util.Settings;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.body.NewPassWordBody;
import com.selvalio.lib.body.SendPassWordCodeBody;

public class RemotingPassWordService {
    public static boolean sendPassWordCode(String pws) {
        // Hashing happens here, so callers pass plain text. The same input in both calls yields
        // the same pwd_new.
        String new_PWD = BaseUtil.getMD5(pws);
        SendPassWordCodeBody body = new SendPassWordCodeBody();
        body.setPwd_new(new_PWD);
        RPCMessage message = HttpUtil.request(true, RequestTypes.POST_STRING,Settings.getAccountToken(), "/person/vcode/pwd", "发送修改密码验证码", RPCMessage.class, "body", body.toString());
        if (message == null) {
            ViewUtil.showMessage("发送修改密码验证码失败");
            return false;
        }else {
            return message.success;
        }
    }
    public static boolean setPassWord(String pws,String check) {
        String new_PWD = BaseUtil.getMD5(pws);
        NewPassWordBody body=new NewPassWordBody();
        body.setPwd_new(new_PWD);
        // check is forwarded unchanged and is not hashed.
        body.setCheck(check);
        RPCMessage message=HttpUtil.request(true, RequestTypes.POST_STRING,Settings.getAccountToken(), "person/pwd/update", "设置密码失败", RPCMessage.class, "body", body.toString());
        if (message == null) {
            ViewUtil.showMessage("设置密码失败");
            return false;
        }else {
            return message.success;
        }
    }


}
