/*
 * Declares an empty class with no fields or methods at all.
 */
package com.ixvevan.client.bean;

public class NoticeChargeInfo {
}
