package us.RalleRa.XXXGallery2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "us.RalleRa.XXXGallery2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 992;
  public static final String VERSION_NAME = "992.0";
}
