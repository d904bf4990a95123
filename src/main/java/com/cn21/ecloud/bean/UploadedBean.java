/*
 * Holds an uploaded local file's path, its hash and its upload time in milliseconds.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;

/**
 * 已上传过的本地图片记录
 */
public class UploadedBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileLocalPath;
    public String fileHash;
    public long uploadTimeMs;
}
