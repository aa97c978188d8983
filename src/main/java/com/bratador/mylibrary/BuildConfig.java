package com.bratador.mylibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.bratador.mylibrary";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.bratador.mylibrary";
  public static final int VERSION_CODE = 20200804;
  public static final String VERSION_NAME = "1.8.1";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
