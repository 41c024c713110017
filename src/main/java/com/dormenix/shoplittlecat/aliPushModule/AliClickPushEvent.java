package com.dormenix.shoplittlecat.aliPushModule;

/**
 * Posted when a push notification is tapped, parsed from the notification's extra parameters.
 */
public class AliClickPushEvent {

    private String id;

    public String getId() {
        return id;
    }
}
