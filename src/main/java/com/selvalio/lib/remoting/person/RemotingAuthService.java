/*
 * Submits an identity verification request with two ID pictures, and reads back the latest audit
 * result. Both calls send the account token from Settings.
 */
package com.selvalio.lib.remoting.person;

import com.selvalio.core.dto.RPCMessage;
import com.selvalio.core.enums.RequestTypes;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.core.util.L;
import com.selvalio.core.util.Settings;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.body.AuthBody;
import com.selvalio.lib.provider.AuthGenerateProvider;

import java.io.File;
import java.io.IOException;

public class RemotingAuthService {

    /**
     * 发送认证请求
     */
    public static boolean authApply(String idPicture1Name, File idPicture1File, String idPicture2Name, File idPicture2File, String auth) {
        // The auth string becomes an AuthBody, whose fields are then sent as separate form fields
        // alongside the two files.
        AuthBody body = AuthGenerateProvider.changeBody(auth);
        L.e("认证参数" + body.toString());
        RPCMessage message;
        try {
            message = HttpUtil.httpFileRequest(RequestTypes.POST_FILE, Settings.getAccountToken(), "idPicture1", idPicture1Name, idPicture1File, "idPicture2", idPicture2Name, idPicture2File, "person/audit/apply", RPCMessage.class, "email", body.getEmail(), "province", body.getProvince(), "city", body.getCity(), "realname", body.getRealname(), "gender", body.getGender(), "nationality", body.getNationality(), "idType", body.getIdType(), "idNumber", body.getIdNumber());
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException during the upload is treated like a missing reply, so it reaches the
            // same failure branch.
            message = null;
        }
        if (message == null || message.success == false) {
            // Shows the server's own message when a reply exists, and a generic failure text
            // otherwise.
            ViewUtil.showMessage(message == null ? "认证失败" : message.message);
            L.e(message == null ? "" : message.message);
            return false;
        } else {
            return true;
        }
    }

    public static String getAuthResult() {
        // A GET with no body. It returns the reply's message text, or an empty string when there
        // is no reply.
        RPCMessage message = HttpUtil.request(true, RequestTypes.GET, Settings.getAccountToken(), "person/audit/last", "", RPCMessage.class);
        if (message == null) {
            return "";
        } else {
            return message.message;
        }
    }
}
