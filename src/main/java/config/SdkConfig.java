/*
 * Static fields shared by the whole SDK: the server address, the ids and keys set at init, and the
 * session filled by login. Everything starts as an empty string or false. Code tests for emptiness
 * rather than null; startLogin and startPay, for example, check whether token is empty.
 */
package config;

/**
 * SDK 全局配置与会话状态
 */
public class SdkConfig {
    // Retrofit requires a trailing "/"; the host points this at its server.
    public static String BASE_URL = "https://sdk.sample.example/";

    public static String appId = "";
    public static String appKey = "";
    public static String payKey = "";
    public static String channelId = "";
    public static String authorCode = "";
    public static String androidPackage = "";
    public static String downloadUrl = "";
    public static String hmyAccessKey = "";

    // 会话
    public static String token = "";
    public static String gameToken = "";
    public static String username = "";
    public static String uid = "";
    public static String loginUid = "";
    public static boolean idcardVerify = false;
    /**
     * Set to true once a real-name request succeeds, as the tests check.
     */
    public static boolean realNameVerified = false;
}
