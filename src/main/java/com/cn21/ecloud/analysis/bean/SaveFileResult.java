/*
 * Result of a save operation, holding only the target folder id.
 */
package com.cn21.ecloud.analysis.bean;

public class SaveFileResult {
    public long targetFolderId;  //目标文件夹ID
}
