package com.dormenix.shoplittlecat.aliPushModule;

/**
 * Posted when a push notification is shown.
 */
public class AliReceiverPushEvent {
}
