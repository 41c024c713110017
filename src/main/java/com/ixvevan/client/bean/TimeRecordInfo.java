/*
 * Declares an empty bean with no fields, constructors or methods.
 */
package com.ixvevan.client.bean;

public class TimeRecordInfo {
}
