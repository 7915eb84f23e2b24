/*
 * Holds the latest audit result text; refreshFromSource returns 0 when that text is empty and 1
 * otherwise, and getModelID is null.
 */
package cn.selvalio.person.auth.model;

import com.lanvito.monkey.model.DomainObject;
import com.selvalio.lib.remoting.person.RemotingAuthService;

/**
 * 实名认证审核结果
 */
public class AuthResultModel extends DomainObject {
    private String result;//最近一次审核的结果

    public String getResult() {
        return result;
    }

    @Override
    public String getModelID() {
        return null;
    }

    @Override
    public int refreshFromSource() {
        result = RemotingAuthService.getAuthResult();
        return result.equals("") ? 0 : 1;
    }
}
