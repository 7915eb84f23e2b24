package com.selvalio.lib.enums;

/**
 * 无人机数据来源
 */
public enum UavSourceType {

    /**
     * The name is the value the realtime payload carries in state.source, matched case-sensitively.
     */
    UC_SYSTEM("UC_SYSTEM"),
    CAAC("CAAC");


    private String name;

    private UavSourceType(String name) {
        this.name = name;
    }

    /**
     * For both constants this equals name(). Compare payload values with this method.
     */
    public String getName() {
        return name;
    }
}
