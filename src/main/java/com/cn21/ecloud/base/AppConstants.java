/*
 * Gathers app-wide constants: platform app ids, an upload flag, a popup alpha and extension lists
 * grouped by file type. Extension entries are upper case with no leading dot, so an extension such
 * as jpg has to be upper-cased to JPG before it matches. The private constructor keeps the class
 * to static use.
 */
package com.cn21.ecloud.base;

/**
 * 应用级常量：第三方平台的应用标识、文件类型的扩展名和上传参数。
 * 第三方平台的应用标识与密钥不在源码中，这里留空。
 */
public final class AppConstants {

    public static final String APP_KEY = "";
    public static final String ctAppId = "";
    public static final String ctAppSecret = "";
    public static final String WX_APP_ID = "";
    /**
     * Alias of WX_APP_ID, so both names always hold the same value.
     */
    public static final String WECHAT_APP_ID = WX_APP_ID;
    public static final String YX_APP_ID = "";
    public static final String YIXIN_APP_ID = YX_APP_ID;
    public static final String AD_APP_ID = "";
    public static final String AD_APP_KEY = "";
    /**
     * adAppId and adAppSecret alias AD_APP_ID and AD_APP_KEY.
     */
    public static final String adAppId = AD_APP_ID;
    public static final String adAppSecret = AD_APP_KEY;
    public static final String productId = "";

    /** 上传时的续传策略 */
    public static final Long FILE_UPLOAD_RESUMEPOLICY_FLAG = 1L;

    /** 弹出菜单时窗口的透明度 */
    public static final float popupWindowAlpha = 0.5f;

    /** 图片（扩展名为大写） */
    public static final String[] TYPE_1_EXTENSIONS = { "JPG", "JPEG", "PNG", "GIF", "BMP", "WEBP", "HEIC" };
    /** 音乐 */
    public static final String[] TYPE_2_EXTENSIONS = { "MP3", "WMA", "WAV", "AAC", "AMR", "OGG", "FLAC", "APE", "M4A", "MID" };
    /** 视频 */
    public static final String[] TYPE_3_EXTENSIONS = { "MP4", "3GP", "AVI", "RMVB", "RM", "MKV", "MOV", "WMV", "FLV", "MPG", "MPEG", "M4V", "ASF" };
    /** 文档 */
    public static final String[] TYPE_4_EXTENSIONS = { "DOC", "DOCX", "XLS", "XLSX", "PPT", "PPTX", "PDF", "TXT", "WPS", "RTF", "CHM", "EPUB", "UMD" };
    /**
     * The same array object as TYPE_4_EXTENSIONS, not a copy, so writing an element through either
     * name changes both.
     */
    public static final String[] DOCUMENT_EXTENSIONS = TYPE_4_EXTENSIONS;
    /** 压缩包 */
    public static final String[] ARCHIVE_EXTENSIONS = { "ZIP", "RAR", "7Z", "TAR", "GZ", "BZ2" };

    private AppConstants() {
    }
}
