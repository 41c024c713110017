/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.ixvevan.client.bean;

public class CloudChargeInfo {
}
