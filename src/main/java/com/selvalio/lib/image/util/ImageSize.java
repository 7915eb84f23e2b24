/*
 * Maps numeric size codes to the size labels used when requesting images; parse turns a stored
 * code back into a constant.
 */
package com.selvalio.lib.image.util;

/**
 * 请求图片尺寸
 */
public enum ImageSize {

    Orig(0, "orig"),//原始图片
    S40x40(1, "40x40"),//小图
    S80x80(2, "80x80"),//中图
    S100x100(3, "100x100"),//大图
    S480x320(4, "480x320"),
    S800x600(5, "800x600"),
    S800x400(6, "800x400");


    private int value;
    private String name;

    private ImageSize(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Searches the constants in order, and any unknown code falls back to Orig, so parse(4) gives
     * S480x320 and parse(9) gives Orig.
     */
    public static ImageSize parse(int value) {
        ImageSize result = Orig;
        for (ImageSize item : ImageSize.values()) {
            if (value == item.getValue()) {
                result = item;
                break;
            }
        }

        return result;
    }
}
