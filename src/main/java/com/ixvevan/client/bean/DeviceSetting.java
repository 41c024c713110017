/*
 * Declares no fields, but being Serializable it can travel as an Intent extra.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

public class DeviceSetting implements Serializable {
}
