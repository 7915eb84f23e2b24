/*
 * Domain object that, when refreshed, fetches the current person's account details from
 * RemotingAccountService and keeps them for getPersonAccountDTO. The boolean given to the
 * constructor is passed unchanged to every fetch.
 */
package com.selvalio.lib.domain;

import com.lanvito.monkey.model.DomainObject;
import com.selvalio.lib.dto.PersonAccountDTO;
import com.selvalio.lib.remoting.person.RemotingAccountService;

/**
 * 描述:登陆账号
 * <p>
 */
public class PersonInfoModel extends DomainObject {

    private boolean mIsShowTextNumber = false;

    public PersonInfoModel(boolean isShowTestNumber) {
        this.mIsShowTextNumber = isShowTestNumber;
    }

    private PersonAccountDTO personAccountDTO;

    public PersonAccountDTO getPersonAccountDTO() {
        return personAccountDTO;
    }

    public void setPersonAccountDTO(PersonAccountDTO personAccountDTO) {
        this.personAccountDTO = personAccountDTO;
    }

    @Override
    public int refreshFromSource() {
        // Overwrites the stored DTO even when the fetch returns null, so a failed refresh clears
        // earlier data. The method returns 0 for null and 1 when a DTO arrived.
        personAccountDTO = RemotingAccountService.getInfo(mIsShowTextNumber);
        if (personAccountDTO == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public String getModelID() {
        return null;
    }

}
