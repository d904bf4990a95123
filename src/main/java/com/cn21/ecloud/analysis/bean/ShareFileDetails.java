/*
 * Details of one share: type, status, counters, sharer, receivers, review status, access code and
 * link.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareFileDetails {
    public long shareType;//分享类型
    public long status;//分享状态
    public long viewCount;
    public long downCount;
    public long dumpCount;
    public Sharer sharer;
    /**
     * Starts at -1 rather than 0, so a value never assigned differs from zero.
     */
    public long reviewStatus = -1;//分享链接审核状态
    public List<Receiver> receivers = new ArrayList<Receiver>();
    public String accessCode;
    public String shareUrl;

    /**
     * Inner, not static like Receiver, so a Sharer can only be created through a ShareFileDetails
     * instance.
     */
    public class Sharer implements Serializable {
        public String userAccount;
        public String nickname;
        public String headPortraitUrl;
    }

    public static class Receiver implements Serializable {
        public String userAccount;
        public String nickname;
        public String headPortraitUrl;
    }

}
