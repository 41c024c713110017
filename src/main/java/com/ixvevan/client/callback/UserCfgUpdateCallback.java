/*
 * Reports a changed UserCfgItem, either for a named user or for the owner.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.UserCfgItem;

/**
 * 用户配置变动通知
 */
public interface UserCfgUpdateCallback {
    void onUserCfgUpdate(String userId, UserCfgItem userCfgItem);

    void onOwnerCfgUpdate(UserCfgItem userCfgItem);
}
