package com.ixvevan.client.constant;

/**
 * SDK语言；HMUtil.getCurLanguage looks constants up by locale name ("zh_CN", "en").
 */
public enum HMLanguage {
    /**
     * 简体中文
     */
    zh_CN(1),
    /**
     * 英文
     */
    en(2),
    /**
     * 繁体中文
     */
    zh_TW(3);

    private int value;

    HMLanguage(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * An unknown value reads as en, the default language.
     */
    public static HMLanguage valueOfInt(int value) {
        for (HMLanguage item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return en;
    }
}
