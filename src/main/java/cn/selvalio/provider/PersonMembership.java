/*
 * Runs login on a background thread, wrapping the remote call's result in an AccountModel and
 * handing it to the inherited login. Nothing is returned to the caller, and an exception from the
 * remote call ends the thread before login runs.
 */
package cn.selvalio.provider;

import com.selvalio.lib.domain.AccountModel;
import com.selvalio.lib.dto.PersonResultDTO;
import com.selvalio.lib.provider.Membership;
import com.selvalio.lib.remoting.person.RemotingAccountService;

/**
 * 处理登录相关的逻辑
 */
public class PersonMembership extends Membership {

    public static void personLogin(final String password, final String pass_type, final String mobile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PersonResultDTO personResultDTO = RemotingAccountService.login(password, pass_type, mobile);
                AccountModel accountModel = new AccountModel();
                accountModel.setPersonResultDTO(personResultDTO);
                login(accountModel);
            }
        }).start();
    }

}
