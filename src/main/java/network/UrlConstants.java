/*
 * Holds query strings that pick a server action through ct and ac parameters. Most are relative
 * references passed as @Url and resolved against the base URL.
 */
package network;

import config.SdkConfig;

public class UrlConstants {
    /**
     * A reference starting with '?' keeps the base URL's path and replaces only its query, so a
     * base ending in index.php becomes index.php?ct=sdk&ac=wallet.
     */
    public static String WALLET_PATH = "?ct=sdk&ac=wallet";

    /**
     * Some suffixes add from=android_sdk while others, like WALLET_PATH, do not; the server gets
     * exactly the string given.
     */
    public static String LOGIN_PATH = "?ct=sdk&ac=login&from=android_sdk";

    public static String SHIWAN_PATH = "?ct=sdk&ac=shiwan&from=android_sdk";

    public static String MOBILE_LOGIN_PATH = "?ct=sdk&ac=Mobile_login&from=android_sdk";

    public static String REG_PATH = "?ct=sdk&ac=reg&from=android_sdk";

    public static String APP_LOGIN_PATH = "?ct=sdk&ac=AppLogin&from=android_sdk";

    public static String ID_CARD_PATH = "?ct=sdk&ac=Idcard";

    public static String SEND_SMS_PATH = "?ct=sdk&ac=sendsms";

    public static String RETRIEVE_PATH = "?ct=sdk&ac=Retrieve";

    public static String USER_PATH = "?ct=sdk&ac=user";

    public static String HMY_ACCESS_KEY_PATH = "?ct=sdk&ac=hmy_access_key_id";

    public static String USER_INFO_PATH = "?ct=sdk&ac=user_info";

    public static String BIND_MOBILE_PATH = "?ct=sdk&ac=BindMobile";

    public static String REMOVE_MOBILE_PATH = "?ct=sdk&ac=RemoveMobile";

    public static String PAY_PATH = "?ct=sdk&ac=pay";

    public static String NEWS_PATH = "?ct=sdk&ac=news";

    public static String NEWS_INFO_PATH = "?ct=sdk&ac=news_info";

    public static String CONTACT_PATH = "?ct=sdk&ac=contact";

    public static String LB_PATH = "?ct=sdk&ac=lb";

    public static String GET_LB_PATH = "?ct=sdk&ac=get_lb";

    public static String COUPON_PATH = "?ct=sdk&ac=Coupon";

    public static String GET_COUPON_PATH = "?ct=sdk&ac=GetCoupon";

    public static String ROLE_PATH = "?ct=sdk&ac=role";

    public static String USER_LOGIN_PATH = "?ct=sdk&ac=user_login";

    public static String EMAIL_CODE_PATH = "?ct=sdk&ac=Emailcode";

    public static String BIND_EMAIL_PATH = "?ct=sdk&ac=Bindemail";

    public static String CLEAR_EMAIL_PATH = "?ct=sdk&ac=ClearEmail";

    /**
     * The agreement entries are already absolute because BASE_URL is prepended when the class is
     * initialised. Like every field here they are public static and not final, so any code can
     * reassign them.
     */
    public static String AGREEMENT_2_PATH = SdkConfig.BASE_URL + "?ct=zhanwu&ac=agreement&id=2";

    public static String AGREEMENT_1_PATH = SdkConfig.BASE_URL + "?ct=zhanwu&ac=agreement&id=1";

    public static String COUNTRY_NUM_PATH = "?ct=sdk&ac=country_num";

    public static String GAME_IS_UPDATE_PATH = "?ct=sdk&ac=game_isupdate";

    public static String DIALOG_INFO_PATH = "?ct=sdk&ac=dialog_info";
}
