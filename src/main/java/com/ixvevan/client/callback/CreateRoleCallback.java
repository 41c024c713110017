/*
 * Receives the id of a newly created role, tied to its request id.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 创建角色回调
 */
public interface CreateRoleCallback {
    void onCreateRole(int requestId, String roleId, HmError errorCode);
}
