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
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.FamilyService;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.HttpContext;

import org.apache.http.Header;

/**
 * Adapts the PlatformService calls onto the family SDK's FamilyService, always scoped to the
 * family currently held by FamilyManager. Calls the family space has no counterpart for return
 * null (or do nothing), as in CorpNetService.
 */
public final class FamilyDownloader2 extends AbstractNetService<ConnectionConfig> implements PlatformService {

    private final FamilyService familyService;
    private HttpContext2 httpContext;

    public FamilyDownloader2(Session session) {
        param = new ConnectionConfig();
        param.setDefaultConnTimeout(15 * 1000);
        param.setDefaultSendTimeout(20 * 1000);
        param.setDefaultRecvTimeout(60 * 1000);
        applyParams(param);
        familyService = FamilyServiceFactory.get().createFamilyService(session);
    }

    private static long familyId() {
        return FamilyManager.getInstance().getFamilyId();
    }

    /**
     * Stops whatever the SDK service is still running; the task that used it is done.
     */
    public void release() {
        if (familyService != null) {
            familyService.abortService();
        }
    }

    /**
     * AbstractNetService's constructor runs this (through reset) before familyService is set, so
     * the SDK service is skipped while it is still null.
     */
    @Override
    public void abortService() {
        if (familyService != null) {
            familyService.abortService();
        }
        super.abortService();
    }

    @Override
    public Header[] getLastResponseHeaders(String headerName) {
        return familyService.getLastResponseHeaders(headerName);
    }

    /**
     * The SDK gets a context that forwards each URL to the listener set here; null detaches it.
     */
    @Override
    public void setUrlRecorder(HttpContext2 urlRecorder) {
        httpContext = urlRecorder;
        familyService.setHttpContext(urlRecorder == null ? null : new HttpContext() {
            @Override
            public void setUrl(String url) {
                super.setUrl(url);
                if (httpContext != null) {
                    httpContext.setUrl(url);
                }
            }
        });
    }

    @Override
    public HttpContext2 getUrlRecorder() {
        return httpContext;
    }

    @Override
    public UserInfoExt getUserInfoExt(String accessToken, String modifyTime) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public void updateUserInfo(String name, String value) throws IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public UserInfo getUserInfo() throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public UserSignResult signIn() throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public UserInfoExt getCurrentUserInfoExt() throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public void refreshUserCache() throws IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void resetSessionState() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public List<WeiboBind> getWeiboBinds() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public Album getAlbum(String accessToken, String iconOP) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public TaskList getTaskList() throws ClientProtocolException, IOException, ECloudResponseException , CancellationException {
        return null;
    }

    @Override
    public SplashConfigList getSplashConfigList() throws IOException,ClientProtocolException, ECloudResponseException,CancellationException {
        return null;
    }

    @Override
    public DayFlow getDayFlow() throws IOException,ClientProtocolException, ECloudResponseException,CancellationException {
        return null;
    }

