/*
 * Adapts the app's PlatformService calls onto the corp SDK's CorpService, working inside one
 * company space whose id comes from corpInfo.corpId. Each implemented method makes one CorpService
 * request, usually passing that corp id, and converts the SDK bean into the app bean through
 * BeanConverter. CorpResponseException is turned into ECloudResponseException by
 * BeanConverter.toResponseException, and any other exception is rethrown unchanged. The
 * constructor sets timeouts and builds the CorpService from the session; abortService and
 * setUrlRecorder forward to that same service. Many interface methods return null or false, or do
 * nothing, without contacting the server.
 */
package com.cn21.ecloud.netapi.download;

import android.graphics.Bitmap;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.analysis.bean.AlbumFileList;
import com.cn21.ecloud.analysis.bean.AlbumList;
import com.cn21.ecloud.analysis.bean.AuditGroupMemberList;
import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;
import com.cn21.ecloud.analysis.bean.DayFlow;
import com.cn21.ecloud.analysis.bean.DoUserTaskResult;
import com.cn21.ecloud.analysis.bean.ExchangeResult;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.FreeCorpBean;
import com.cn21.ecloud.analysis.bean.GrantCoinResult;
import com.cn21.ecloud.analysis.bean.GroupMemberListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceDynamicListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceInfoV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.analysis.bean.JoinGroupSpaceResult;
import com.cn21.ecloud.analysis.bean.PhotoCoverList;
import com.cn21.ecloud.analysis.bean.PhotoFileList;
import com.cn21.ecloud.analysis.bean.PlayUrlResult;
import com.cn21.ecloud.analysis.bean.SaveFileResult;
import com.cn21.ecloud.analysis.bean.SelfMessageList;
import com.cn21.ecloud.analysis.bean.ShareFileDetails;
import com.cn21.ecloud.analysis.bean.ShareFileList;
import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.analysis.bean.Splash;
import com.cn21.ecloud.analysis.bean.SplashConfigList;
import com.cn21.ecloud.analysis.bean.TaskList;
import com.cn21.ecloud.analysis.bean.UploadFile;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.analysis.bean.UserMessage;
import com.cn21.ecloud.analysis.bean.UserOrder;
import com.cn21.ecloud.analysis.bean.UserPayResult;
import com.cn21.ecloud.analysis.bean.UserPrivilege;
import com.cn21.ecloud.analysis.bean.UserSignResult;
import com.cn21.ecloud.analysis.bean.WeiboBind;
import com.cn21.ecloud.bean.ActionRptResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.corp.netapi.CorpService;
import com.cn21.sdk.corp.netapi.CorpServiceFactory;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;

/**
 * Implements PlatformService on top of one CorpService instance. The inherited param field holds
 * the ConnectionConfig built in the constructor. Callers of the stub methods get null, false or a
 * silent return, so code that can reach this class through PlatformService has to cope with those
 * results.
 */
public class CorpNetService extends AbstractNetService<ConnectionConfig> implements PlatformService {

    /**
     * Created once in the constructor from the caller's session. Every request method goes through
     * it, and abortService and setUrlRecorder forward to it after a null check.
     */
    protected CorpService corpService;
    /**
     * Only corpId is read, and it is sent as the company id in nearly every request. If corpInfo
     * is null, any method that reads corpInfo.corpId throws NullPointerException before contacting
     * the server.
     */
    protected SpaceInfo corpInfo;
    /**
     * Holds the context last given to setUrlRecorder, so getUrlRecorder returns the caller's object
     * rather than the wrapper handed to the SDK.
     */
    HttpContext2 urlRecorder;

