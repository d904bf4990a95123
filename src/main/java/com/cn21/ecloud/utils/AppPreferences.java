/*
 * Static accessors persist small app and user settings in Android SharedPreferences, using two
 * stores. Device-wide values such as credentials, sort options and first-run flags go in the
 * default preferences. Per-user values go in a file named after the saved user name. Every
 * per-user accessor first reads UserName from the default store to pick its file, so per-user data
 * follows whichever account saveCredentials last stored. Most setters write with commit(), which
 * blocks until the write finishes and reports success; the family sign date and enter-main counter
 * use apply(), which writes in the background. A missing key falls back to the default given in
 * each getter.
 */
package com.cn21.ecloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cn21.ecloud.service.StorageManager2;

import java.util.Date;

/**
 * some common preference key-value assessor
 */
public class AppPreferences {
    /**
     * Key in the default preferences for the open id string read by getCtOpenId and written by
     * setCtOpenId.
     */
    private static final String CTOPENID = "189CTOpenId";

    /**
     * Builds the per-user preferences file name from the stored UserName, so a user named "abc"
     * gets "abc_setting". When no user has been saved, getUserName returns "" and the name is just
     * "_setting", shared by every logged-out session.
     */
    public static String getSettingsFileName(Context context) {
        return getUserName(context) + "_setting";
    }

    public static String getAutoLoginDay(Context context) {
        // Each per-user accessor resolves the file name again on every call, so after a new
        // UserName is saved the same call reads a different file.
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getString("AutoLoginDay", "");
    }

