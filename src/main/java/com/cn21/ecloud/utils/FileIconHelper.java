/*
 * Picks the drawable shown for a file in lists. A name is first matched on its extension for a few
 * specific icons. Anything else falls back to the numeric type FileUtil derives from the name,
 * which getIconByType turns into a broad category icon. The other public methods are aliases that
 * forward to one of these two lookups, so a change to either lookup reaches every caller.
 */
package com.cn21.ecloud.utils;

import android.text.TextUtils;

import com.cn21.corp.cloud.R;

/**
 * 按文件类型或文件名（扩展名）取列表显示的文件图标
 */
public class FileIconHelper {

    private static FileIconHelper instance;

    private FileIconHelper() {
    }

    /**
     * Synchronized so two first calls cannot each build their own instance.
     */
    public static synchronized FileIconHelper getInstance() {
        if (instance == null) {
            instance = new FileIconHelper();
        }
        return instance;
    }

    /**
     * 按文件类型取图标：1图片、2音乐、3视频、4文档、5压缩包，其余为未知文件
     */
    public int getIconByType(int type) {
        switch (type) {
            case 1:
                return R.drawable.icon_file_pic;
            case 2:
                return R.drawable.icon_file_music;
            case 3:
                return R.drawable.icon_file_video;
            case 4:
                return R.drawable.icon_file_doc;
            case 5:
                return R.drawable.icon_file_zip;
            default:
                return R.drawable.icon_file_unknown;
        }
    }

    /**
     * 按文件名的扩展名取图标
     */
    public int getIconByName(String fileName) {
        // A missing name, or one with no dot anywhere, gives the unknown icon without consulting
        // FileUtil.
        if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf(".") < 0) {
            return R.drawable.icon_file_unknown;
        }
        // The extension is whatever follows the last dot, upper-cased, so "Report.xlsx" and
        // "report.XLSX" both give XLSX; a trailing dot gives an empty extension, which goes to the
        // type lookup.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
        if (extension.equals("XLS") || extension.equals("XLSX")) {
            return R.drawable.icon_file_xls;
        } else if (extension.equals("PPT") || extension.equals("PPTX")) {
            return R.drawable.icon_file_ppt;
        } else if (extension.equals("PDF")) {
            return R.drawable.icon_file_pdf;
        } else if (extension.equals("TXT")) {
            return R.drawable.icon_file_txt;
        } else if (extension.equals("APK")) {
            return R.drawable.icon_file_apk;
        }
        // Extensions not listed above take the category icon for FileUtil's type code, and codes
        // outside 1 to 5 give the unknown icon.
        return getIconByType(FileUtil.getFileType(fileName));
    }

    public int getIconByFileName(String fileName) {
        return getIconByName(fileName);
    }

    public int getIconForName(String fileName) {
        return getIconByName(fileName);
    }

    public int getIconResByName(String fileName) {
        return getIconByName(fileName);
    }

    public int getIconResId(String fileName) {
        return getIconByName(fileName);
    }

    public int getFileIconResId(String fileName) {
        return getIconByName(fileName);
    }

    public int getIconResource(String fileName) {
        return getIconByName(fileName);
    }

    public int getIconRes(String fileName) {
        return getIconByName(fileName);
    }

    public int getIconForType(int type) {
        return getIconByType(type);
    }

    public int getIconResByType(int type) {
        return getIconByType(type);
    }
}
