/*
 * Declares the custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.welrevia.house798;

public final class Manifest {
  public final static class permission {
    public static final java.lang.String JPUSH_MESSAGE = "com.welrevia.house798.permission.JPUSH_MESSAGE";
  }
}
