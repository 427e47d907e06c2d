package com.garrerix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garrerix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 1000812;
  public static final String VERSION_NAME = "8.1.2";
  public static final String releaseTime = "2026/03/27 11:24:40";
}
