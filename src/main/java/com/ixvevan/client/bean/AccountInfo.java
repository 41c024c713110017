package com.ixvevan.client.bean;

/**
 * Owner account as native code reports it; userId is the id onGetUserIdByAccount delivers.
 */
public class AccountInfo {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
