/*
 * Serializable share link record with share and file ids, an access code and two URLs.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class ShareLink implements Serializable {
    public long shareId;
    public long fileId;
    public String accessCode;
    public String url;
    public String accessUrl;
}
