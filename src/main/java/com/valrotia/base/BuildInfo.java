/*
 * Fixed release build flags and the application id for this module.
 */
package com.valrotia.base;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrotia.base";
  public static final String BUILD_TYPE = "release";
}
