package com.galrotix.candyworld.mi;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.galrotix.candyworld.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "carshop";
  public static final int VERSION_CODE = 600000038;
  public static final String VERSION_NAME = "6.0.038";
  public static final boolean DEBUG = false;
}
