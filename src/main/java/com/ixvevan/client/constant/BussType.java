/*
 * Maps verification-code business types to the integer codes 0-2 and back.
 */
package com.ixvevan.client.constant;

/**
 * 获取验证码业务类型
 */
public enum BussType {
    GETVERIFY_REGIST(0),    // 注册
    GETVERIFY_RESETPSWD(1), // 修改密码
    GETVERIFY_BIND(2);      // 绑定

    private int value = 0;

    private BussType(int value) {
        this.value = value;
    }

    public int intValue() {
        return this.value;
    }

    /**
     * Any code outside 0-2 falls back to GETVERIFY_REGIST, so an unknown code cannot be told apart
     * from registration.
     */
    public static BussType valueOfInt(int value) {
        switch (value) {
            case 0:
                return GETVERIFY_REGIST;
            case 1:
                return GETVERIFY_RESETPSWD;
            case 2:
                return GETVERIFY_BIND;
            default:
                return GETVERIFY_REGIST;
        }
    }
}
