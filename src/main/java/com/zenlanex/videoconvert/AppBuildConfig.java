/*
 * Release build constants for this app: flavor, version code 300 with name 3.0.0, and the backend
 * base URL.
 */
package com.zenlanex.videoconvert;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenlanex.videoconvert";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 300;
  public static final String VERSION_NAME = "3.0.0";
  public static final String BASE_URL = "http://app-server.example:8080";
}
