/*
 * Holds the permission name JPUSH_MESSAGE as a compile-time string constant.
 */
package com.syteza.lahm.merchant;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.syteza.lahm.merchant.permission.JPUSH_MESSAGE";
  }
}
