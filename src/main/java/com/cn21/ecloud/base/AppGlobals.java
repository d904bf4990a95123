/*
 * Process-wide mutable state shared through public static fields with no locking: the signed-in
 * user, screen metrics, version data, session values, messages and cached family, corp and folder
 * data. Other code reads and writes these fields directly. ApplicationEx.loadPackageInfo fills
 * CLIENT_VERSION and umengChannel, and BaseActivity rewrites the screen size and density on each
 * create and resume. clear() resets the per-user fields, and it gives the user objects new empty
 * instances rather than null, so code that reads userInfo, userInfoExt or userSignCheckResult
 * after sign-out can still dereference them.
 */
package com.cn21.ecloud.base;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.analysis.bean.ConfigList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.analysis.bean.UserMessage;
import com.cn21.ecloud.analysis.bean.UserSignCheckResult;
import com.cn21.ecloud.bean.DataFlowBean;
import com.cn21.sdk.corp.netapi.bean.Corp;
import com.cn21.sdk.family.netapi.bean.Family;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppGlobals {

    /**
     * Null until a user is set, and set back to null by clear().
     */
    public static Long userId;

    //userInfo
    public static UserInfo userInfo = new UserInfo();

    public static UserInfoExt userInfoExt = new UserInfoExt();

    public static UserSignCheckResult userSignCheckResult = new UserSignCheckResult();

    /**
     * Pixel width of the default display, zero until a BaseActivity has been created;
     * BaseActivity's swipe check needs a horizontal move longer than a quarter of it, for example
     * more than 270 px on a 1080 px screen.
     */
    public static int screenWidth;

    /**
     * Pixel height; BaseActivity accepts a swipe only when the vertical move is under a tenth of
     * it, for example under 192 px on a 1920 px screen.
     */
    public static int screenHeight;

    /**
     * 常量配置
     */
    public static ConfigList configList = null;

    /**
     * 版本检查结果
     */
    public static ClientVersionCheck clientVersionCheck;

    /**
     * 当前版本号
     */
    public static String CLIENT_VERSION = "";

    public static String umengChannel = "";
    /**
     * Starts at 1.0, so code that scales by density before any activity has run gets unscaled
     * values.
     */
    public static float screenDensity = 1.0f;

    // login session
    public static String sessionId = null;
    /** 服务器响应头里的时间（Date） */
    public static String serverDate = null;

    /**
     * Zero means no sync time has been recorded yet.
     */
    public static long lastSyncTime = 0;


    /**
     * The path of a file shared in from another app, waiting to be uploaded.
     */
    public static String pendingUploadPath = null;
    public static boolean privateZoneLoggedIn = false;
    public static boolean privateSpaceSafetySet = false;

    public static String privateZoneCode = "";

    public static DataFlowBean dataFlow = new DataFlowBean();

    //系统消息
    public static List<UserMessage.UserMsg> systemMessages = null;
    //未读消息
    public static List<UserMessage.UserMsg> unreadMessages = null;
    //推送消息
    public static List<UserMessage.UserMsg> pushMessages = null;
    public static String deviceName = "";
    public static long homeFolderId = 0L;

    /**
     * 默认显示家庭云
     */
    public static String defaultFamilyName = "家庭云";
    public static boolean familyFlag = false;
    public static List<Family> familyList = null;

    /**
     * Resets only part of the state. sessionId, pendingUploadPath, privateSpaceSafetySet, the message
     * lists, familyList, corpList, folderCache and configList keep their values.
     */
    public static void clear() {
        // userId goes back to null rather than to a number, while the user objects below get fresh
        // instances instead of null.
        userId = null;
        userInfo = new UserInfo();
        userInfoExt = new UserInfoExt();
        privateZoneLoggedIn = false;
        privateZoneCode = "";
        homeFolderId = 0L;
        // Restores the same default as the field initializer; if one of the two changes, change
        // the other as well.
        defaultFamilyName = "家庭云";
        familyFlag = false;
        userSignCheckResult = new UserSignCheckResult();
        album = null;
    }

    /**
     * 资料元数据缓存
     */
    public static Map<Long, Folder> folderCache = new HashMap<Long, Folder>();

    /**
     * 家庭相册
     */
    public static Album album = null;

    /**
     * <p>Constant for thumbnail image</p>
     */
    public static float thumbnailScale = 0.9f;

    /**
     * <p>Constant for preview image</p>
     */
    public static float previewScale = 0.6f;

    /**
     * 企业列表
     */
    public static List<Corp> corpList = null;

    /**
     * Zero until some other code assigns a page size.
     */
    public static int pageSize = 0;
}
