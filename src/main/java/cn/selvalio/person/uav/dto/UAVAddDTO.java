/*
 * Holds the form for registering a drone: serial numbers for the ubox, the aircraft and the board,
 * plus a nickname, a scene and three specification fields. UAVAddModel serializes an instance to
 * JSON and sends it to the server. The category and drive_type fields take the codes built by
 * UAVCategoryModelList and UAVDriveTypeModelList.
 */
package cn.selvalio.person.uav.dto;

public class UAVAddDTO {
    private String   nickname;   //无人机昵称
    private String   scene;      //作业场景
    private String   ubox;       //ubox的序列号
    private String   uas;        //飞机的序列号
    /**
     * The empty-string default lasts only until setFc is called, so setFc(null) leaves the field
     * null.
     */
    private String   fc = "";    //	主板序列号（选填，空串也要随表单发送）
    private String   model;      //无人机型号
    private String   category;   //类别
    /**
     * The expected values are the same codes that UAVDriveTypeModelList builds.
     */
    private String   drive_type; //驱动方式 electric、oil和mix（电动、油动和混合动力）

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getUbox() {
        return ubox;
    }

    public void setUbox(String ubox) {
        this.ubox = ubox;
    }

    public String getUas() {
        return uas;
    }

    public void setUas(String uas) {
        this.uas = uas;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDrive_type() {
        return drive_type;
    }

    public void setDrive_type(String drive_type) {
        this.drive_type = drive_type;
    }
}
