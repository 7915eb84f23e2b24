/*
 * Collects the fields of a request to add a UAV: nickname, scene, category, drive type, model, and
 * the ubox, uas and fc values. All are strings that stay null until set.
 */
package cn.selvalio.person.uav.body;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field changes it, and previously serialized instances then fail to deserialize.
 */
public class UAVAddBody implements Serializable {

    private String nickname;
    private String scene;
    private String ubox;
    private String uas;
    private String fc;
    private String model;
    private String category;
    private String drive_type;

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
