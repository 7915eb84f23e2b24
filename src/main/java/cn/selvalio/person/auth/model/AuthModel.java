/*
 * Backs the real-name form. refreshFromSource fetches the account info and lets AuthProvider copy
 * it into the wrapped AuthDTO. apply sends that DTO with both ID photos in a single call.
 */
package cn.selvalio.person.auth.model;

import cn.selvalio.person.auth.dto.AuthDTO;
import cn.selvalio.provider.AuthProvider;

import com.lanvito.monkey.model.DomainObject;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.lib.dto.PersonAccountDTO;
import com.selvalio.lib.remoting.person.RemotingAccountService;
import com.selvalio.lib.remoting.person.RemotingAuthService;

/**
 * 实名认证
 */
public class AuthModel extends DomainObject {
    private AuthDTO authDTO;

    public AuthModel() {
        authDTO = new AuthDTO();
    }

    public AuthDTO getAuthDTO() {
        return authDTO;
    }

    public void setAuthDTO(AuthDTO authDTO) {
        this.authDTO = authDTO;
    }

    @Override
    public String getModelID() {
        return null;
    }

    /**
     * Fills the form from the account's clear-text info; returns 0 when no info came back.
     */
    @Override
    public int refreshFromSource() {
        PersonAccountDTO accountDTO = RemotingAccountService.getInfo(true);
        // generateAuthModel is called even when accountDTO is null, so it receives that null.
        AuthProvider.generateAuthModel(this, accountDTO);
        return accountDTO == null ? 0 : 1;
    }

    /**
     * 提交认证，阻塞至请求结束
     */
    public boolean apply() {
        // Each photo's file name goes just before its File, and the form JSON goes last.
        return RemotingAuthService.authApply(authDTO.getIdPicture1().getName(), authDTO.getIdPicture1(),
                authDTO.getIdPicture2().getName(), authDTO.getIdPicture2(), JsonProvider.toJson(authDTO));
    }
}
