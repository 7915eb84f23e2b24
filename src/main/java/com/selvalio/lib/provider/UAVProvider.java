/*
 * Checks whether a drone's source name equals the name of a given UavSourceType constant.
 */
package com.selvalio.lib.provider;

import com.selvalio.lib.enums.UavSourceType;

/**
 * 判断无人机来源
 *
 * @类名: UAVProvider
 */
public class UAVProvider {

    /**
     * 判断无人机来源：UC_SYSTEM
     *
     * @param soueceName
     */
    public static boolean judgeUCUAV(String soueceName) {
        // equals is called on the argument, so a null name throws NullPointerException.
        return soueceName.equals(UavSourceType.UC_SYSTEM.getName());
    }

    /**
     * 判断无人机来源：CAAC
     *
     * @param soueceName
     */
    public static boolean judgeCAACUAV(String soueceName) {
        return soueceName.equals(UavSourceType.CAAC.getName());
    }
}
