/*
 * Maps user configuration keys (main account, vCard) to the codes 1 and 2 and converts a code
 * back.
 */
package com.ixvevan.client.constant;

/**
 * 用户配置信息key
 */
public enum UserCfgItem {
    /**
     * 获取主账号（向服务器请求）
     */
    ACCOUNT(1),
    /**
     * 获取用户vCard信息
     */
    VCARD(2);
    private int value;

    UserCfgItem(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static UserCfgItem valueOfInt(int value) {
        switch (value) {
            case 1:
                return ACCOUNT;
            case 2:
                return VCARD;
        }
        // Any code other than 1 or 2 returns ACCOUNT.
        return ACCOUNT;
    }

}
