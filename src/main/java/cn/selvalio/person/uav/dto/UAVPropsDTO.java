/*
 * Carries a drone's nickname, readable only through its getter.
 */
package cn.selvalio.person.uav.dto;

import java.io.Serializable;

/**
 * 无人机属性
 */
public class UAVPropsDTO implements Serializable {
    private String nickname;//无人机昵称

    public String getNickname() {
        return nickname;
    }
}
