/*
 * Copies an account's profile into the AuthModel's AuthDTO, creating that DTO if it is absent, and
 * resets the ID picture and image fields.
 */
package cn.selvalio.provider;

import cn.selvalio.person.auth.dto.AuthDTO;
import cn.selvalio.person.auth.model.AuthModel;

import com.selvalio.lib.dto.PersonAccountDTO;

public class AuthProvider {

    public static AuthModel generateAuthModel(AuthModel authModel, PersonAccountDTO accountDTO) {
        AuthDTO authDTO = authModel.getAuthDTO();
        if (authDTO == null) {
            authDTO = new AuthDTO();
            authModel.setAuthDTO(authDTO);
        }
        // With no account, the model is returned holding its existing DTO or a newly created empty
        // one.
        if (accountDTO == null) {
            return authModel;
        }
        authDTO.setNationality(accountDTO.getNationality());
        authDTO.setRealname(accountDTO.getName());
        authDTO.setCity(accountDTO.getLocation());
        authDTO.setEmail(accountDTO.getIdentities().getEmail());
        authDTO.setGender(accountDTO.getGender().getCode());
        // Province is always blanked.
        authDTO.setProvince("");
        // Only the first credential is used. A value containing '*', such as 110***1234, is
        // blanked instead of stored, while its label still sets the ID type.
        if (accountDTO.getCredentials() == null || accountDTO.getCredentials().size() == 0) {
            authDTO.setIdNumber("");
            authDTO.setIdType("");
        } else {
            String value = accountDTO.getCredentials().get(0).getValue();
            if (value.contains("*")) {
                authDTO.setIdNumber("");
            } else {
                authDTO.setIdNumber(value);
            }
            authDTO.setIdType(accountDTO.getCredentials().get(0).getLabel());
        }
        authDTO.setIdPicture1(null);
        authDTO.setIdPicture2(null);
        authDTO.setIdImage1("");
        authDTO.setIdImage2("");
        authModel.setAuthDTO(authDTO);
        return authModel;
    }
}
