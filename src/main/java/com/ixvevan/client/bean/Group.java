/*
 * Holds a group's id and name as a plain bean with getters and setters; nothing here checks, trims
 * or derives either value.
 */
package com.ixvevan.client.bean;

/**
 * A device group of the user.
 */
public class Group {
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
