/*
 * Carries a system announcement with its title, content and numeric id.
 */
package com.ixvevan.client.callback;

/**
 * 系统公告通知
 */
public interface SystemAnnounceCallback {
    void onSystemAnnounceNotice(String title, String content, int id);
}
