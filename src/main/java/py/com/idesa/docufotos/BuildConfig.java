package py.com.idesa.docufotos;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "py.com.idesa.docufotos";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 46;

  public static final String VERSION_NAME = "2.8.4";
}
