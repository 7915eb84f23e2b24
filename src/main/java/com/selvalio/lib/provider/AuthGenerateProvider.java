/*
 * Turns a JSON string from the server into an AuthBody through JsonProvider.
 */
package com.selvalio.lib.provider;

import com.selvalio.core.provider.JsonProvider;
import com.selvalio.lib.body.AuthBody;

public class AuthGenerateProvider {
    /**
     * 将后台传输来的字符串转化为相应的实体类
     *
     * @param result 传入String类型数据
     * @return 返回转换后的数据对象，转化失败返回null
     */
    public static AuthBody changeBody(final String result) {
        // Null or empty input returns null before any parsing is tried.
        if (result == null || result.equals("")) {
            return null;
        }

        return JsonProvider.toObject(result, AuthBody.class);
    }
}
