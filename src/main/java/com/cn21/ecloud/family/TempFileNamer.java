/*
 * Builds a temp file name from the MD5 of the remote path, the config's version and id, and
 * ".tmp".
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.ConfigInfo;
import com.cn21.ecloud.utils.Md5Helper;

public class TempFileNamer {

    public static String tempFileName(ConfigInfo configInfo, String remotePath) {
        return new Md5Helper().getMD5String(remotePath) + "_" + configInfo.version + "_" + configInfo.id + ".tmp";
    }

}
