/*
 * Each implemented call reads the current family id from FamilyManager, makes one or more family
 * SDK calls, converts the SDK bean with FamilyBeanConverter and rethrows a FamilyResponseException
 * as the converted ECloudResponseException. The SDK service is built once in the constructor from
 * the given Session and kept for the life of the object. Timeouts are set through the inherited
 * AbstractNetService before that service is built. abortService stops both the SDK service and the
 * inherited one, while release stops only the SDK service. URLs the SDK requests reach the
 * HttpContext2 recorder through a wrapper context installed by setUrlRecorder.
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

    /**
     * Final and assigned as the last constructor step, after the inherited parameters are applied.
     */
    private final FamilyService familyService;
    /**
     * Holds the recorder last given to setUrlRecorder. The wrapper context given to the SDK reads
     * this field for each URL, not the value it was created with.
     */
    private HttpContext2 httpContext;

    /**
     * The receive timeout is 60 seconds, twice the 30 seconds the account services use; connect
     * and send stay at 15 and 20 seconds.
     */
    public FamilyDownloader2(Session session) {
        param = new ConnectionConfig();
        param.setDefaultConnTimeout(15 * 1000);
        param.setDefaultSendTimeout(20 * 1000);
        param.setDefaultRecvTimeout(60 * 1000);
        applyParams(param);
        familyService = FamilyServiceFactory.get().createFamilyService(session);
    }

    /**
     * The family id is read fresh on every call, so a change of family in FamilyManager applies to
     * the next request made through this object. moveFiles reads it again for each id and for each
     * attempt.
     */
    private static long familyId() {
        return FamilyManager.getInstance().getFamilyId();
    }

    /**
     * Stops whatever the SDK service is still running; the task that used it is done.
     */
    public void release() {
        // Unlike abortService, this leaves the inherited service running.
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

    /**
     * Delegates to the SDK service, so the headers come from the SDK's last response and not from
     * any request made by the inherited service.
     */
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
        // Each non-null call installs a new wrapper. Because the wrapper reads the httpContext
        // field rather than urlRecorder, it forwards to whatever recorder the field holds when a
        // URL arrives.
        familyService.setHttpContext(urlRecorder == null ? null : new HttpContext() {
            @Override
            public void setUrl(String url) {
                super.setUrl(url);
                // The field is read again for each URL, so this null check is needed even though
                // the wrapper was installed for a non-null recorder.
                if (httpContext != null) {
                    httpContext.setUrl(url);
                }
            }
        });
    }

    /**
     * Returns the recorder stored by setUrlRecorder, not the wrapper the SDK holds.
     */
    @Override
    public HttpContext2 getUrlRecorder() {
        return httpContext;
    }

    /**
     * A method here whose body is only return null, return false or empty makes no request. Its
     * caller gets null, false or nothing, and no exception, so a null result cannot be told apart
     * from an empty answer.
     */
    @Override
    public UserInfoExt updateSafeMobile(String safeMobile, String safeMobileVerifyCode) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    /**
     * Does nothing, so binding a family by QR code through this service neither takes effect nor
     * reports an error.
     */
    @Override
    public void bindFamilyQrCode(String qrCode, String e189AccessToken) throws IOException, ECloudResponseException, CancellationException {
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
    public void getSafeAccessKey() throws IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void getCancelBindCode() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public List<WeiboBind> getWeiboBinds() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    /**
     * Album calls (creating, listing, moving, deleting, relating and setting covers) all return
     * null or do nothing in this class.
     */
    @Override
    public Album createAlbum(String albumName, String albumMemo) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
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
    public AlbumFileList listAlbumFiles(long albumId, String beginTime, String endTime, long phType, long pageNum, long pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    /**
     * Group-space member and audit calls are not mapped and return null.
     */
    @Override
    public AuditGroupMemberList listAuditGroupMembers(long groupSpaceId, int pageNum, int pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return null;
    }

    /**
     * Looks the file up by id when fileId is non-null and by filePath otherwise; mediaAttr is sent
     * in both cases and iconOption is not sent. Example: getFileInfo(null, "/a.txt", 0, 0) takes
     * the path form.
     */
    @Override
    public File getFileInfo(Long fileId, String filePath, int mediaAttr, int iconOption) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return FamilyBeanConverter.toFile(fileId != null ? familyService.getFileInfo(familyId(), fileId, mediaAttr) : familyService.getFileInfo(familyId(), filePath, mediaAttr));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Makes the same lookup as the four-argument form; pathList, parentFolderId and fileName are
     * not sent. A call with fileId and filePath both null therefore takes the path form with a
     * null path, even if parentFolderId and fileName are set.
     */
    @Override
    public File getFileInfo(Long fileId, String filePath, int mediaAttr, int iconOption, int pathList, Long parentFolderId, String fileName) throws ECloudResponseException, IOException, CancellationException {
        try {
            return FamilyBeanConverter.toFile(fileId != null ? familyService.getFileInfo(familyId(), fileId, mediaAttr) : familyService.getFileInfo(familyId(), filePath, mediaAttr));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Lists the family's favourites using only the page number and size. fileType, iconOption and
     * both ordering arguments are not sent, so the order is whatever the SDK returns.
     */
    @Override
    public FileList listStarFiles(int fileType, int iconOption, int pageNum, int pageSize, Long orderFieldType, String orderOrientation) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return FamilyBeanConverter.toFileList(familyService.getFamilyFavoriteFileList(familyId(), pageNum, pageSize, null, null, null, null));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Returns null, unlike searchFiles; type-filtered listing has no family mapping here.
     */
    @Override
    public FileList listFilesByType(long folderId, int recursive, int iconOption, int mediaType, int mediaAttr, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public FileList searchFiles(long folderId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // As CorpNetService.searchFiles: the folder (0, the family's root, is sent as none), the
        // media type (0 as none), the order field's code, descending, then the page
        // number and size.
        try {
            Long listFolderId = folderId == 0 ? null : folderId;
            Integer mediaFilter = mediaType == 0 ? null : mediaType;
            // The SDK receives !descending, so descending=true sends false and descending=false
            // sends true. descending is unboxed and must be non-null. recursive, fileType,
            // iconOption and mediaAttr are not sent.
            return FamilyBeanConverter.toFileList(familyService.listFiles(familyId(), listFolderId, pageNum, pageSize, null,
                    CommonUtils.getSortOrderCode(orderBy), !descending, mediaFilter, null));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Returns null even though it takes a folder id; in this class only searchFiles lists a
     * folder's contents.
     */
    @Override
    public FileList searchFilesInFolder(long folderId, long groupSpaceId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public FileList listShareFilesDir(long folderId, long shareId, int iconOption, int mediaType, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Name search has no family mapping: this returns null and fileName is never sent.
     */
    @Override
    public FileList searchFilesByName(long folderId, String fileName, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    /**
     * groupSpaceId is sent where searchFiles sends the folder id. likeFileName and orderBy are not
     * sent; only the direction is, negated as in searchFiles.
     */
    @Override
    public FileList searchGroupFiles(long groupSpaceId, String likeFileName, String orderBy, boolean descending, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return FamilyBeanConverter.toFileList(familyService.listFiles(familyId(), groupSpaceId, pageNum, pageSize, null, null, !descending, null, null));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Uses the id form when folderId is non-null and the path form otherwise; if both are null,
     * the path form gets null.
     */
    @Override
    public Folder getFolderInfo(Long folderId, String folderPath) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return FamilyBeanConverter.toFolder(folderId != null ? familyService.getFolderInfo(familyId(), folderId) : familyService.getFolderInfo(familyId(), folderPath));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long groupSpaceId, Long lastDynamicId, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Photo timeline calls, listPhotos and listPhotoCovers, return null here.
     */
    @Override
    public PhotoFileList listPhotos(String beginDate, String endDate, long phType, long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public SelfMessageList listSelfMessages(String msgFlag, String clientType, String version, String clientSn, String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String imsi, String channelId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Sharing calls return null or do nothing, so a caller asking for a link gets null rather than
     * an exception.
     */
    @Override
    public ShareLink createShareLink(long fileId, Short shareType) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * Only parentFolderId, fileName, size and md5 reach the SDK. baseFileId, lastWrite, localPath,
     * opertype, flag and resumePolicy are dropped.
     */
    @Override
    public UploadFile initUpload(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy) throws ECloudResponseException, IOException, CancellationException {
        try {
            return FamilyBeanConverter.toUploadFile(familyService.createUploadFile(familyId(), parentFolderId, fileName, size, md5));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public UserOrder createOrder(long contractId, long realPayMoney, long payType, long payModeId, String bankId, String remarks) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    /**
     * All three getDownloadUrl overloads make the same SDK call with only the family id and
     * fileId; downloadType, shareId, groupSpaceId, shortUrl and flag have no effect.
     */
    @Override
    public String getDownloadUrl(long fileId, long downloadType, Long shareId, Long groupSpaceId, boolean shortUrl, String flag) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return familyService.getFileDownloadUrl(familyId(), fileId);
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public String getDownloadUrl(long fileId, boolean shortUrl, String flag) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return familyService.getFileDownloadUrl(familyId(), fileId);
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void copyShareFile(long sharedFileId, Long parentFolderId) throws IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void auditGroupMember(long groupSpaceId, String taskId, long status) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void updateGroupSpaceInfo(long groupSpaceId, String name, Long publicLevel, Long enterLevel, Long rejectGroupNotice, Long groupIconId, String memo, String notice) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void updateMemberInfo(long groupSpaceId, String userAccount, Long role, String userName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void cancelShareFile(Long shareId, Long fileId) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void moveFiles(List<String> fileIds, String destFolderName, long destParentFolderId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // MoveFilesTask's move: the ids (files, then folders, of no marked kind) go into folder
        // destParentFolderId; an id that the family has no file for is moved as a folder.
        try {
            // Each id costs at least one request. destFolderName is never sent, and a non-numeric
            // id throws NumberFormatException, which is not converted.
            for (String id : fileIds) {
                try {
                    familyService.moveFile(familyId(), Long.valueOf(id), null, destParentFolderId);
                } catch (FamilyResponseException ex) {
                    // Only a file-not-found reason falls back to a folder move. Any other reason
                    // is rethrown to the outer catch, converted there, and ends the loop; ids
                    // moved before the failure stay moved.
                    if (ex.getReason() != FamilyResponseException.FileNotFound) {
                        throw ex;
                    }
                    // If the folder move fails as well, its exception also reaches the outer catch
                    // and stops the remaining ids.
                    familyService.moveFolder(familyId(), Long.valueOf(id), null, destParentFolderId);
                }
            }
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void moveAlbumFiles(List<String> fileIds, long sourceAlbumId, long targetAlbumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    /**
     * Deletes one id per request in list order. The first failure stops the loop, leaving earlier
     * ids deleted; a non-numeric id throws NumberFormatException unconverted.
     */
    @Override
    public void deleteFiles(List<String> fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            for (String id : fileIds) {
                familyService.deleteFile(familyId(), Long.valueOf(id));
            }
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Unlike cancelStarFile, this batch form does nothing, so the listed files stay marked.
     */
    @Override
    public void cancelStarFiles(List<String> fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void deleteAlbum(long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public GroupMemberListV2 listGroupMembers(long groupSpaceId, int pageNum, int pageSize) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceInfoV2 getGroupSpaceInfo(String groupSpaceId, String groupNumber, Long roleFlag, Long memberFlag) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public GroupSpaceV2 createGroupSpace(String folderId, String groupName, long publicLevel, long enterLevel, long rejectGroupNotice, long groupIconId, String memo) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    /**
     * Copies only url and onLineFlags from the SDK result into a new PlayUrlResult; every other
     * field keeps its default. A null SDK result gives null.
     */
    @Override
    public PlayUrlResult getPlayUrl(long fileId, long definition, long protocolType) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            com.cn21.sdk.family.netapi.bean.PlayUrlResult familyResult = familyService.getVideoPlayUrl(familyId(), fileId, definition, protocolType);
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

    /**
     * Makes the same SDK upload call as initUpload, so a log upload goes into parentFolderId of
     * the current family like any other file, with the same arguments dropped.
     */
    @Override
    public UploadFile initLogUpload(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy) throws ECloudResponseException, IOException, CancellationException {
        try {
            return FamilyBeanConverter.toUploadFile(familyService.createUploadFile(familyId(), parentFolderId, fileName, size, md5));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public ActionRptResult reportAction(HttpEntity entity) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public void updateMemberRole(long groupSpaceId, String userAccount, long role) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void modifyAlbumInfo(long albumId, String name, String memo) throws ClientProtocolException, IOException, ECloudResponseException,CancellationException {
    }

    @Override
    public void activateShare(Long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void messageArrive(String messageId, Long preInsert) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void sendFeedback(String clientType, String networkAccessMode, String telecomsOperator, String name, String mobile, String email, String qq, String feedback) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void copyFilesToGroup(List<String> fileIds, long groupSpaceId, long destParentFolderId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public String getDownloadUrl(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            return familyService.getFileDownloadUrl(familyId(), fileId);
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Single-file form of deleteFiles; the id is already a long, so nothing is parsed.
     */
    @Override
    public void deleteFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            familyService.deleteFile(familyId(), fileId);
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public String getMicroblogShareFileMsg(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public void cancelGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    /**
     * true is returned only after the SDK call completes; a failure throws instead of returning
     * false.
     */
    @Override
    public Boolean setStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            familyService.setFamilyFavoriteFile(familyId(), fileId);
            return true;
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Mirrors setStarFile: true on success, a converted exception on failure, and never false.
     */
    @Override
    public Boolean cancelStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        try {
            familyService.cancelFamilyFavoriteFile(familyId(), fileId);
            return true;
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void cancelGroupSpaceV2(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public void exitGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    @Override
    public GroupMemberListV2 getGroupMemberDetails(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public ShareFileDetails getShareFileDetails(long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public BeSharedFile getBeSharedFile(long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public Album getAlbumDetail(long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public UserPayResult getPayResult(long corpSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public FileList listGroupTop(long groupSpaceId, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public FreeCorpBean createFreeCorp(String corpName, String managerName, String managerEmail, String managerMobile) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public PhotoCoverList listPhotoCovers(String beginDate, String endDate, long timeType) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public UserMessage getUserMessage(long source, long readStatus, long pageNum, long pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return null;
    }

    /**
     * Returns a null Boolean rather than false, so a caller must check for null before unboxing.
     */
    @Override
    public Boolean transGroupSpaceFile(long fileId, long dstParentFolderId, long dstGroupSpaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    /**
     * folderName is not sent: relativePath goes in the argument slot that createFolder(long,
     * String) uses for the name.
     */
    @Override
    public Folder createFolder(long parentFolderId, String relativePath, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        try {
            return FamilyBeanConverter.toFolder(familyService.createFolder(familyId(), parentFolderId, relativePath));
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
    public GroupSpaceListV2 searchGroupSpaces(String searchKey, int pageNum, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public ShareFileList listShareFiles(int includeFolder, int pageNum, int pageSize, int iconOption) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public void reportGroupFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
    }

    @Override
    public ExchangeResult exchangeCoin(String mobile) throws CancellationException, ECloudResponseException, IOException {
        return null;
    }

    @Override
    public void bindQrCode(String qrCode) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public Splash getSplash(String url) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public GrantCoinResult grantCoin(String taskId) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }

    @Override
    public DoUserTaskResult doUserTask(String taskId) throws ECloudResponseException,IOException, CancellationException {
        return null;
    }

    @Override
    public List<UserInfoExt> listUserInfos(String accounts) throws ECloudResponseException,IOException, CancellationException {
        return null;
    }

    @Override
    public UserInfoExt updateNickname(String nickname) throws ECloudResponseException,IOException, CancellationException {
        return null;
    }

    @Override
    public void userVerifyApply(String mobile) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void safeAccessKeyLogin(String accessKey) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void cancelSafeMobile(String cancelKey) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public BeSharedFileList listBeSharedFiles(int includeFolder, int pageNum, int pageSize, int iconOption) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public UserPrivilege getUserPrivilege(String userId, long spaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public void shareFile(long fileId, String shareMobile, String shareEmail) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
    }

    @Override
    public void addGroupMembers(long groupSpaceId, List<String> addMemberList) throws ECloudResponseException,IOException,ClientProtocolException,CancellationException {
    }

    @Override
    public void addFileToAlbum(List<String> fileIdList, long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
    }

    /**
     * Returns false without any request; it is the only stub in this class that returns something
     * other than null.
     */
    @Override
    public boolean updateGroupTopFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, CancellationException {
        return false;
    }

    @Override
    public void microblogShareFile(long fileId, String shareFileMsg, String microblogCode) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
    }

    @Override
    public void removeGroupMembers(long groupSpaceId, List<String> delMemberList) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
    }

    @Override
    public void removeAlbumFiles(List<String> fileIdList, long albumId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
    }

    @Override
    public SaveFileResult saveShareFile(long shareId, String verifyCode, String accessCode) throws IOException, ECloudResponseException, CancellationException {
        return null;
    }

    @Override
    public AlbumList listAlbums(long pageNum, long pageSize) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        return null;
    }

    @Override
    public void setAlbumCover(long albumId, long phFileId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
    }

    /**
     * The ApiSession is not used; the SDK service keeps the Session it was built with.
     */
    @Override
    public void attachSession(ApiSession session) {
    }

    /**
     * Saving files is not mapped for the family space: both batch-save methods return without a
     * request, unlike the corp share space.
     */
    @Override
    public void batchSaveFile(List<String> fileIdList, String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void relateToAlbum(long phFileId, long albumId) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
    }

    @Override
    public void groupBatchSaveFile(List<String> fileIdList, String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public void setShootTime(List<String> fileIdList, String shootTime) throws ECloudResponseException, IOException, CancellationException {
    }

    @Override
    public Folder createFolder(long parentFolderId, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        try {
            // The three-argument form sends path as the new folder's name (the four-argument one
            // sends it as a relative path and its last argument, null here, as the name).
            return FamilyBeanConverter.toFolder(familyService.createFolder(familyId(), parentFolderId, folderName));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Unlike the corp share space, the Folder returned is converted from the SDK's reply, not
     * built locally.
     */
    @Override
    public Folder renameFolder(long folderId, String destFolderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        try {
            return FamilyBeanConverter.toFolder(familyService.renameFolder(familyId(), folderId, destFolderName));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    /**
     * Returns the SDK's renamed file after conversion by FamilyBeanConverter.
     */
    @Override
    public File renameFile(long fileId, String destFileName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        try {
            return FamilyBeanConverter.toFile(familyService.renameFile(familyId(), fileId, destFileName));
        } catch (FamilyResponseException ex) {
            throw FamilyBeanConverter.toResponseException(ex);
        }
    }

    @Override
    public JoinGroupSpaceResult joinGroupSpace(long groupSpaceId, String confirm) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return null;
    }

    /**
     * Returns null without reading the bitmap.
     */
    @Override
    public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException {
        return null;
    }
}
