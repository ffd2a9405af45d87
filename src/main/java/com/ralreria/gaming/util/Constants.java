/*
 * Holds app-wide values: runtime feature switches, preference file names, page size, server and
 * file URLs, ad and WeChat identifiers, and the broadcast actions UserService sends on login and
 * logout.
 */
package com.ralreria.gaming.util;

public class Constants {

    /**
     * These three flags are not final, so other code can change them at runtime; they start as
     * false.
     */
    public static boolean isAdvClose=false;
    public static boolean isShoppingClose=false;
    public static boolean isMusicClose=false;


    public static final String SHAREPREFERENCE_PLAYLIST_DEFAULT ="playlist_default2";
    public static final String SHAREPREFERENCE_PLAYLIST_DOWNLOAD ="playlist_download2";
    public static final String SHAREPREFERENCE_PLAYLIST_FAVORITE ="playlist_favorite2";
    public static final String SHAREPREFERENCE_COMMON = "common";
    public static final String SHAREPREFERENCE_DOWNLOAD="downloadinfo2";
    public static final String SHAREPREFERENCE_SEARCH_KEYWORD="search_keyword";


    public static final String SHAREPREFERENCE_CHECK_UPDATE = "check_update";
    public static final String SHAREPREFERENCE_CONFIG_FILE = "config_file";

    public static final String SHAREPREFERENCE_SETTING="check_update";

    public static final String APP_DIR=".bountygaming";



    public static final int PAGE_SIZE=20;

    public static final String WEB_URL = "http://203.0.113.10";
    public static final String WEB_URL_API = "http://203.0.113.10/api/";

    /**
     * Each endpoint appends a versioned path to WEB_URL_API, so changing that base moves all four
     * together.
     */
    public static final String WEB_URL_API_SONGPLAY_HISTORY= WEB_URL_API+"v1/song/playhis";
    public static final String WEB_URL_API_DOWNLOAD_IMG_HISTORY= WEB_URL_API+"v1/song/downloadhis";
    public static final String WEB_URL_API_DOWNLOAD_AUDIO_HISTORY= WEB_URL_API+"v1/song/downloadAudiohis";
    public static final String WEB_URL_API_BLOG_VIEW= WEB_URL_API+"v1/front/blog/blog-view-log";

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String GDT_APPID ="YOUR_GDT_APP_ID";

    public static final String GDT_SplashPosID = "YOUR_GDT_SPLASH_POS_ID";
    public static final String GDT_BannerPosID = "YOUR_GDT_BANNER_POS_ID";
    public static final String GDT_NativePosID = "YOUR_GDT_NATIVE_POS_ID";
    public static final String GDT_BannerForBlogPosID = "YOUR_GDT_BANNER_FOR_BLOG_POS_ID";

    /**
     * UserService broadcasts ACTION_LOGOUT from logout and ACTION_LOGIN_SECCESS after a successful
     * saved-credential login; receivers must register for these exact strings.
     */
    public static final String ACTION_LOGOUT = "action_logout";
    public static final String ACTION_LOGIN_SECCESS = "action_login_success";

    public static final String WEB_URL_FILE_DOMAIN="http://files.example/";

}