    public static void setAutoLoginDay(Context context, String day) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("AutoLoginDay", day);
        // commit() writes synchronously; this setter discards its boolean result, so a failed
        // write goes unnoticed here.
        editor.commit();
    }

    /**
     * Reads a timestamp stored under "LAST_" plus the caller's key, so key "sync" maps to
     * "LAST_sync". A key that was never set yields 0, which becomes the epoch Date rather than
     * null.
     */
    public static Date getLastDate(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        long time = settings.getLong("LAST_" + key, 0);
        return new Date(time);
    }

    public static void setLastDate(Context context, String key, Date date) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        // date must be non-null, because getTime() is called on it directly.
        editor.putLong("LAST_" + key, date.getTime());
        editor.commit();
    }

    public static boolean isAutoBackup(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getBoolean("IsAutoBackup", false);
    }

    /**
     * Defaults to false, so a new user or a new per-user file counts as not loaded until
     * setLoadCompletedData(true) is called.
     */
    public static boolean isLoadCompletedData(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getBoolean("IsLoadCompletedData", false);
    }

    public static void setLoadCompletedData(Context context, boolean loaded) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("IsLoadCompletedData", loaded);
        editor.commit();
    }

    /**
     * Reads from the default store, not the per-user file, so the value is shared across accounts
     * on the device.
     */
    public static String getCtOpenId(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null, not "", when no open id has been stored.
        return settings.getString(CTOPENID, null);
    }

    public static boolean setCtOpenId(Context context, String openId) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();

        editor.putString(CTOPENID, openId);
        // Unlike most setters here, it returns commit()'s result, so callers can tell whether the
        // write reached disk.
        return editor.commit();
    }

    public static String getAd2ShowInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // When nothing is stored, the fallback is a fixed string of three semicolon-separated
        // fields. Callers that split it should expect that shape.
        return settings.getString("Ad2ShowInfo", "xx;2014-01-01;0");
    }

    public static void setAd2ShowInfo(Context context, String info) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("Ad2ShowInfo", info);
        editor.commit();
    }

    //家庭云签到日期
    public static void setFamilySignDate(Context context, String currentDate) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("familySignDate", currentDate);
        // apply() returns at once and writes in the background, so a process killed right after
        // this call may lose the value.
        editor.apply();
    }

    public static String getFamilySignDate(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getString("familySignDate", "");
    }

    //进入系统首页个数
    public static void setEnterMainCount(Context context, Long count) {
        // count is a boxed Long and is unboxed by the comparison below, so passing null throws
        // NullPointerException.
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        if (count <= Long.MAX_VALUE) {
            editor.putLong("enterMainCount", count);
            editor.apply();
        }
    }

    public static Long getEnterMainCount(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // The primitive 0 default is boxed into the Long result, so this getter never returns
        // null.
        return settings.getLong("enterMainCount", 0);
    }

    /**
     * Source of the per-user file name. It is written only by saveCredentials here, and defaults
     * to "" when no account has been saved.
     */
    public static String getUserName(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString("UserName", "");
    }

    public static boolean isFirstUseShowed(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("FirstUseShowed", false);
    }

    public static void setFirstUseShowed(Context context, boolean firstUseShowed) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("FirstUseShowed", firstUseShowed);
        editor.commit();
    }

    public static String getSplashLastUpdated(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString("SplashLastupdated", null);
    }

    public static void setSplashLastUpdated(Context context, String lastUpdated) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putString("SplashLastupdated", lastUpdated);
        editor.commit();
    }

    public static int getFileSortType(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // The default 3 selects the last-operation-time sort in getFileSortFieldName.
        return settings.getInt("FileSortType", 3);
    }

    /**
     * Maps the stored sort type to a field name: 3 (also the default) gives "lastOpTime", 1 gives
     * "filename" and 2 gives "filesize". Any other value, such as 0 or 7, falls through to the
     * "filename" set at the start.
     */
    public static String getFileSortFieldName(Context context) {
        int type = getFileSortType(context);
        String sortField = "filename";
        if (type == 3) {
            sortField = "lastOpTime";
        } else if (type == 1) {
            sortField = "filename";
        } else if (type == 2) {
            sortField = "filesize";
        }
        return sortField;
    }

    public static void setFileSortType(Context context, int sortType) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putInt("FileSortType", sortType);
        editor.commit();
    }

    /**
     * The default is -1, so the sort counts as descending until a different order is saved.
     */
    public static int getFileSortOrder(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt("FileSortOrder", -1);
    }

    public static boolean isFileSortDescending(Context context) {
        int order = getFileSortOrder(context);
        // Evaluates to true only when the stored order is exactly -1. For 1 it is false by the
        // first operand, and for any other value, such as 0, it is false by the second.
        return !(order == 1) && order == -1;
    }

    public static void setFileSortOrder(Context context, int sortOrder) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putInt("FileSortOrder", sortOrder);
        editor.commit();
    }

    public static void markStartPageShowed(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("StartPageShowed", true);
        editor.commit();
    }

    public static boolean isFirstCamera(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so the camera counts as first-use until markFirstCameraDone writes
        // false. The flag lives in the device-wide store, so it is shared by all accounts.
        return settings.getBoolean("isFirstCamera", true);
    }

    public static void markFirstCameraDone(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("isFirstCamera", false);
        editor.commit();
    }

    public static boolean isShowInstructionBeforeLogin(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // The key string is used exactly as spelled. Reading and writing must use the same text,
        // or the default true comes back.
        return settings.getBoolean("isShowInstructionBeforLogin3", true);
    }

    public static void setShowInstructionBeforeLogin(Context context, boolean isShow) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("isShowInstructionBeforLogin3", isShow);
        editor.commit();
    }

	public static boolean hasEnteredMe(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The getter and the setter both use "hasEnteredYMe"; both must change together if the key
		// is renamed.
		return settings.getBoolean("hasEnteredYMe", false);
	}

	public static void setEnteredMe(Context context, boolean entered) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = settings.edit();
		editor.putBoolean("hasEnteredYMe", entered);
		editor.commit();
	}

    public static Date getLastClickAlbumDate(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // A missing value gives Date(0), the epoch, so a first comparison against the current time
        // treats the album as never clicked.
        long time = settings.getLong("lastClickAlbumDate", 0);
        return new Date(time);
    }

    public static void setLastClickAlbumDate(Context context, Date lastClickAlbumDate) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putLong("lastClickAlbumDate", lastClickAlbumDate.getTime());
        editor.commit();
    }

    public static Date getLastCloudAlbumlistDate(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // As with the other per-user dates, the default 0 becomes the epoch, so time since the
        // last list load is at its maximum on first use.
        long time = settings.getLong("lastCloudAlbumlistDate", 0);
        return new Date(time);
    }

    public static void setLastCloudAlbumlistDate(Context context, Date lastCloudAlbumlistDate) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putLong("lastCloudAlbumlistDate", lastCloudAlbumlistDate.getTime());
        editor.commit();
    }

    public static void markFirstLogined(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("IsFirstLogined", true);
        editor.commit();
    }

    public static boolean isFirstLogined(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("IsFirstLogined", false);
    }

    public static void clearFirstOpenDoc(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("IsFirstOpenDoc", false);
        editor.commit();
    }

    public static boolean isFirstOpenDoc(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, and clearFirstOpenDoc is the only writer here, storing false. No
        // method resets it to true.
        return settings.getBoolean("IsFirstOpenDoc", true);
    }

    public static void setLastGroupDynamicTime(Context c, long time){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = settings.edit();
        editor.putLong("LastGroupDynamicTime", time);
        editor.commit();
    }

    public static long getLastGroupDynamicTime(Context c){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);

        // The default -1 lets callers tell "never recorded" apart from a real timestamp, as the
        // other group and corp list times below also do.
        return settings.getLong("LastGroupDynamicTime", -1);
    }

    public static long getLastGroupSpaceListTime(Context c){

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        return settings.getLong("LastGroupSpaceListTime", -1);
    }

    public static void setLastGroupSpaceListTime(Context c, long time){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = settings.edit();
        editor.putLong("LastGroupSpaceListTime", time);
        editor.commit();
    }

    public static long getLastCorpListTime(Context c){

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        return settings.getLong("LastCorpListTime", -1);
    }

    public static void setLastCorpListTime(Context c, long time){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = settings.edit();
        editor.putLong("LastCorpListTime", time);
        editor.commit();
    }

    public static long getLastCorpShareListTime(Context c){

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        return settings.getLong("LastCorpShareListTime", -1);
    }

    public static void setLastCorpShareListTime(Context c, long time){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        Editor editor = settings.edit();
        editor.putLong("LastCorpShareListTime", time);
        editor.commit();
    }

    /**
     * Writes the user name and the encoded password in one commit, so both are updated together.
     * The new UserName also switches every per-user accessor to that user's settings file from
     * this point on.
     */
    public static void saveCredentials(Context context, String user, String password) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putString("UserName", user);
        // The password is stored in the form produced by PasswordCodec.encodePassword; a null or
        // empty password is stored as "".
        editor.putString("PassWord", PasswordCodec.encodePassword(password));
        editor.commit();
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("IsAutoLogin", autoLogin);
        editor.commit();
    }

    /**
     * Decodes the stored PassWord. Both a missing key and a value cleared by clearPassword come
     * back as "", because decodePassword maps empty input to "".
     */
    public static String getPassword(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return PasswordCodec.decodePassword(settings.getString("PassWord", ""));
    }

    @Deprecated
    public static String getRawPassword(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the stored value exactly as saved, which is the encoded form written by
        // saveCredentials, with no decoding.
        return settings.getString("PassWord", "");
    }

    public static void setEncrypted(Context context, boolean encrypted) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("isEnctypted", encrypted);
        editor.commit();
    }

    public static boolean isEncrypted(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("isEnctypted", false);
    }

    /**
     * Writes "" rather than removing the key, and getPassword decodes that to "". The saved
     * UserName is left unchanged.
     */
    public static void clearPassword(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putString("PassWord", "");
        editor.commit();
    }

    public static boolean isShowStatement(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // Defaults to true, so the statement shows for a user whose settings file has no value
        // yet.
        return settings.getBoolean("ShowStatement", true);
    }

    public static void setShowStatement(Context context, boolean showStatement) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("ShowStatement", showStatement);
        editor.commit();

    }

    public static boolean isShowChanged3G(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("ShowChanged3G", true);
    }

    public static String getCheckUpdateDay(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString("CheckUpdateDay", "");
    }

    public static void setCheckUpdateDay(Context context, String day) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putString("CheckUpdateDay", day);
        editor.commit();
    }

    public static String getNotNotifyUpdateVersion(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString("NotNotifyUpdateVersion", "");
    }

    public static long getLastToastTime(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getLong("LastToastTime", 0);
    }

    public static void setLastToastTime(Context context, long lastToastTime) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putLong("LastToastTime", lastToastTime);
        editor.commit();
    }

    public static int getLastLoginChannel(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // When no channel has been stored, the fallback is 45.
        return settings.getInt("LastLoginChannel", 45);
    }

    public static void setLastLoginChannel(Context context, int loginChannel) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putInt("LastLoginChannel", loginChannel);
        editor.commit();
    }
    /**
     * 手势密码开关
     */
    public static boolean isGestureEnabled(Context context)
    {
        // Returns false when context is null instead of throwing; the setter below has no such
        // check.
        boolean ret = false;
        if(null != context)
        {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            if(null != settings)
            {
                ret = settings.getBoolean("IsEnableGesture", false);
            }
        }

        return ret;
    }

    public static void setGestureEnabled(Context context, boolean enabled)
    {
        // Stored in the device-wide file, so the gesture on/off switch is shared across accounts,
        // while the gesture password itself is per user.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putBoolean("IsEnableGesture", enabled);
        editor.commit();
    }

    //备份入口用户设备未登录时的通告提示的时间
    public static void setBackupNotifyForUnloginTime(Context context, Long time) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        // time is a boxed Long and is unboxed here, so passing null throws NullPointerException.
        editor.putLong("BackupNotifyForUnloginTime", time);
        editor.commit();
    }
    public static long getBackupNotifyForUnloginTime(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getLong("BackupNotifyForUnloginTime", 0L);
    }
    //备份入口用户设备未登录时的通告提示的次数
    public static int getBackupNotifyForUnloginNum(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt("BackupNotifyForUnloginNum", 0);
    }

    public static void setBackupNotifyForUnloginNum(Context context, int num) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = settings.edit();
        editor.putInt("BackupNotifyForUnloginNum", num);
        editor.commit();
    }
    //手势密码
    public static String getGesturePassword(Context context)
    {
        //从记录在packagename文件中切换到用户自己的配置文件中
        SharedPreferences old_settings = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        // The migration moves a gesture password found in a file named after the package into the
        // current user's settings file, then returns it from there.
        String oldValues = null;
        // The old entry is removed right after it is read, so migration happens at most once.
        // Later calls find nothing in the old file and read only the per-user file.
        if(old_settings.contains("gesturepassword"))
        {
            oldValues = old_settings.getString("gesturepassword", "");
            Editor editor = old_settings.edit();
            editor.remove("gesturepassword");
            editor.commit();
        }
        // The old value is removed before it is written to the per-user file. If this second
        // commit fails, the migrated value is lost.
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // An empty old value is not copied, so any existing per-user password is kept rather than
        // overwritten with "".
        if (!TextUtils.isEmpty(oldValues)) {
            Editor editor = settings.edit();
            editor.putString("gesturepassword", oldValues);
            editor.commit();
        }
        // Returns "" when neither file held a value.
        return settings.getString("gesturepassword", "");
    }

    /**
     * Returns commit()'s result, so callers can confirm the new gesture password was saved.
     */
    public static boolean setGesturePassword(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("gesturepassword", value);
        return editor.commit();
    }
    
    public static void setAlbumCloudStatus(Context context, Long albumStatus) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        // albumStatus is a boxed Long; passing null throws NullPointerException during unboxing.
        editor.putLong("AlbumCloudStatus", albumStatus);
        editor.commit();
    }
    
    public static long getAlbumCloudStatus(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getLong("AlbumCloudStatus", 0);
    }
    
    public static String getClientVersionName(Context pContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pContext);
        return settings.getString("clientVersionName", null);
    }
    public static void setClientVersionName(Context pContext, String versionName) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pContext);
        Editor editor = settings.edit();
        editor.putString("clientVersionName", versionName);
        editor.commit();
    }

    public static long getFirstStartAppTime(Context pContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pContext);
        return settings.getLong("firstStartAppTime", 0);
    }

    public static void setFirstStartAppTime(Context pContext, long time) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pContext);
        Editor editor = settings.edit();
        editor.putLong("firstStartAppTime", time);
        editor.commit();
    }

    public static long getUpdateConfigureTime(Context pContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pContext);
        return settings.getLong("updateConfigureTime", 0);
    }

    public static void setUpdateConfigureTime(Context pContext, long time) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pContext);
        Editor editor = settings.edit();
        editor.putLong("updateConfigureTime", time);
        editor.commit();
    }

    public static long getOperationalMessageTipTime(Context pContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pContext);
        return settings.getLong("operationalMessageTipTime", 0);
    }

    public static void setOperationalMessageTipTime(Context pContext, long time) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pContext);
        Editor editor = settings.edit();
        editor.putLong("operationalMessageTipTime", time);
        editor.commit();
    }
    
    public static boolean isFamilyShareEnable(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getBoolean("isFamilyShareEnable", false);
    }

    public static boolean isPhotoShareEnable(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getBoolean("isPhotoShareEnable", false);
    }

    public static boolean isVideoShareEnable(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getBoolean("isVideoShareEnable", false);
    }

    public static Date getApplicationCreateReport(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        long time = settings.getLong("applicationCreateReport", 0);
        return new Date(time);
    }

    public static void setApplicationCreateReport(Context context, Date date) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putLong("applicationCreateReport", date.getTime());
        editor.commit();
    }

    public static void setFamilyGuideVersionOnShareActivity(Context context, String pVersion) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("familyGuideVersionOnShareActivity", pVersion);
        editor.commit();
    }

    public static String getFamilyGuideVersionOnShareActivity(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getString("familyGuideVersionOnShareActivity", "");
    }

    public static String getFamilyGuideVersionOnMoreFragment(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getString("familyGuideVersionOnMoreFragment", "");
    }

    public static void setDownloadPath(Context context, String downloadPath) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("downloadPath", downloadPath);
        editor.commit();
    }

    public static String getDownloadPath(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // Java evaluates the default argument before getString runs, so
        // StorageManager2.getInstance().getDownloadFile() is called on every lookup, even when a
        // path is already stored.
        return settings.getString("downloadPath", StorageManager2.getInstance().getDownloadFile());
    }

    public static void recordLogReport(Context context, int status){
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // Values have the form "<yyyy-MM-dd>_<count>" under a key per status, so status 2 uses
        // "LogReportCount_2". A missing value splits to one empty element, which fails the length
        // check below.
        String[] logData = settings.getString("LogReportCount_" + status, "").split("_");
        String day = "";
        int count = 0;
        if(logData != null && logData.length >= 2){
            day = logData[0];
            // A count part that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            count = Integer.valueOf(logData[1]);
        }
        String curDay = DateUtils.formatNow("yyyy-MM-dd");
        // On the same calendar day the count goes up by one, so a stored count of 3 becomes 4. On
        // any other day, or when nothing is stored, it restarts at 1.
        if(curDay.equals(day)){
            count = count + 1;
        } else{
            count = 1;
        }
        Editor editor = settings.edit();
        // Stores today's date with the new count, so the record always refers to the day of the
        // last call.
        editor.putString("LogReportCount_" + status, curDay + "_" + count);
        editor.commit();
    }

    public static int getLogReportCount(Context context, int status){
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // Parses the same "<day>_<count>" format that recordLogReport writes.
        String[] logData = settings.getString("LogReportCount_" + status, "").split("_");
        String day = "";
        int count = 0;
        if(logData != null && logData.length >= 2){
            day = logData[0];
            count = Integer.valueOf(logData[1]);
        }
        String curDay = DateUtils.formatNow("yyyy-MM-dd");
        // Only today's count is reported. A record from an earlier day reads as 0 even though it
        // stays stored until the next recordLogReport.
        if(curDay.equals(day)){
            return count;
        } else{
            return 0;
        }
    }

    public static void setCorpId(Context context, long corpId) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putLong("CorpId", corpId);
        editor.commit();
    }

    public static long getCorpId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getLong("CorpId", 0);
    }

    public static void setFirstTimeOpenCorpJoinByQcore(Context context, String corpId, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        // The corp id is appended to the key, so each corp has its own flag; a null corpId becomes
        // the literal suffix "null" through string concatenation.
        editor.putBoolean("IfFirstTimeOpenCorpJoinByQcore"+corpId, value);
        editor.commit();
    }

    public static boolean isFirstTimeOpenCorpJoinByQcore(Context context, String corpId) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // Defaults to true, so each corp counts as first-time until its flag is set to false.
        return settings.getBoolean("IfFirstTimeOpenCorpJoinByQcore"+corpId, true);
    }
    //第一次进入企业信息详细界面
    public static void setFirstTimeToCorpInfo(Context context, String corpId, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("IfFirstTimeToCorpInfo"+corpId, value);
        editor.commit();
    }

    public static boolean isFirstTimeToCorpInfo(Context context, String corpId) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        return settings.getBoolean("IfFirstTimeToCorpInfo"+corpId, true);
    }

    public static void setCorpSwitchStatus(Context context, String corpId, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("CorpSwitchStatus"+corpId, value);
        editor.commit();
    }

    public static boolean isCorpSwitchOn(Context context, String corpId) {
        SharedPreferences settings = context.getSharedPreferences(getSettingsFileName(context), Activity.MODE_PRIVATE);
        // Defaults to false, so a corp's switch is off until setCorpSwitchStatus stores true for
        // that id.
        return settings.getBoolean("CorpSwitchStatus"+corpId, false);
    }
}