    @Override
    public AlbumFileList listAlbumFiles(long photoId, String accessToken, String orderBy, long pageNum, long pageSize, long userId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public AuditGroupMemberList listAuditGroupMembers(long spaceId, int spaceType, int fileType) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public File createFile(Long parentFolderId, String fileName, int duplicated, int fileType) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return FamilyBeanConverter.toFile(parentFolderId != null ? familyService.getFileInfo(familyId(), parentFolderId, duplicated) : familyService.getFileInfo(familyId(), fileName, duplicated));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public File createFileEx(Long parentFolderId, String groupName, int duplicated, int fileType, int groupType, Long serialNumber, String groupMark) throws ECloudResponseException, IOException, CancellationException {
        try {
            return FamilyBeanConverter.toFile(parentFolderId != null ? familyService.getFileInfo(familyId(), parentFolderId, duplicated) : familyService.getFileInfo(familyId(), groupName, duplicated));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public FileList listFiles(int pageNum, int pageSize, int fileType, int groupType, Long space_spaceId, String listMediaType) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return FamilyBeanConverter.toFileList(familyService.getFamilyFavoriteFileList(familyId(), fileType, groupType, null, null, null, null));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public FileList listFilesByType(long userId, int fileType, int pageNum, int pageSize, int order, int orderType, int fileClass) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public FileList searchFiles(long parentFolderId, int pageNum, int pageSize, int orderBy, int orderType, int fileType, String groupType, Boolean isTQcode, Integer xScale, Integer yScale) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // As CorpNetService.searchFiles: the folder (0, the family's root, is sent as none), the
        // media type (0 as none), the order field's code, descending (isTQcode), then the page
        // number and size (xScale, yScale).
        try {
            Long folderId = parentFolderId == 0 ? null : parentFolderId;
            Integer mediaType = orderType == 0 ? null : orderType;
            return FamilyBeanConverter.toFileList(familyService.listFiles(familyId(), folderId, xScale, yScale, null,
                    CommonUtils.getSortOrderCode(groupType), !isTQcode, mediaType, null));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public FileList searchFilesInFolder(long parentFolderId, long personalSpaceId, int pageNum, int pageSize, int orderBy, int orderType, int fileType, String groupByOption, Boolean vFlag, Integer lable, Integer charSet) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public FileList listFilesWithFilter(long parentFolderId, long corpSpaceId, int pageNum, int pageSize, String keyword, Boolean attrDir, Integer recFlag, Integer cxataType) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public FileList searchFilesByName(long parentFolderId, String strName, int pageNum, int pageSize, int orderBy, int orderType, int fileType, String groupType, Boolean isTQcode, Integer xScale, Integer yScale) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public FileList listFolderFiles(long folderId, String accessToken, String order, boolean descending, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return FamilyBeanConverter.toFileList(familyService.listFiles(familyId(), folderId, pageNum, pageSize, null, null, !descending, null, null));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public Folder createFolder(Long parentFolderId, String folderName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return FamilyBeanConverter.toFolder(parentFolderId != null ? familyService.getFolderInfo(familyId(), parentFolderId) : familyService.getFolderInfo(familyId(), folderName));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long groupSpaceId, Long lastDynamicId, int oldOrNew, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public PhotoFileList listPhotos(String orderBy, String descending, long pageSize, long offset, long userId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public SelfMessageList listSelfMessages(String unreadMsgFlag, String readMsgFlag, String classFlag, String pageFlag, String pageNum, String pageSize, String newMsgFlag, String oldMsgFlag, String myMsgFlag, String msgTypeVip, String msgTypeTask) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public ShareLink createShareLink(long fileIds, Short shareType) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public UploadFile initUpload(long fileId, Long parentDirId, String fileName, long sliceSize, String sliceMd5, long sliceOffset, String backMd5, Long packSliceCount, String localPath, Long localFileSize) throws ECloudResponseException, IOException, CancellationException {
        try {
            return FamilyBeanConverter.toUploadFile(familyService.createUploadFile(familyId(), fileId, fileName, sliceSize, sliceMd5));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public UserOrder createOrder(long corpSpaceId, long coshareSpaceId, long objectId, long spaceType, String goodsId, String goodsDesc) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public String getDownloadUrl(long fileId, long fileSize, Long corpSpaceId, Long coshareSpaceId, boolean isSdkDesk, String iconOption) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return familyService.getFileDownloadUrl(familyId(), fileId);
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public String getShareUrl(long corpSpaceId, boolean sign, String fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return familyService.getFileDownloadUrl(familyId(), corpSpaceId);
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void updateFileInfo(long fileId, Long lastOpTime) throws IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void renameFile(long fileId, String toFileName, long md5) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void updateShareSetting(long fileId, String fileName, Long visitCode, Long validTime, Long validUserType, Long ownerExist, String readme, String viewName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void updateMemberRole(long fileId, String strMemberRole, Long memberCount, String strMemberIdArray) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void updateFileStatus(Long objectId, Long objectType) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void copyFiles(List<String> pojoList, String strTaskName, long groupId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // MoveFilesTask's move: the ids (files, then folders, of no marked kind) go into folder
        // groupId; an id that the family has no file for is moved as a folder.
        try {
            for (String id : pojoList) {
                try {
                    familyService.moveFile(familyId(), Long.valueOf(id), null, groupId);
                } catch (FamilyResponseException ex) {
                    if (ex.getReason() != FamilyResponseException.FileNotFound) {
                        throw ex;
                    }
                    familyService.moveFolder(familyId(), Long.valueOf(id), null, groupId);
                }
            }
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void moveFiles(List<String> pojoList, long srcParentId, long destParentId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void deleteFiles(List<String> pojoList) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            for (String id : pojoList) {
                familyService.deleteFile(familyId(), Long.valueOf(id));
            }
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void restoreFiles(List<String> bodyMap) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void emptyTrash(long objectId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public GroupMemberListV2 listGroupMembers(long groupId, int pageNum, int pageSize) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceInfoV2 getGroupSpaceInfo(String accessToken, String iconOption, Long lastdynamicId, Long itemId) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceV2 createGroupSpace(String spaceName, String spaceOrder, long expire, long space, long uploadFileSizeLimit, long uploadFileCountLimit, String member) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public PlayUrlResult getPlayUrl(long fileId, long corpSpaceId, long coshareSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            com.cn21.sdk.family.netapi.bean.PlayUrlResult familyResult = familyService.getVideoPlayUrl(familyId(), fileId, corpSpaceId, coshareSpaceId);
            if (familyResult == null) {
                return null;
            }
            PlayUrlResult result = new PlayUrlResult();
            result.url = familyResult.url;
            result.onLineFlags = familyResult.onLineFlags;
            return result;
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public UploadFile initMultipartUpload(long fileId, Long parentId, String fileName, long size, String md5, long cloudPageId, String virId, Long packSliceCount, String localPath, Long localFileSize) throws ECloudResponseException, IOException, CancellationException {
        try {
            return FamilyBeanConverter.toUploadFile(familyService.createUploadFile(familyId(), fileId, fileName, size, md5));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public ActionRptResult reportAction(HttpEntity entity) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public void updateFileRemark(long fileId, String description, long groupId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void modifyFileMeta(long fileId, String size, String localPath) throws ClientProtocolException, IOException, ECloudResponseException,CancellationException {
    }

    @Override
    public void cancelTask(Long taskId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void bindAccount(String target, Long corpSpaceId) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void updateGroupSpace(String type, String spaceNameOrSpaceOrder, String description, String deleteMembers, String strMemberIdArray, String space, String spaceUsedSizeLimit, String spaceUsedCountLimit) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void addFilesToAlbum(List<String> pojoList, long objectId, long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public String getShareCodeByFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return familyService.getFileDownloadUrl(familyId(), fileId);
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void cancelShare(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            familyService.deleteFile(familyId(), fileId);
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public String getCoverUrl(long groupID) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public void removeFromAlbum(long bizId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public Boolean isFavorite(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            familyService.setFamilyFavoriteFile(familyId(), fileId);
            return true;
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public Boolean isShared(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            familyService.cancelFamilyFavoriteFile(familyId(), fileId);
            return true;
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void addFavorite(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void removeFavorite(long objectId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public GroupMemberListV2 getGroupMemberDetails(long groupId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public ShareFileDetails getShareFileDetails(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public BeSharedFile getBeSharedFile(long sharedId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public Album getAlbumDetail(long bizId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public UserPayResult getPayResult(long corpSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public FileList listRecentFiles(long userId, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public FreeCorpBean getFreeCorpInfo(String superDomain, String superDomainE, String deviceId, String accessToken) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public PhotoCoverList listPhotoCovers(String orderBy, String descending, long pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public UserMessage getUserMessage(long lastPictureId, long lastAudioId, long lastVideoId, long lastDocId) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public Boolean checkPermission(long folderId, long shareId, long shareType) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public Folder getFolderInfo(long folderId, String iconOption, String returnFileList) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        try {
            return FamilyBeanConverter.toFolder(familyService.createFolder(familyId(), folderId, iconOption));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public GroupSpaceListV2 listGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceListV2 listJoinedGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceListV2 searchGroupSpaces(String spaceType, int pageNum, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public ShareFileList listShareFiles(int shareType, int orderBy, int orderDirection, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public void setCoverPhoto(long corpSpaceId, long photoId, long albumId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
    }

    @Override
    public ExchangeResult exchangeCoin(String mobile) throws CancellationException, ECloudResponseException, IOException {
        return null;
    }

    @Override
    public void bindWeibo(String weiboAccessToken) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public Splash getSplash(String venderKey) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GrantCoinResult grantCoin(String weiboAccessToken) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public DoUserTaskResult doUserTask(String taskId) throws ECloudResponseException,IOException, CancellationException {
        return null;
    }

    @Override
    public List<UserInfoExt> listUserInfos(String phones) throws ECloudResponseException,IOException, CancellationException {
        return null;
    }

    @Override
    public UserInfoExt getUserInfoByPhone(String phone) throws ECloudResponseException,IOException, CancellationException {
        return null;
    }

    @Override
    public void unbindWeibo(String weiboAccessToken) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void logoutDevice(String deviceId) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void sendVerifyCode(String dynamicLoginScene) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public BeSharedFileList listBeSharedFiles(int shareType, int orderBy, int orderDirection, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public UserPrivilege getUserPrivilege(String userId, long spaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public void inviteMember(long spaceId, String phone, String target) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
    }

    @Override
    public void removeMembers(long spaceId, List<String> pojoList) throws ECloudResponseException,IOException,ClientProtocolException,CancellationException {
    }

    @Override
    public void recycleFiles(List<String> pojoList, long corpSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public boolean isMember(long parentObjectId, long objectId, long fileType) throws ECloudResponseException, IOException, CancellationException {
        return false;
    }

    @Override
    public void updateMemberInfo(long spaceId, String type, String infoStr) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
    }

    @Override
    public void batchAddFavorites(long spaceId, List<String> pojoList) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
    }

    @Override
    public void batchRemoveFavorites(List<String> fileIds, long spaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
    }

    @Override
    public SaveFileResult saveFile(long shareId, String accessToken, String strIds) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public AlbumList listAlbums(long spaceId, long objectId) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public void cancelTransfer(long taskId, long corpSpaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
    }

    @Override
    public void attachSession(ApiSession session) {
    }

    @Override
    public void batchRename(List<String> pojoList, String strTaskName) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void updateAlbumName(long spaceId, long bizId) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
    }

    @Override
    public void batchDelete(List<String> pojoList, String strTaskName) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void batchShare(List<String> pojoList, String strTaskName) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public Folder getFolderByPath(long parentFolderId, String path) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        try {
            // The three-argument form sends path as the new folder's name (the four-argument one
            // sends it as a relative path and its last argument, null here, as the name).
            return FamilyBeanConverter.toFolder(familyService.createFolder(familyId(), parentFolderId, path));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public Folder getFolderByName(long parentFolderId, String name) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        try {
            return FamilyBeanConverter.toFolder(familyService.renameFolder(familyId(), parentFolderId, name));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public File getFileByPath(long parentFolderId, String path) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        try {
            return FamilyBeanConverter.toFile(familyService.renameFile(familyId(), parentFolderId, path));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public JoinGroupSpaceResult joinGroupSpace(long userId, String inviteCode) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }
}
