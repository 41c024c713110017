/*
 * Declares an empty class with nothing inside its body.
 */
package com.ixvevan.client.bean;

public class UserVCardInfo {
}
