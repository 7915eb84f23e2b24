/*
 * Carries the real-name verification fields behind getters only. toString serializes them through
 * JsonProvider with the field names as keys, so renaming a field changes the JSON.
 */
package com.selvalio.lib.body;

import com.selvalio.core.provider.JsonProvider;

/**
 * 描述:实名认证Body
 * <p>
 */
public class AuthBody {

    private String email;
    private String province;
    private String city;
    private String realname;
    private String gender;
    private String nationality;
    private String idType;
    private String idNumber;

    public String getEmail() {
        return email;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRealname() {
        return realname;
    }

    public String getGender() {
        return gender;
    }

    public String getNationality() {
        return nationality;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so any unset field is missing from the output
        // rather than written as null.
        return JsonProvider.toJson(this);
    }
}
