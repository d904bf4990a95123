/*
 * Builds placeholder image URLs that CloudImageFetcher later resolves into real preview requests:
 * the prefix picks personal, family or corp storage and the query carries the owner id and fileId.
 * Both methods return null when netState is unknown or the current id is 0 or the login name is
 * null, so callers must handle a null URL.
 */
package com.cn21.ecloud.image;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.FamilyManager;

/***
 * 图片预览url构建
 *
 **/
public class PreviewUrlBuilder {
    /***
     * 构建预览图片url
     * @param netState
     * 0-个人云
     * 1-家庭云
     * 2-共享云（企业云）
     */
    public static String buildImageUrl(long fileId, int netState) {
        String url = null;
        if (netState == 1) {
            long curFamilyId = FamilyManager.getInstance().getFamilyId();
            if (curFamilyId != 0)
                url = String.format("http://xxoo_family?familyId=%s&fileId=%s", curFamilyId, fileId);
        } else if (netState == 0) {
            String loginName = AppGlobals.userInfoExt._loginName;
            if (loginName != null)
                url = String.format("http://xxoo_cloud?loginName=%s&fileId=%s", loginName, fileId);
        } else if (netState == 2) {
            long curCorpId = CorpManager.getInstance().getCorpId();
            if (curCorpId != 0)
                url = String.format("http://xxoo_corp?corpId=%s&fileId=%s", curCorpId, fileId);
        }

        return url;
    }

    /***
     * 构建预览图片url
     * @param netState
     * 0-个人云
     * 1-家庭云
     * 2-共享云（企业云）
     * @param tag
     * 图片标记
     */
    public static String buildTaggedImageUrl(long fileId, int netState, String tag) {
        String url = null;
        // The tag only lengthens the URL, so it changes Glide's cache key while the fetcher still
        // loads by fileId.
        if (netState == 1) {
            long curFamilyId = FamilyManager.getInstance().getFamilyId();
            if (curFamilyId != 0)
                url = String.format("http://xxoo_family?familyId=%s&fileId=%s" + "&tag=" + tag, curFamilyId, fileId);
        } else if (netState == 0) {
            String loginName = AppGlobals.userInfoExt._loginName;
            if (loginName != null)
                url = String.format("http://xxoo_cloud?loginName=%s&fileId=%s" + "&tag=" + tag, loginName, fileId);
        } else if (netState == 2 || netState == 3) {
            long curCorpId = CorpManager.getInstance().getCorpId();
            if (curCorpId != 0)
                url = String.format("http://xxoo_corp?corpId=%s&fileId=%s" + "&tag=" + tag, curCorpId, fileId);
        }

        return url;
    }
}
