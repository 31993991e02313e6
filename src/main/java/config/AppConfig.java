package config;

/**
 * The app's settings. The ad and analytics ids and keys belong to the operator and are not known
 * here: their values are placeholders that say so.
 */
public class AppConfig {
    public static String TOPON_APPID = "placeholder-topon-app-id";
    public static String TOPON_APPKEY = "placeholder-topon-app-key";
    public static String UMENG_APPKEY = "placeholder-umeng-app-key";
    public static String UMENG_CHANNEL = "placeholder-channel";

    // One native placement serves the launch screen and the exit dialog.
    public static String TOPON_NATIVE_ID = "placeholder-native-placement";
    public static String nativePlacementId = TOPON_NATIVE_ID;
    public static String TOPON_SPLASH_ID = "placeholder-splash-placement";
    public static String bannerPlacementId = "placeholder-banner-placement";
    public static String interstitialPlacementId = "placeholder-interstitial-placement";
    public static String rewardPlacementId = "placeholder-reward-placement";

    // The intent extra that tells MainActivity whether to show the splash ad; one key under two
    // names.
    public static String INFO_SHOW_OPEN_AD = "show_open_ad";
    public static String splashExtraKey = INFO_SHOW_OPEN_AD;
    public static int FAIL_RETRY_COUNT = 3;

    public static int serverPort = 18686;
    public static boolean useLocalServer = true;

    // The first game over shows an interstitial, then every adClickLimit-th one.
    public static int adClickLimit = 3;
    public static boolean landscapeLock = false;
    public static boolean noSandboxMode = false;
    public static boolean splashEnabled = true;
    public static boolean interstitialEnabled = true;

    public static boolean giftOnRight = true;
    public static boolean giftAnimated = true;
    // The gift button sits at giftTopRatioNum / giftTopRatioDen of the screen height.
    public static int giftTopRatioNum = 1;
    public static int giftTopRatioDen = 3;
}
