package com.ixlevel.aiglass;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ixlevel.aiglass";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "mouwei";

  public static final int VERSION_CODE = 12;

  public static final String VERSION_NAME = "1.2.6";
}
