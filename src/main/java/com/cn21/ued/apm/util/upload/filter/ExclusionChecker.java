/*
 * Reads the app's own meta-data and says whether the page name equals one entry of the
 * comma-separated "UX_EXCLUDE_PAGES" string, after trimming. A null page, no meta-data, no such
 * key, or a failed lookup all count as not excluded.
 */
package com.cn21.ued.apm.util.upload.filter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Pages kept out of the screenshot upload: the comma-separated class names of the app's
 * meta-data "UX_EXCLUDE_PAGES".
 */
public class ExclusionChecker {

    public static boolean isExcluded(Context context, String page, String extra) {
        if (page == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString also gives null when the value under the key is not a string, for
            // example a number.
            String pages = metaData == null ? null : metaData.getString("UX_EXCLUDE_PAGES");
            if (pages == null) {
                return false;
            }
            for (String excluded : pages.split(",")) {
                // Example: "A, B" splits into "A" and " B", and the trimmed "B" matches page "B";
                // the match is exact and case-sensitive.
                if (page.equals(excluded.trim())) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
