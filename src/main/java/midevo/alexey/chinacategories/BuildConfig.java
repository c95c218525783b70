package midevo.alexey.chinacategories;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cheap.home.garden.products";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "home_garden";
    public static final int VERSION_CODE = 67;
    public static final String VERSION_NAME = "1.15.0";
    public static final String URL_PRIVACY_POLICY = "http://shop-site.example/privacy_policy_cheap_home_garden_products.html";
    public static final int AD_GENDER = 0;
}
