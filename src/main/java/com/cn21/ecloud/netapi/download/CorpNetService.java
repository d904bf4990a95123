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
 * Adapts the PlatformService calls onto the SDK's CorpService, always scoped to corpInfo.corpId.
 * Each call that reaches the SDK converts CorpResponseException into ECloudResponseException
 * through BeanConverter and rethrows every other exception unchanged. Members with no SDK call
 * here return null or false, or do nothing.
 */
public class CorpNetService extends AbstractNetService<ConnectionConfig> implements PlatformService {

    protected CorpService corpService;
    protected SpaceInfo corpInfo;
    /**
     * Holds the context last given to setListener, so getProgress returns the caller's object
     * rather than the wrapper handed to the SDK.
     */
    HttpContext2 httpContext3;

    /**
     * The session goes only to the SDK service built here. attachSession ignores later sessions,
     * so a new session needs a new instance.
     */
    public CorpNetService(Session session, SpaceInfo corpInfo) {
        this.corpInfo = corpInfo;

        // The timeouts must be set on param before applyParams, or the applied config misses them.
        // Values are in milliseconds: 15 * 1000 = 15000 ms connect, 20000 ms send, 30000 ms
        // receive.
        this.param = new ConnectionConfig();

        this.param.setDefaultConnTimeout(15 * 1000);//超时
        this.param.setDefaultSendTimeout(20 * 1000);//超时
        this.param.setDefaultRecvTimeout(30 * 1000);//超时
        applyParams(this.param);
        corpService = CorpServiceFactory.get().createCorpService(session);
    }

    /**
     * Intentionally empty: the SDK service keeps the session from the constructor.
     */
    @Override
    public void attachSession(ApiSession session) {

    }

    /**
     * Aborts the SDK service first, then the base service, so both stop. The null check keeps the
     * base abort reachable if the SDK service was never created.
     */
    @Override
    public void abortService() {
        if (corpService != null) {
            corpService.abortService();
        }

        super.abortService();
    }

