package me.zalnetro.ironman;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "me.zalnetro.ironman";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cofitapp";
  public static final int VERSION_CODE = 2025050501;
  public static final String VERSION_NAME = "6.0.6";
  public static final boolean IS_HERMES_ENABLED = false;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = Boolean.parseBoolean("false");
}
