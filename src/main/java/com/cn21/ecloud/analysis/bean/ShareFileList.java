/*
 * Holds a list of ShareFile entries, created empty along with the object.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

public class ShareFileList {
    public ArrayList<ShareFile> _fileList = new ArrayList<ShareFile>();
}
