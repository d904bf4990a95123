/*
 * Holds a share target, an icon resource id and a label, all fixed at construction and exposed
 * only through getters.
 */
package com.cn21.ecloud.bean;

/**
 * 分享面板里的一项：分享去向、图标和名称
 */
public class ShareItem {
    private SharedOptions shareType;
    private int iconResId;
    private String name;

    public ShareItem(SharedOptions shareType, int iconResId, String name) {
        this.shareType = shareType;
        this.iconResId = iconResId;
        this.name = name;
    }

    public SharedOptions getShareType() {
        return shareType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }
}
