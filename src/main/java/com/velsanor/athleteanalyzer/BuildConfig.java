package com.velsanor.athleteanalyzer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velsanor.athleteanalyzer";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.0.9";
  public static final int VERSION_CODE = 88;
}
