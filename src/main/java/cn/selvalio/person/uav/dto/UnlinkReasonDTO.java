/*
 * Holds an unlink reason; id can be set but not read, while name has both a getter and a setter.
 */
package cn.selvalio.person.uav.dto;

/**
 * 解绑理由
 */
public class UnlinkReasonDTO {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
