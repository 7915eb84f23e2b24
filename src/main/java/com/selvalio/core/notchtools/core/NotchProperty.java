/*
 * Immutable holder for the downward offset, in pixels, that NotchTools passes to its callback.
 */
package com.selvalio.core.notchtools.core;

/**
 * 刘海屏/状态栏属性
 */
public class NotchProperty {
    private int marginTop;

    public NotchProperty(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * 内容需要下移的高度(px)：状态栏或刘海的高度
     */
    public int getMarginTop() {
        return marginTop;
    }
}
