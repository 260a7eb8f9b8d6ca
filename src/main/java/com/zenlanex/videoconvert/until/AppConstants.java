/*
 * App-wide constants: a server base address, an intent action, an asset font path, activity
 * request codes, task state codes, a splash delay in milliseconds, login type tags and event
 * names. serverUrl and fontPath are not final, so any code can reassign them at run time.
 */
package com.zenlanex.videoconvert.until;

public class AppConstants {

    public static String serverUrl = "http://server.example:8080";
    public static final String MAIN_PAGE_ACTION = "com.zenlanex.videoconvert.MAINPAGE";
    public static String fontPath = "fonts/SourceHanSerifCN-Regular.otf";
    public static final int REQUEST_CODE_PICK = 0x01;
    public static final int REQUEST_CODE_CROP = 0x02;

    /**
     * RESULT_NONE, RESULT_CANCELED and RESULT_UNSET all hold -1, so their values cannot tell them
     * apart.
     */
    public static final int RESULT_NONE = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;
    public static final int SPLASH_DELAY_MS = 2500;
    public static final String ACTION_SKIP = "skip";
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_WX = "wx";
    public static final int REQUEST_CODE_VIP = 0x1002;
    public static final int REQUEST_CODE_LOGIN = 0x1001;
    public static final int RESULT_CANCELED = -1;
    public static final String EVENT_VIP_RESULT = "vip_result";
    public static final String EVENT_USER_UPDATE = "user_update";
    public static final String EVENT_LOGIN_RESULT = "login_result";
    public static final int RESULT_UNSET = -1;
}
