package com.bravelia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.bravelia.app";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 2;

  public static final String VERSION_NAME = "1.0.1";

  public static final String API_BASE_URL = "https://api.backend.example/api/v1/";
}
