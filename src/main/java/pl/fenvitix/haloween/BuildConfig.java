package pl.fenvitix.haloween;

public final class BuildConfig {
  public static final String APPLICATION_ID = "pl.fenvitix.haloween";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "gp";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.0.9";
}