    /**
     * The config is filled and handed to applyParams before the SDK service is created. The
     * session goes only to the SDK factory; attachSession ignores its argument, so the service
     * keeps the session it was built with.
     */
    public CorpNetService(Session session, SpaceInfo corpInfo) {
        this.corpInfo = corpInfo;

        this.param = new ConnectionConfig();

        // The products are milliseconds, giving 15 seconds to connect, 20 to send and 30 to
        // receive.
        this.param.setDefaultConnTimeout(15 * 1000);//超时
        this.param.setDefaultSendTimeout(20 * 1000);//超时
        this.param.setDefaultRecvTimeout(30 * 1000);//超时
        // The three timeouts are set before the config is passed to the base class here.
        applyParams(this.param);
        // The factory is reached through its get() accessor, and the service it returns is the one
        // that all later requests and aborts use.
        corpService = CorpServiceFactory.get().createCorpService(session);
    }

    /**
     * Does nothing: the session given to the constructor stays in use for the life of this object.
     */
    @Override
    public void attachSession(ApiSession session) {

    }

    /**
     * Aborts the SDK service first and then runs the base class abort, so both layers are stopped.
     */
    @Override
    public void abortService() {
        // The null check keeps the base class abort reachable even when no SDK service exists.
        if (corpService != null) {
            corpService.abortService();
        }

        super.abortService();
    }

