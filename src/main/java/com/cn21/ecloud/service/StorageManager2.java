/*
 * Builds the app's folder paths on external storage and creates each folder on demand. Most
 * getters pass through dir(), which makes a missing folder with mkdirs and returns the path ending
 * in "/", so callers can build file paths by plain concatenation. The download folder comes from
 * AppPreferences, and the cache, temp, log, apk, splash and transfer folders sit under the home
 * folder. One lazily made instance keeps the last known media state, read at construction and in
 * start() and overwritten by notifyMediaState. Many of the getters return the same result as a few
 * base ones.
 */
package com.cn21.ecloud.service;

import android.os.Environment;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.AppPreferences;

import java.io.File;

/**
 * 应用在存储卡上的目录：下载、缓存、临时文件、日志、传输记录等。
 * 返回的目录路径以"/"结尾（存储卡根目录和默认下载目录除外：调用方拿它们同 File.getPath() 比较），
 * 取用时目录不存在则创建。
 */
public class StorageManager2 {
    private static final String HOME_FOLDER_NAME = "ecloud";

    private static StorageManager2 instance;

    /**
     * Last seen result of Environment.getExternalStorageState(); isSdCardMissing treats any other
     * value than MEDIA_MOUNTED, null included, as missing.
     */
    private String mediaState;

    private StorageManager2() {
        mediaState = Environment.getExternalStorageState();
    }

    public static synchronized StorageManager2 getInstance() {
        if (instance == null) {
            instance = new StorageManager2();
        }
        return instance;
    }

    /**
     * 读取当前的存储卡状态，建立应用目录
     */
    public void start() {
        // Reading the state again lets start() see a mount that happened after construction. The
        // getters below are called only so that they create the home, download, cache and temp
        // folders, and they are skipped when storage is not mounted.
        mediaState = Environment.getExternalStorageState();
        if (!isSdCardMissing()) {
            getHomePath();
            getDownloadDir();
            getCachePath();
            getTempDir();
        }
    }

    /**
     * 存储卡挂载、移除等广播到来时记下状态
     */
    public void notifyMediaState(String state) {
        mediaState = state;
    }

    public boolean isSdCardMissing() {
        return !Environment.MEDIA_MOUNTED.equals(mediaState);
    }

    /**
     * 是否使用手机自带的存储（存储卡已挂载）
     */
    public boolean isUseInternalStore() {
        return !isSdCardMissing();
    }

    public String getHomeFolderName() {
        return HOME_FOLDER_NAME;
    }

