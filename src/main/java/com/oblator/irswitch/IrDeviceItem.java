/*
 * Immutable pair of an image resource id and a display name, read by IrLeftListAdapter to fill one
 * row of the left list.
 */
package com.oblator.irswitch;

public class IrDeviceItem {
    /**
     * 图片资源id
     */
    private int imageRes;
    /**
     * 文字
     */
    private String name;

    /**
     * 构造函数，传入参数
     */
    public IrDeviceItem(int imageRes, String name) {
        this.imageRes = imageRes;
        this.name = name;
    }

    public int getImageRes() {
        return this.imageRes;
    }

    public String getName() {
        return this.name;
    }
}
