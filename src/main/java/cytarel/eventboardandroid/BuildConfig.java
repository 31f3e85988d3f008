package cytarel.eventboardandroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cytarel.eventboardandroid.full";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "afw";
  public static final int VERSION_CODE = 2170000;
  public static final String VERSION_NAME = "2.17.0-ef2c17ab";
  public static final String APK_DOWNLOAD_LOCATION = "https://s3-us-west-2.amazonaws.com/assets-android/dev/eventboard_android.apk";
  public static final String DEV_URL = "https://dev.vendor.example/";
  public static final String ROOT = "https://api.vendor.example/";
  public static final String NINJA_URL = "https://staging.vendor.example/";
  public static final String EB_MEET_URL = "https://conference.vendor.example/";
  public static final String PROD_URL = "https://api.vendor.example/";
  public static final String PING_ROOT = "https://api.vendor.example/";
  public static final Boolean SHOULD_LOG = false;
  public static final Boolean USE_AFW = true;
}