    /** 存储卡的根目录 */
    public String getStorageRoot() {
        // Example: a storage directory of /storage/emulated/0 gives /storage/emulated/0/, ready
        // for HOME_FOLDER_NAME to be appended.
        return withSlash(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public String getLocalRootPath() {
        return getStorageRoot();
    }

    /** 存储卡的根目录，不带结尾的"/"（下载路径的选择从这里列起，显示为"手机"） */
    public String getRootPath() {
        // File.getPath drops the trailing separator that getStorageRoot added, so
        // /storage/emulated/0/ comes back as /storage/emulated/0.
        return new File(getStorageRoot()).getPath();
    }

    /** 应用目录 */
    private String getHomePath() {
        // dir() creates the folder and returns it with "/", then getPath strips the slash again.
        // That is why the children below add their own "/" prefix, e.g. /storage/emulated/0/ecloud
        // plus "/download".
        return new File(dir(getStorageRoot() + HOME_FOLDER_NAME)).getPath();
    }

    // ---- 下载目录 ----

    /** 下载目录：设置里选定的目录（SetDownloadPathActivity），未选时为默认下载目录 */
    public String getDownloadDir() {
        // Whatever path the preference holds is created if missing and returned slash-terminated,
        // so type subfolders such as "photo" can be appended directly.
        return dir(AppPreferences.getDownloadPath(ApplicationEx.application));
    }

    public String getDefaultDownloadPath() {
        return new File(dir(getHomePath() + "/download")).getPath();
    }

    public String getDownloadFile() {
        return getDefaultDownloadPath();
    }

    /**
     * 按文件类型的下载目录：1图片，2音乐，3视频，4文档，其余（或null）为下载目录
     */
    public String getDownloadPath(Integer fileType) {
        // A null Integer must be handled before the switch, because unboxing it there would throw
        // NullPointerException.
        if (fileType == null) {
            return getDownloadDir();
        }
        switch (fileType) {
            case 1:
                // Example: a download folder of /storage/emulated/0/ecloud/download/ yields
                // /storage/emulated/0/ecloud/download/photo/, created if missing.
                return dir(getDownloadDir() + "photo");
            case 2:
                return dir(getDownloadDir() + "music");
            case 3:
                return dir(getDownloadDir() + "video");
            case 4:
                return dir(getDownloadDir() + "document");
            default:
                return getDownloadDir();
        }
    }

    public String getDownloadDir(Integer fileType) {
        return getDownloadPath(fileType);
    }

    public String getDefaultPath(Integer fileType) {
        return getDownloadPath(fileType);
    }

    public String getDefaultSavePath(Integer fileType) {
        return getDownloadPath(fileType);
    }

    public String getPathByType(Integer fileType) {
        return getDownloadPath(fileType);
    }

    public String getStoragePath(int fileType) {
        return getDownloadPath(fileType);
    }

    public String getDirectory(int fileType) {
        return getDownloadPath(fileType);
    }

    public String getSaveDirByType(int fileType) {
        return getDownloadPath(fileType);
    }

    public String getSavePath(Integer fileType) {
        return getDownloadPath(fileType);
    }

    public String getDirByFileType(int fileType) {
        return getDownloadPath(fileType);
    }

    public String getDownloadDirName(int fileType) {
        return getDownloadPath(fileType);
    }

    /** 下载的图片放在这里 */
    public String getLocalDir() {
        return getDownloadPath(1);
    }

    // ---- 相机 ----

    public String getCameraDir() {
        return dir(withSlash(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()) + "Camera");
    }

    public String getCameraPhotoPath() {
        return getCameraDir();
    }

    public String getPhotoDir() {
        return getCameraDir();
    }

    // ---- 缓存 ----

    public String getCachePath() {
        // The result ends in "/", so cache file names can be appended directly, as MusicCache
        // does.
        return dir(getHomePath() + "/.cache");
    }

    public String getCacheDir() {
        return getCachePath();
    }

    public String getCacheDir(int fileType) {
        return getCachePath();
    }

    public String getCacheDirPath() {
        return getCachePath();
    }

    public String getSdCacheDirPath() {
        return getCachePath();
    }

    public String getImageCachePath() {
        return dir(getCachePath() + "image");
    }

    public String getIconCacheDir() {
        return dir(getCachePath() + "icon");
    }

    public String getAvatarDir() {
        return dir(getCachePath() + "avatar");
    }

    public String getThumbnailCachePath() {
        return dir(getCachePath() + "thumbnail");
    }

    public String getThumbnailCacheDir() {
        return getThumbnailCachePath();
    }

    public String getThumbnailDir() {
        return getThumbnailCachePath();
    }

    public String getLargeCacheDir() {
        return dir(getCachePath() + "large");
    }

    public String getSecondLargeCacheDir() {
        return dir(getCachePath() + "large2");
    }

    // ---- 临时文件 ----

    public String getTempDir() {
        return dir(getHomePath() + "/.temp");
    }

    public String getTempPath() {
        return getTempDir();
    }

    public String getTempDirPath() {
        return getTempDir();
    }

    public String getDownloadTempPath() {
        return getTempDir();
    }

    // ---- 其他 ----

    public String getLogDir() {
        return dir(getHomePath() + "/log");
    }

    public String getLogDirPath() {
        return getLogDir();
    }

    public String getDailyLogDirPath() {
        return dir(getLogDir() + "daily");
    }

    public String getApkDir() {
        return dir(getHomePath() + "/apk");
    }

    public String getSplashDirectory() {
        return dir(getHomePath() + "/.splash");
    }

    public String getSplashPathPrefix() {
        return getSplashDirectory();
    }

    public String getTransferDir() {
        return dir(getHomePath() + "/.transfer");
    }

    public String getPreviewTransferDir() {
        return dir(getTransferDir() + "preview");
    }

    private static String withSlash(String path) {
        return path.endsWith("/") ? path : path + "/";
    }

    /**
     * The slash-terminated path is returned whether or not mkdirs succeeded, and a path that
     * already exists is left as it is, so repeated calls only check for existence.
     */
    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return withSlash(path);
    }
}