    /**
     * Fetches the current user from the SDK and converts it to the app's UserInfo bean.
     */
    @Override
    public UserInfo getUserInfo() throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toUserInfo(corpService.getUserInfo());
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lists files in a corp folder. Only folderId, mediaType, orderBy, descending, pageNum and
     * pageSize affect the request; recursive, fileType, iconOption and mediaAttr are ignored. No
     * file name is sent and the fourth argument is false. For example, folderId 0, mediaType 0 and
     * descending true give listCompanyFiles(corpId, corpFolderId, null, false, null, null, null,
     * order, "DESC", pageNum, pageSize).
     */
    @Override
    public FileList searchFiles(long folderId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        try {
            // A folderId of 0 is swapped for the corp folder id held by CorpManager; any other id
            // is used as is. CorpManager.getInstance() is only reached when folderId is 0.
            Long listFolderId =  folderId == 0 ? CorpManager.getInstance().getCorpFolderId() : folderId;
            // A mediaType of 0 is sent as null rather than 0; any other value, such as 2, is sent
            // unchanged.
            Integer mediaFilter = mediaType == 0 ? null : mediaType;
            // The orderBy string is mapped to the numeric sort code the SDK expects.
            int order = CommonUtils.getSortOrderCode(orderBy);
            // descending is unboxed, so a null value throws NullPointerException before any request is
            // made. true sends "DESC" and false sends "ASC".
            String sort = descending ? "DESC" : "ASC";

            // pageNum and pageSize are passed through as Integer objects, so null values reach the
            // SDK as null.
            return BeanConverter.toFileList(corpService.listCompanyFiles(corpInfo.corpId, listFolderId, null, false, mediaFilter, null, null,
                    order, sort, pageNum, pageSize));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Unlike searchFiles, folderId is sent as given, so 0 is not replaced, and mediaType 0 is sent
     * as 0 rather than null. The fourth argument is true, the sort is fixed at code 3 with "DESC",
     * and both paging arguments are null. recursive, iconOption, mediaAttr, pageNum and pageSize
     * do not reach the request.
     */
    @Override
    public FileList listFilesByType(long folderId, int recursive, int iconOption, int mediaType, int mediaAttr, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFileList(corpService.listCompanyFiles(corpInfo.corpId, folderId, null, true, mediaType, null, null,
                    3, "DESC", null, null));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the SDK's URL string without conversion.
     */
    @Override
    public String getDownloadUrl(long fileId) throws ECloudResponseException, IOException, CancellationException {
        try {
            // Every download-URL call of this class makes this same SDK request. Only fileId and the
            // current corp vary, so their other arguments do not change the result.
            return corpService.getFileDownloadUrl(fileId, 1L, corpInfo.corpId, null);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * shortUrl and flag are ignored.
     */
    @Override
    public String getDownloadUrl(long fileId, boolean shortUrl, String flag) throws ECloudResponseException, IOException, CancellationException {
        try {
            return corpService.getFileDownloadUrl(fileId, 1L, corpInfo.corpId, null);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * downloadType, shareId, groupSpaceId, shortUrl and flag are ignored; the request uses the
     * fixed value 1L in the second position whatever downloadType holds.
     */
    @Override
    public String getDownloadUrl(long fileId, long downloadType, Long shareId, Long groupSpaceId, boolean shortUrl, String flag) throws ECloudResponseException, IOException, CancellationException {
        try {
            return corpService.getFileDownloadUrl(fileId, 1L, corpInfo.corpId, null);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The only request in this class that carries no corp id; all four arguments are passed
     * straight to the SDK.
     */
    @Override
    public FreeCorpBean createFreeCorp(String corpName, String managerName, String managerEmail, String managerMobile) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFreeCorpBean(corpService.createFreeCorp(corpName, managerName, managerEmail, managerMobile));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Creates the folder under parentFolderId inside the current corp and converts the returned
     * SDK folder.
     */
    @Override
    public Folder createFolder(long parentFolderId, String folderName) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.createCompanyFolder(corpInfo.corpId, parentFolderId, folderName));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * relativePath is ignored, so this makes the same request as the two-argument overload.
     */
    @Override
    public Folder createFolder(long parentFolderId, String relativePath, String folderName) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.createCompanyFolder(corpInfo.corpId, parentFolderId, folderName));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Only parentFolderId, fileName, size and md5 are sent, with 1 and null fixed in the second
     * and third positions. baseFileId, lastWrite, localPath, opertype, flag and resumePolicy do
     * not reach the SDK.
     */
    @Override
    public UploadFile initUpload(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toUploadFile(corpService.createUploadFile(corpInfo.corpId, 1, null, parentFolderId, fileName, size, md5));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns null without sending any request.
     */
    @Override
    public UploadFile initLogUpload(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Uses the same renameCompanyFile request as renameFile, because the SDK renames folders and
     * files through one call.
     */
    @Override
    public Folder renameFolder(long folderId, String destFolderName) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.renameCompanyFile(corpInfo.corpId, folderId, destFolderName);
            // the rename call returns nothing, so the result is built from the given id and name
            com.cn21.sdk.corp.netapi.bean.Folder folder = new com.cn21.sdk.corp.netapi.bean.Folder();
            folder.id = folderId;
            folder.name = destFolderName;
            return BeanConverter.toFolder(folder);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The returned File carries only the given id and new name; every other field keeps the SDK
     * bean's default, so callers needing size or dates must fetch the file again.
     */
    @Override
    public File renameFile(long fileId, String destFileName) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.renameCompanyFile(corpInfo.corpId, fileId, destFileName);
            com.cn21.sdk.corp.netapi.bean.File file = new com.cn21.sdk.corp.netapi.bean.File();
            file.id = fileId;
            file.name = destFileName;
            return BeanConverter.toFile(file);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns without sending any request.
     */
    @Override
    public void moveFiles(List<String> fileIds, String destFolderName, long destParentFolderId) throws ECloudResponseException, IOException, CancellationException {

    }

    /**
     * The single id is wrapped in a one-element list because the SDK delete call takes a list.
     */
    @Override
    public void deleteFile(long fileId) throws ECloudResponseException, IOException, CancellationException {
        try {
            List<Long> idList = new ArrayList<>();
            idList.add(fileId);
            corpService.deleteCompanyFile(corpInfo.corpId, idList);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Deletes several items in one request after converting the string ids to Long.
     */
    @Override
    public void deleteFiles(List<String> fileIds) throws ECloudResponseException, IOException, CancellationException {
        try {
            List<Long> idLong = new ArrayList<>();
            // Each id is parsed with Long.valueOf, so ["12", "34"] becomes [12, 34]. A non-numeric
            // entry throws NumberFormatException before the request and is rethrown by the second
            // catch. A null list throws NullPointerException, and an empty list is sent as an
            // empty list.
            for (int i = 0; i < fileIds.size(); i++) {
                String s = fileIds.get(i);
                idLong.add(Long.valueOf(s));
            }
            corpService.deleteCompanyFile(corpInfo.corpId, idLong);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns null without sending any request, as do the other share, sign-in and profile methods
     * below that only return null.
     */
    @Override
    public PlayUrlResult getPlayUrl(long fileId, long definition, long protocolType) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public ShareFileList listShareFiles(int includeFolder, int pageNum, int pageSize, int iconOption) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public BeSharedFileList listBeSharedFiles(int includeFolder, int pageNum, int pageSize, int iconOption) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void shareFile(long fileId, String shareMobile, String shareEmail) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void cancelShareFile(Long shareId, Long fileId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void activateShare(Long shareId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public UserSignResult signIn() throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Fetches the extended user profile from the SDK and converts it to UserInfoExt.
     */
    @Override
    public UserInfoExt getCurrentUserInfoExt() throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toUserInfoExt(corpService.getUserInfoExt());
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public UserInfoExt updateSafeMobile(String safeMobile, String safeMobileVerifyCode) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Sends the new nickname and returns the profile the SDK gives back, converted to UserInfoExt.
     */
    @Override
    public UserInfoExt updateNickname(String nickname) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toUserInfoExt(corpService.updateUserNickName(nickname));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void userVerifyApply(String mobile) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void getSafeAccessKey() throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void safeAccessKeyLogin(String accessKey) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void getCancelBindCode() throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void cancelSafeMobile(String cancelKey) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void sendFeedback(String clientType, String networkAccessMode, String telecomsOperator, String name, String mobile, String email, String qq, String feedback) throws ECloudResponseException, IOException, CancellationException {

    }

    /**
     * Returns null rather than an empty list.
     */
    @Override
    public List<WeiboBind> getWeiboBinds() throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public String getMicroblogShareFileMsg(long fileId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void microblogShareFile(long fileId, String shareFileMsg, String microblogCode) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public ExchangeResult exchangeCoin(String receiveCode) throws CancellationException, ECloudResponseException, IOException {
        return null;
    }

    @Override
    public TaskList getTaskList() throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void cancelGroupSpace(long groupSpaceId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public Boolean transGroupSpaceFile(long fileId,long dstParentFolderId,long dstGroupSpaceId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public Boolean setStarFile(long fileId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public Boolean cancelStarFile(long fileId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void cancelStarFiles(List<String> fileIds) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public FileList listStarFiles(int fileType, int iconOption, int pageNum, int pageSize, Long orderFieldType, String orderOrientation) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void bindQrCode(String qrCode) throws ECloudResponseException, IOException, CancellationException {

    }

    /**
     * folderPath is ignored; the folder is looked up by folderId alone within the current corp.
     */
    @Override
    public Folder getFolderInfo(Long folderId, String folderPath) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.getCompanyFolderInfo(corpInfo.corpId ,folderId));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * filePath, mediaAttr and iconOption are ignored; only fileId and the corp id are sent.
     */
    @Override
    public File getFileInfo(Long fileId, String filePath,int mediaAttr,int iconOption) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFile(corpService.getCompanyFileInfo(corpInfo.corpId ,fileId));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The extra pathList, parentFolderId and fileName arguments are ignored, so this makes the
     * same request as the four-argument overload.
     */
    @Override
    public File getFileInfo(Long fileId, String filePath,int mediaAttr,int iconOption,int pathList,Long parentFolderId,String fileName) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFile(corpService.getCompanyFileInfo(corpInfo.corpId ,fileId));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public ActionRptResult reportAction(HttpEntity entity) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public SplashConfigList getSplashConfigList() throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public Splash getSplash(String url) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public ShareLink createShareLink(long fileId, Short shareType) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void copyShareFile(long sharedFileId, Long parentFolderId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public SaveFileResult saveShareFile(long shareId, String verifyCode, String accessCode) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * destParentFolderId is not sent; the target folder position of the request is null and the
     * second argument is fixed at 1L.
     */
    @Override
    public void batchSaveFile(List<String> fileIdList,String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
        try {
            // Ids are parsed the same way as in deleteFiles, so a bad entry fails before the
            // request. This call differs from groupBatchSaveFile only in its last argument: 1
            // here, null there.
            List<Long> fileIds = new ArrayList<>();
            for (int i = 0; i < fileIdList.size(); i++) {
                String s = fileIdList.get(i);
                fileIds.add(Long.valueOf(s));
            }
            corpService.saveCompanyFile(corpInfo.corpId, 1L, fileIds,null,1);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public FileList listShareFilesDir(long folderId, long shareId, int iconOption, int mediaType, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Same parsing and request as batchSaveFile except for a null last argument;
     * destParentFolderId is ignored here too.
     */
    @Override
    public void groupBatchSaveFile(List<String> fileIdList,String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
        try {
            List<Long> fileIds = new ArrayList<>();
            for (int i = 0; i < fileIdList.size(); i++) {
                String s = fileIdList.get(i);
                fileIds.add(Long.valueOf(s));
            }
            corpService.saveCompanyFile(corpInfo.corpId, 1L, fileIds,null,null);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public FileList searchGroupFiles(long groupSpaceId, String likeFileName, String orderBy, boolean descending, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * The bitmap is handed to the SDK unchanged, and the profile it returns is converted to
     * UserInfoExt.
     */
    @Override
    public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toUserInfoExt(corpService.uploadUserHeadPortrait(bitmap));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public UserMessage getUserMessage(long source, long readStatus, long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }
    
    @Override
    public void messageArrive(String messageId, Long preInsert) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public GrantCoinResult grantCoin(String taskId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * taskId is ignored; the method always makes the submitUserAgree request.
     */
    @Override
    public DoUserTaskResult doUserTask(String taskId) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.submitUserAgree();
            // The SDK call returns nothing, so a result bean is built here. It is only reached
            // when the request did not throw, and its result is set to "1".
            DoUserTaskResult bean = new DoUserTaskResult();
            bean.result = "1";
            return bean;
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Group-space methods from here on return null, false or nothing without contacting the
     * server.
     */
    @Override
    public GroupSpaceListV2 searchGroupSpaces(String searchKey, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceV2 createGroupSpace(String folderId, String groupName, long publicLevel, long enterLevel, long rejectGroupNotice, long groupIconId, String memo) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceListV2 listGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceInfoV2 getGroupSpaceInfo(String groupSpaceId, String groupNumber, Long roleFlag, Long memberFlag) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void updateGroupSpaceInfo(long groupSpaceId, String name, Long publicLevel, Long enterLevel, Long rejectGroupNotice, Long groupIconId, String memo, String notice) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long groupSpaceId, Long lastDynamicId, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void cancelGroupSpaceV2(long groupSpaceId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void exitGroupSpace(long groupSpaceId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public JoinGroupSpaceResult joinGroupSpace(long groupSpaceId, String confirm) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public AuditGroupMemberList listAuditGroupMembers(long groupSpaceId, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void auditGroupMember(long groupSpaceId, String taskId, long status) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public GroupMemberListV2 getGroupMemberDetails(long groupSpaceId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupMemberListV2 listGroupMembers(long groupSpaceId, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void addGroupMembers(long groupSpaceId, List<String> addMemberList) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void removeGroupMembers(long groupSpaceId, List<String> delMemberList) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void updateMemberRole(long groupSpaceId, String userAccount, long role) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void updateMemberInfo(long groupSpaceId, String userAccount, Long role, String userName) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void reportGroupFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public FileList searchFilesInFolder(long folderId, long groupSpaceId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public FileList listGroupTop(long groupSpaceId, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Returns false without sending any request.
     */
    @Override
    public boolean updateGroupTopFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, CancellationException {
        return false;
    }

    /**
     * Searches by name within the corp. Unlike searchFiles, a folderId of 0 is sent as null
     * instead of the corp folder id, and the fourth argument is true. For example, folderId 0,
     * fileName "a", mediaType 0 and descending false give listCompanyFiles(corpId, null, "a",
     * true, null, null, null, order, "ASC", pageNum, pageSize).
     */
    @Override
    public FileList searchFilesByName(long folderId, String fileName, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        try {
            // CorpManager is not consulted here, so 0 always becomes null.
            Long listFolderId = folderId == 0 ? null : folderId;
            Integer mediaFilter = mediaType == 0 ? null : mediaType;
            int order = CommonUtils.getSortOrderCode(orderBy);
            // descending is unboxed, so null throws NullPointerException before the request.
            String sort = descending ? "DESC" : "ASC";
            return BeanConverter.toFileList(corpService.listCompanyFiles(corpInfo.corpId, listFolderId, fileName, true, mediaFilter, null, null,
                order, sort, pageNum, pageSize));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns null rather than an empty list.
     */
    @Override
    public List<UserInfoExt> listUserInfos(String accounts) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceListV2 listJoinedGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public ShareFileDetails getShareFileDetails(long shareId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public BeSharedFile getBeSharedFile(long shareId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void bindFamilyQrCode(String qrCode, String e189AccessToken) throws ECloudResponseException, IOException, CancellationException {

    }

    /**
     * Photo and album methods from here on return null or do nothing without contacting the
     * server.
     */
    @Override
    public PhotoCoverList listPhotoCovers(String beginDate, String endDate, long timeType) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public PhotoFileList listPhotos(String beginDate, String endDate, long phType, long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void setShootTime(List<String> fileIdList, String shootTime) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public Album createAlbum(String albumName, String albumMemo) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public AlbumList listAlbums(long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public AlbumFileList listAlbumFiles(long albumId, String beginTime, String endTime, long phType, long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public Album getAlbumDetail(long albumId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void modifyAlbumInfo(long albumId, String name, String memo) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void deleteAlbum(long albumId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void setAlbumCover(long albumId, long phFileId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void addFileToAlbum(List<String> fileIdList, long albumId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void removeAlbumFiles(List<String> fileIdList, long albumId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void moveAlbumFiles(List<String> fileIds, long sourceAlbumId, long targetAlbumId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void relateToAlbum(long phFileId, long albumId) throws ECloudResponseException, IOException, CancellationException {

    }

    /**
     * Returns null without sending any request; none of the device arguments are used.
     */
    @Override
    public SelfMessageList listSelfMessages(String msgFlag, String clientType, String version, String clientSn, String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String imsi, String channelId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void copyFilesToGroup(List<String> fileIds, long groupSpaceId, long destParentFolderId) throws ECloudResponseException, IOException, CancellationException {

    }

    /**
     * Account, flow and payment methods from here on return null without sending any request.
     */
    @Override
    public UserPrivilege getUserPrivilege(String num, long size) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public DayFlow getDayFlow() throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public UserOrder createOrder(long contractId, long realPayMoney, long payType, long payModeId, String bankId, String remarks) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public UserPayResult getPayResult(long earnedYunbi) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void setUrlRecorder(HttpContext2 urlRecorder) {
        // The raw context is kept for getUrlRecorder. The SDK gets a new CorpHttpContext2 built
        // around this service, not urlRecorder itself. Passing null clears the context on both
        // sides.
        this.urlRecorder = urlRecorder;
        // With no SDK service, only the local field is updated.
        if (corpService != null) {
            corpService.setHttpContext(urlRecorder == null ? null : new CorpHttpContext2(this));
        }
    }

    @Override
    public HttpContext2 getUrlRecorder() {
        // Returns null until setUrlRecorder has been called with a non-null context.
        return urlRecorder;
    }

}
