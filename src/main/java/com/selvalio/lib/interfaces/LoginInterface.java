/*
 * Contract for signing a client in with account and password, giving back its AccountModel.
 */
package com.selvalio.lib.interfaces;

import com.selvalio.lib.domain.AccountModel;

public interface LoginInterface {

    AccountModel clientLogin(String account, String password);

}
