/*
 * Personal account data in nested form: basic profile fields, a gender object, email and mobile
 * identities, a list of credentials and an initialization flag. location and province hold
 * adcodes, not names. The nested classes are static, so a mapper such as Gson can create them
 * without an outer PersonAccountDTO.
 */
package com.selvalio.lib.dto;

import java.util.List;

/**
 * 描述:个人账号信息
 * <p>
 */
public class PersonAccountDTO {

    private String name;
    private String nationality;
    private String location;//城市adcode
    private String province;//省份adcode
    private GenderDTO gender;
    private IdentitiesDTO identities;
    private List<CredentialDTO> credentials;
    private InitialedDTO initialed;

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getLocation() {
        return location;
    }

    public String getProvince() {
        return province;
    }

    public GenderDTO getGender() {
        return gender;
    }

    public IdentitiesDTO getIdentities() {
        return identities;
    }

    public List<CredentialDTO> getCredentials() {
        return credentials;
    }

    public InitialedDTO getInitialed() {
        return initialed;
    }

    /**
     * 账号标识：邮箱、手机号
     */
    public static class IdentitiesDTO {

        private String email;
        private String mobile;

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * 账号初始化状态
     */
    public static class InitialedDTO {

        /**
         * A boolean field starts as false, so an account whose data never sets it reads as having
         * no password set.
         */
        private boolean pass;//是否已设置密码

        public boolean isPass() {
            return pass;
        }
    }
}