    @Override
    public UserInfo getUserInfo() throws ECloudResponseException, IOException, CancellationException {
        // Catching Exception and rethrowing it unchanged compiles because of Java's precise
        // rethrow: only the checked types the try body can throw are rethrown, so the throws
        // clause still holds. A call added here that throws another checked type must be declared
        // or handled.
        try {
            return BeanConverter.toUserInfo(corpService.getUserInfo());
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public FileList searchFiles(long folderId, int fileType, int startNumber, int endNumber, int mediaType, int pageNum, String name, Boolean isDesc, Integer pageSize, Integer count) throws ECloudResponseException, IOException, CancellationException {
        try {
            // A folderId of 0 stands for the corp root, so CorpManager's corp folder id replaces
            // it; any other id is sent as given. A mediaType of 0 becomes null, so no media filter
            // is sent; for example, 0 sends null and 2 sends 2.
            Long key =  folderId == 0 ? CorpManager.getInstance().getCorpFolderId() : folderId;
            Integer value = mediaType == 0 ? null : mediaType;
            int order = CommonUtils.getSortOrderCode(name);
            // isDesc is unboxed, so a null value throws NullPointerException before any request is
            // made. true sends "DESC" and false sends "ASC".
            String sort = isDesc ? "DESC" : "ASC";

            return BeanConverter.toFileList(corpService.listCompanyFiles(corpInfo.corpId, key, null, false, value, null, null,
                    order, sort, pageSize, count));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public FileList listFilesByType(long folderId, int fileType, int startNumber, int endNumber, int mediaType, int pageNum, int filterType) throws ECloudResponseException, IOException, CancellationException {
        try {
            // Always sorts by order code 3, descending, and sends null for both paging values, so
            // the SDK's defaults apply.
            return BeanConverter.toFileList(corpService.listCompanyFiles(corpInfo.corpId, folderId, null, true, endNumber, null, null,
                    3, "DESC", null, null));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public String getShareCodeByFile(long fileId) throws ECloudResponseException, IOException, CancellationException {
        try {
            // getShareCodeByFile, getShareUrl and getDownloadUrl all make this same SDK request.
            // Only fileId and the current corp vary, so their other arguments do not change the
            // result.
            return corpService.getFileDownloadUrl(fileId, 1L, corpInfo.corpId, null);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public String getShareUrl(long fileId, boolean flag, String code) throws ECloudResponseException, IOException, CancellationException {
        try {
            return corpService.getFileDownloadUrl(fileId, 1L, corpInfo.corpId, null);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public String getDownloadUrl(long fileId, long folderId, Long rev, Long md5, boolean flag, String fileMd5) throws ECloudResponseException, IOException, CancellationException {
        try {
            return corpService.getFileDownloadUrl(fileId, 1L, corpInfo.corpId, null);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public FreeCorpBean getFreeCorpInfo(String error, String enterpriseEmail, String enterpriseName, String corpScore) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFreeCorpBean(corpService.createFreeCorp(error, enterpriseEmail, enterpriseName, corpScore));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public Folder getFolderByPath(long id, String path) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.createCompanyFolder(corpInfo.corpId, id, path));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public Folder getFolderInfo(long id, String name, String error) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.createCompanyFolder(corpInfo.corpId, id, error));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public UploadFile initUpload(long id, Long uploadSize, String length, long name, String fileName, long md5, String contentType, Long fileMd5, String size, Long file) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toUploadFile(corpService.createUploadFile(corpInfo.corpId, 1, null, id, length, name, fileName));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public UploadFile initMultipartUpload(long id, Long uploadSize, String length, long name, String fileName, long md5, String contentType, Long fileMd5, String size, Long file) throws ECloudResponseException, IOException, CancellationException {
        // Always returns null, so callers must handle a null upload.
        return null;
    }

    @Override
    public Folder getFolderByName(long id, String name) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.renameCompanyFile(corpInfo.corpId, id, name);
            // the rename call returns nothing, so the result is built from the given id and name
            com.cn21.sdk.corp.netapi.bean.Folder folder = new com.cn21.sdk.corp.netapi.bean.Folder();
            folder.id = id;
            folder.name = name;
            return BeanConverter.toFolder(folder);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public File getFileByPath(long id, String path) throws ECloudResponseException, IOException, CancellationException {
        try {
            // The bean is built only after the rename returns without an exception. It carries
            // just the given id and path as its name; every other field keeps its default.
            corpService.renameCompanyFile(corpInfo.corpId, id, path);
            com.cn21.sdk.corp.netapi.bean.File file = new com.cn21.sdk.corp.netapi.bean.File();
            file.id = id;
            file.name = path;
            return BeanConverter.toFile(file);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void copyFiles(List<String> idList, String targetFolderId, long id) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void cancelShare(long shareAccessCode) throws ECloudResponseException, IOException, CancellationException {
        try {
            // The delete call takes a list, so the single id is wrapped in a one-element list.
            List<Long> idList = new ArrayList<>();
            idList.add(shareAccessCode);
            corpService.deleteCompanyFile(corpInfo.corpId, idList);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void deleteFiles(List<String> idList) throws ECloudResponseException, IOException, CancellationException {
        try {
            // Every id is parsed before any request is sent. A null or non-numeric entry throws
            // NumberFormatException, which the generic catch rethrows, and nothing is deleted. An
            // empty input sends an empty list.
            List<Long> idLong = new ArrayList<>();
            for (int i = 0; i < idList.size(); i++) {
                String s = idList.get(i);
                idLong.add(Long.valueOf(s));
            }
            corpService.deleteCompanyFile(corpInfo.corpId, idLong);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public PlayUrlResult getPlayUrl(long id, long folderId, long rev) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public ShareFileList listShareFiles(int pageNum, int pageSize, int order, int count) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public BeSharedFileList listBeSharedFiles(int pageNum, int pageSize, int folderId, int fileId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void inviteMember(long circleId, String error, String phone) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void updateFileStatus(Long fileId, Long status) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void cancelTask(Long error) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public UserSignResult signIn() throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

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
    public UserInfoExt getUserInfoExt(String userId, String phone) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public UserInfoExt getUserInfoByPhone(String userPhone) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toUserInfoExt(corpService.updateUserNickName(userPhone));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void unbindWeibo(String weiboId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void refreshUserCache() throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void logoutDevice(String pushId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void resetSessionState() throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void sendVerifyCode(String familyId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void updateGroupSpace(String fileId, String fileName, String parentId, String error, String inviteCode, String fileSize, String pageNum, String resolution) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public List<WeiboBind> getWeiboBinds() throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public String getCoverUrl(long fileId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void updateMemberInfo(long circleId, String familyRemark, String remark) throws ECloudResponseException, IOException, CancellationException {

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
    public void removeFromAlbum(long albumId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public Boolean checkPermission(long type,long targetId,long shareId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public Boolean isFavorite(long fileId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public Boolean isShared(long fileId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void restoreFiles(List<String> idList) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public FileList listFiles(int fileType, int startNumber, int endNumber, int mediaType, Long folderId, String fileName) throws ECloudResponseException, IOException, CancellationException {
        // Always returns null, so callers must handle a null list.
        return null;
    }

    @Override
    public void bindWeibo(String weiboId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public Folder createFolder(Long fileId, String fileName) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.getCompanyFolderInfo(corpInfo.corpId ,fileId));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public File createFile(Long fileId, String fileName,int fileType,int source) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFile(corpService.getCompanyFileInfo(corpInfo.corpId ,fileId));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public File createFileEx(Long fileId, String fileName,int fileType,int source,int fileSize,Long error,String inviteCode) throws ECloudResponseException, IOException, CancellationException {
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
    public Splash getSplash(String splashId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public ShareLink createShareLink(long shareId, Short pageNum) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void updateFileInfo(long shareId, Long isPrivate) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public SaveFileResult saveFile(long targetFileId, String folderName, String fileList) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void batchRename(List<String> fileList,String path) throws ECloudResponseException, IOException, CancellationException {
        try {
            // Ids are parsed the same way as in deleteFiles, so a bad entry fails before the
            // request. This call differs from batchDelete only in its last argument: 1 here, null
            // there.
            List<Long> fileIds = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                String s = fileList.get(i);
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
    public FileList listFilesWithFilter(long page, long pageSize, int targetFileId, int folderName, String fileList, Boolean filter, Integer fileType, Integer fileSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void batchDelete(List<String> fileList,String path) throws ECloudResponseException, IOException, CancellationException {
        try {
            // Parsing happens first, so one bad id stops the whole batch before anything is sent.
            List<Long> fileIds = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                String s = fileList.get(i);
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
    public FileList listFolderFiles(long page, String pageSize, String targetFileId, boolean folderName, int fileList, int filter) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public UserInfoExt uploadAvatar(Bitmap filePath) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toUserInfoExt(corpService.uploadUserHeadPortrait(filePath));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public UserMessage getUserMessage(long filePath, long pageSize, long pageNum, long filter) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }
    
    @Override
    public void bindAccount(String weiboAppId, Long isCompare) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public GrantCoinResult grantCoin(String inviteCode) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public DoUserTaskResult doUserTask(String maxNum) throws ECloudResponseException, IOException, CancellationException {
        try {
            // If the submit fails, it throws before the bean exists, so a returned result is
            // always "1".
            corpService.submitUserAgree();
            DoUserTaskResult bean = new DoUserTaskResult();
            bean.result = "1";
            return bean;
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public GroupSpaceListV2 searchGroupSpaces(String maxNum, int phoneNum, int unitCode) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceV2 createGroupSpace(String circlePhotoResourceId, String circleDesc, long coopContractCode, long circleType, long contractCode, long fileCount, String isPhotoPerfected) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceListV2 listGroupSpaces(int pageSize, int pageNum) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceInfoV2 getGroupSpaceInfo(String pageSize, String phone, Long pwd, Long maxNum) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void updateShareSetting(long phoneNum, String url, Long maxNum, Long unitCode, Long isPublic, Long code, String shareMode, String access) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long accessCode, Long familyId, int shareMode, int type) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void addFavorite(long srcId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void removeFavorite(long fileIds) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public JoinGroupSpaceResult joinGroupSpace(long accessCode, String community) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public AuditGroupMemberList listAuditGroupMembers(long clientId, int sendNum, int filter) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void renameFile(long phone, String prop, long phone1) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public GroupMemberListV2 getGroupMemberDetails(long phoneNum) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupMemberListV2 listGroupMembers(long startNumber, int photoResourceId, int prop) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void removeMembers(long desc, List<String> memberList) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void batchAddFavorites(long orderName, List<String> startNumber) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void updateFileRemark(long phoneNum, String phone, long accessCode) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void updateMemberRole(long rid, String remark, Long imgId, String starLevel) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void setCoverPhoto(long albumId, long phoneNum, long rid) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public FileList searchFilesInFolder(long shareId, long albumId, int phone, int remark, int desc, int prop, int code, String accessCode, Boolean starLevel, Integer resultType, Integer isMedal) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public FileList listRecentFiles(long listUrl, int startNumber, int permissionSettings) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public boolean isMember(long srcId, long phoneNum, long accessCode) throws ECloudResponseException, IOException, CancellationException {
        // Always reports false, whatever the arguments.
        return false;
    }

    @Override
    public FileList searchFilesByName(long listUrl, String hasMoreData, int shareId, int pwd, int earnedYunbi, int pwdExpireTime, int phoneNum, String schedule, Boolean isSymphony, Integer installments, Integer phone) throws ECloudResponseException, IOException, CancellationException {
        try {
            // Unlike searchFiles, a folder value of 0 becomes null here rather than the corp
            // folder id. A media value of 0 also becomes null.
            Long key = listUrl == 0 ? null : listUrl;
            Integer value = pwdExpireTime == 0 ? null : pwdExpireTime;
            int order = CommonUtils.getSortOrderCode(schedule);
            // isSymphony is unboxed, so null throws NullPointerException before the request.
            String sort = isSymphony ? "DESC" : "ASC";
            return BeanConverter.toFileList(corpService.listCompanyFiles(corpInfo.corpId, key, hasMoreData, true, value, null, null,
                order, sort, installments, phone));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public List<UserInfoExt> listUserInfos(String userIdList) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceListV2 listJoinedGroupSpaces(int phone, int album) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public ShareFileDetails getShareFileDetails(long shareId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public BeSharedFile getBeSharedFile(long fileId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void updateUserInfo(String category, String nickName) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public PhotoCoverList listPhotoCovers(String album, String rid, long number) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public PhotoFileList listPhotos(String desc, String code, long albumId, long accessCode, long hasMoreDynamic) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void batchShare(List<String> photoList, String phone) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public Album getAlbum(String prop, String rid) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public AlbumList listAlbums(long resId, long rid) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public AlbumFileList listAlbumFiles(long click, String resourceId, String imagePath, long phoneNum, long albumId, long albumCount) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public Album getAlbumDetail(long pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void modifyFileMeta(long phoneNum, String resId, String fileId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void emptyTrash(long shareId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void cancelTransfer(long desc, long shareId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void recycleFiles(List<String> idList, long albumName) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void batchRemoveFavorites(List<String> timeStamp, long videoId) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void moveFiles(List<String> idList, long accessCode, long photoList) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public void updateAlbumName(long resName, long value) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public SelfMessageList listSelfMessages(String accessCode, String number, String phoneStatus, String cid, String pwd, String code, String expireTime, String level, String pageNum, String type, String index) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void addFilesToAlbum(List<String> url, long value, long phoneNum) throws ECloudResponseException, IOException, CancellationException {

    }

    @Override
    public UserPrivilege getUserPrivilege(String num, long size) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public DayFlow getDayFlow() throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public UserOrder createOrder(long market, long prop, long yunbi, long earnedYunbi, String account, String count) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public UserPayResult getPayResult(long earnedYunbi) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public void setUrlRecorder(HttpContext2 urlRecorder) {
        // The raw context is kept for getProgress. The SDK gets a new CorpHttpContext2 built
        // around this service, not httpContext2 itself. Passing null clears the context on both
        // sides.
        httpContext3 = urlRecorder;
        if (corpService != null) {
            corpService.setHttpContext(urlRecorder == null ? null : new CorpHttpContext2(this));
        }
    }

    @Override
    public HttpContext2 getUrlRecorder() {
        // Returns null until setListener has been called with a non-null context.
        return httpContext3;
    }

}
