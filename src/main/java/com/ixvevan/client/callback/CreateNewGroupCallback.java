/*
 * Receives the new group's id and name for a create-group request, with HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 创建群组回调
 */
public interface CreateNewGroupCallback {
    void onCreateNewGroup(int requestId, String groupId, String groupName, HmError errorCode);
}
