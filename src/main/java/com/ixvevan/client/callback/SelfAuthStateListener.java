/*
 * Reports a change in this client's own authentication state, with the server status and an error.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;

/**
 * 自身认证状态变化
 */
public interface SelfAuthStateListener {
    void onSelfAuthStateChange(ServerStatus serverStatus, HmError error);
}
