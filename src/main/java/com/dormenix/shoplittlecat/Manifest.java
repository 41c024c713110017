/*
 * Holds this app's custom permission name strings, grouped inside the nested permission class for
 * lookup.
 */
package com.dormenix.shoplittlecat;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dormenix.shoplittlecat.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.dormenix.shoplittlecat.permission.MIPUSH_RECEIVE";
  }
}
