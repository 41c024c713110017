/*
 * Signals that a group's state changed, without passing any details.
 */
package com.ixvevan.client.callback;

/**
 * 群组状态变化回调
 */
public interface GroupStateChangeCallback {
    void onGroupStateChange();
}
