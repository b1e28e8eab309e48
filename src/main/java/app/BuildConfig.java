package app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "offline.mapas.mapas.myanmar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mapMyanmarUi13";
  public static final String FLAVOR_FIRST = "mapMyanmar";
  public static final String FLAVOR_LAST = "ui13";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "2.0.2";
  public static final String TAG = "OM_09620180_" + VERSION_CODE;

  public static final boolean FOR_TAKING_SCREENSHOTS = Boolean.parseBoolean("false");
  public static final boolean IS_DEBUG_LAT_LONG = Boolean.parseBoolean("false");
}
