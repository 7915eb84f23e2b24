/*
 * Holds the real-name form as plain strings that start as empty strings instead of null. A form
 * serialised before every field is set therefore carries empty values rather than nulls. The two
 * File fields travel beside the serialised form, not inside it.
 */
package cn.selvalio.person.auth.dto;

import java.io.File;

/**
 * 实名认证表单，字段名即AuthBody的JSON键名
 */
public class AuthDTO {
    private String realname = "";//姓名
    private String nationality = "";//国籍
    private String gender = "";//性别code
    private String idType = "";//证件类型
    private String idNumber = "";//证件号
    private String email = "";//邮箱
    /**
     * Like province, this holds an adcode of the kind DistrictDTO carries, not a display name.
     */
    private String city = "";//城市adcode
    private String province = "";//省份adcode
    /**
     * No getter reads these two, so they leave the object only through serialisation.
     */
    private String idImage1 = "";
    private String idImage2 = "";
    /**
     * The two ID photos are uploaded as files, so they are kept out of the JSON.
     */
    private transient File idPicture1;
    private transient File idPicture2;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setIdImage1(String idImage1) {
        this.idImage1 = idImage1;
    }

    public void setIdImage2(String idImage2) {
        this.idImage2 = idImage2;
    }

    public File getIdPicture1() {
        return idPicture1;
    }

    /**
     * Must be set before AuthModel.apply runs, because apply calls getName on it with no null
     * check.
     */
    public void setIdPicture1(File idPicture1) {
        this.idPicture1 = idPicture1;
    }

    public File getIdPicture2() {
        return idPicture2;
    }

    public void setIdPicture2(File idPicture2) {
        this.idPicture2 = idPicture2;
    }
}
