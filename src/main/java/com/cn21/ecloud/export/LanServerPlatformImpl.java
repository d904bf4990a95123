/*
 * Answers the LAN share server's platform queries for this app: the account id and the three share
 * switches come from AppPreferences, family membership is checked through the family SDK session
 * held by FamilyManager, download folders come from StorageManager2, and service state comes from
 * CommonUtils. Each method reads the context from ApplicationEx.application, so that must be set
 * before the server calls in.
 */
package com.cn21.ecloud.export;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.FamilyService;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sharefileserver.lanplatform.LanServerPlatformImportApi;

public class LanServerPlatformImpl extends LanServerPlatformImportApi {

    /**
     * 取得云账号id
     */
    @Override
    public String getCloudId() {
        return AppPreferences.getUserName(ApplicationEx.application);
    }

    /**
     * 是否开启家庭影音共享服务
     */
    @Override
    public boolean isEnableHomeShare() {
        return AppPreferences.isFamilyShareEnable(ApplicationEx.application);
    }

    /**
     * 是否开启家庭视频共享服务
     */
    @Override
    public boolean isEnableHomeVideoShare() {
        return AppPreferences.isVideoShareEnable(ApplicationEx.application);
    }

    /**
     * 是否开启家庭相册共享服务
     */
    @Override
    public boolean isEnableHomeAlbumShare() {
        return AppPreferences.isPhotoShareEnable(ApplicationEx.application);
    }

    /**
     * 判断是否是家庭云成员
     */
    @Override
    public boolean isFamilyMember(String familyMemberId) {
        boolean isfamilymember = false;
        Session session = FamilyManager.getInstance().getSession();
        // Without a live session no request is made and the answer is false.
        if (session != null && session.isAvailable()) {
            FamilyService familyService = FamilyServiceFactory.get().createFamilyService(session);
            FamilyMember fm;
            try {
                // Membership means only that this lookup returned without throwing. A non-numeric
                // id fails Long.parseLong, and a null result fails on the field reads below; both
                // land in the catch and give false.
                fm = familyService.getFamilyMemberInfo(Long.parseLong(familyMemberId));
                Logger2.d("", "userId:" + fm.userId + " account:" + fm.account);
                isfamilymember = true;
            } catch (Exception e) {
                Logger2.d("", "Exception:" + e.getMessage());
            }
        } else {
            Logger2.d("", "session is not exist");
        }
        return isfamilymember;
    }

    /**
     * 返回DownLoad在个私有云下路径
     *
     * @param folderInternalNameSuffix
     */
    @Override
    public String getCloudDownLoadPath(String folderInternalNameSuffix) {
        // Only two suffixes map to a download type: the picture suffix gives 1 and the video
        // suffix gives 3. Any other value, null included, returns null before StorageManager2 is
        // asked.
        int type = -1;
        if ("_CT_Logic_picture_".equals(folderInternalNameSuffix)) {
            type = 1;
        } else if ("_CT_Logic_video_".equals(folderInternalNameSuffix)) {
            type = 3;
        } else {
            return null;
        }
        //根据type判断私有云下载路径
        return StorageManager2.getInstance().getDownloadPath(type);
    }

    /**
     * Checks the named service against the application context.
     */
    @Override
    public boolean IsDaemonServiceRunning(String serviceName) {
        return CommonUtils.isServiceRunning(ApplicationEx.application, serviceName);
    }
}
