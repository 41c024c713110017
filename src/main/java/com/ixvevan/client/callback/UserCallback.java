/*
 * Receives the user id found for an account lookup request.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 按账号查用户ID回调
 */
public interface UserCallback {
    void onGetUserIdByAccount(int requestId, String userId, HmError errorCode);
}
