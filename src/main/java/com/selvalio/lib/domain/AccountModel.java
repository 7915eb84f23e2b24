/*
 * Domain object that only holds three DTOs about the logged-in account, which callers set and read
 * through plain accessors. It never loads anything itself: refreshFromSource does no work and
 * returns 0, and getModelID returns an empty string.
 */
package com.selvalio.lib.domain;

import com.lanvito.monkey.model.DomainObject;
import com.selvalio.lib.dto.AccountDTO;
import com.selvalio.lib.dto.PersonResultDTO;
import com.selvalio.lib.dto.SupervisionResultDTO;

/**
 * 描述:登陆账号
 * <p>
 */
public class AccountModel extends DomainObject {

    private AccountDTO accountDTO;
    private SupervisionResultDTO supervisionResultDTO;
    private PersonResultDTO personResultDTO;

    public AccountDTO getAccountDTO() {
        return accountDTO;
    }

    public void setAccountDTO(AccountDTO accountDTO) {
        this.accountDTO = accountDTO;
    }

    public PersonResultDTO getPersonResultDTO() {
        return personResultDTO;
    }

    public void setPersonResultDTO(PersonResultDTO personResultDTO) {
        this.personResultDTO = personResultDTO;
    }

    public SupervisionResultDTO getSupervisionResultDTO() {
        return supervisionResultDTO;
    }

    public void setSupervisionResultDTO(SupervisionResultDTO supervisionResultDTO) {
        this.supervisionResultDTO = supervisionResultDTO;
    }

    /**
     * Returns 0 without fetching anything. PersonInfoModel returns the same 0 when its load
     * produces no data.
     */
    @Override
    public int refreshFromSource() {
        return 0;
    }

    @Override
    public String getModelID() {
        return "";
    }

}
