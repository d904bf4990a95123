/*
 * Implements PlatformService by forwarding: each interface method hands its arguments, unchanged
 * and in the same order, to the wrapped delegate, and returns the delegate's result or lets its
 * exception pass as is. No call is cached, retried, validated or wrapped here, so cancellation,
 * logging and network behaviour belong wholly to the delegate. The only state is the final
 * delegate and a replaceable session field. The constructor and attachSession are the only writers
 * of that field, and only attachSession also pushes the session into the delegate, so the agent
 * and delegate share one session object only after that call.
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
import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.http.HttpContext2;

import org.apache.http.Header;

/**
 * 平台服务的代理：持有当前会话，把每个调用交给实际的服务（个人云或企业云的实现），
 * 以便ServicePool复用同一个对象
 */
public final class PlatformServiceAgent implements PlatformService {
    /**
     * Final and set once, so one agent always forwards to the same implementation; to change
     * behaviour, build a new agent. It is not checked for null, and with a null delegate every
     * forwarded call would throw NullPointerException.
     */
    private final PlatformService delegate;
    /**
     * Not final because attachSession replaces it. It is the session last given to the agent,
     * which may differ from the delegate's session until attachSession runs, because the
     * constructor does not pass its session on.
     */
    private ApiSession session;

    /**
     * Stores both references as given, without copying or null checks. The session here is kept
     * only by the agent and is not forwarded, so the delegate starts with whatever session it
     * already had. Call attachSession afterwards if the two must agree.
     */
    public PlatformServiceAgent(ApiSession session, PlatformService delegate) {
        this.session = session;
        this.delegate = delegate;
    }

    /**
     * Read from the delegate on every call rather than cached. It reflects the last value set on
     * the delegate, whether that went through this agent or straight to the delegate.
     */
    @Override
    public LogCollector getDebugLog() {
        return delegate.getDebugLog();
    }

    /**
     * The agent keeps no copy of the recorder, so after the delegate's recorder changes there is
     * nothing here to resynchronise.
     */
    @Override
    public HttpContext2 getUrlRecorder() {
        return delegate.getUrlRecorder();
    }

    /**
     * Forwarded, not stored. A null argument passes through, and what it means is decided by the
     * delegate.
     */
    @Override
    public void setDebugLog(LogCollector debugLog) {
        delegate.setDebugLog(debugLog);
    }

    /**
     * As with setDebugLog, the recorder lives only in the delegate, so later calls made through
     * the agent use it automatically.
     */
    @Override
    public void setUrlRecorder(HttpContext2 urlRecorder) {
        delegate.setUrlRecorder(urlRecorder);
    }

    /**
     * Aborting is left entirely to the delegate. No method in this class catches or wraps
     * exceptions, so a CancellationException the delegate raises from a running call reaches the
     * caller unchanged.
     */
    @Override
    public void abortService() {
        delegate.abortService();
    }

    /**
     * Answered by the delegate, so "last" means the delegate's last response. Requests sent
     * straight to the delegate count as well as those sent through this agent, since both reach
     * the same object.
     */
    @Override
    public Header[] getLastResponseHeaders(String headerName) {
        return delegate.getLastResponseHeaders(headerName);
    }

    /**
     * Both strings go to the delegate without validation, and the returned UserInfoExt is the
     * delegate's own object, not one built here.
     */
    @Override
    public UserInfoExt updateSafeMobile(String safeMobile, String safeMobileVerifyCode) throws IOException, ECloudResponseException, CancellationException {
        return delegate.updateSafeMobile(safeMobile, safeMobileVerifyCode);
    }

    /**
     * With a void result, success is shown only by returning normally and failure only by one of
     * the declared exceptions thrown from the delegate.
     */
    @Override
    public void bindFamilyQrCode(String qrCode, String e189AccessToken) throws IOException, ECloudResponseException, CancellationException {
        delegate.bindFamilyQrCode(qrCode, e189AccessToken);
    }

    @Override
    public UserInfo getUserInfo() throws IOException, ECloudResponseException, CancellationException {
        return delegate.getUserInfo();
    }

    /**
     * No arguments and no state are added, so repeated calls reach the delegate each time; any
     * limit on repeats is the delegate's or the server's.
     */
    @Override
    public UserSignResult signIn() throws IOException, ECloudResponseException, CancellationException {
        return delegate.signIn();
    }

    @Override
    public UserInfoExt getCurrentUserInfoExt() throws IOException, ECloudResponseException, CancellationException {
        return delegate.getCurrentUserInfoExt();
    }

    /**
     * Returns nothing, so any value the delegate obtains stays inside the delegate; the agent
     * receives nothing to store.
     */
    @Override
    public void getSafeAccessKey() throws IOException, ECloudResponseException, CancellationException {
        delegate.getSafeAccessKey();
    }

    /**
     * ClientProtocolException is a subclass of IOException, so callers that catch IOException
     * already handle it; listing it separately does not change what can escape.
     */
    @Override
    public void getCancelBindCode() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.getCancelBindCode();
    }

    /**
     * The list comes back as the delegate's own reference, unwrapped and uncopied, so its
     * mutability is whatever the delegate returned.
     */
    @Override
    public List<WeiboBind> getWeiboBinds() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getWeiboBinds();
    }

    @Override
    public Album createAlbum(String albumName, String albumMemo) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.createAlbum(albumName, albumMemo);
    }

    @Override
    public TaskList getTaskList() throws ClientProtocolException, IOException, ECloudResponseException , CancellationException {
        return delegate.getTaskList();
    }

    @Override
    public SplashConfigList getSplashConfigList() throws IOException,ClientProtocolException, ECloudResponseException,CancellationException {
        return delegate.getSplashConfigList();
    }

    @Override
    public DayFlow getDayFlow() throws IOException,ClientProtocolException, ECloudResponseException,CancellationException {
        return delegate.getDayFlow();
    }

    /**
     * beginTime and endTime are passed as unparsed strings, and pageNum and pageSize are not
     * range-checked here. An empty date, a zero page or a negative size reaches the delegate as
     * is.
     */
    @Override
    public AlbumFileList listAlbumFiles(long albumId, String beginTime, String endTime, long phType, long pageNum, long pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listAlbumFiles(albumId, beginTime, endTime, phType, pageNum, pageSize);
    }

    /**
     * Paging here is int, while listAlbumFiles uses long; the agent simply mirrors each interface
     * signature and does no conversion.
     */
    @Override
    public AuditGroupMemberList listAuditGroupMembers(long groupSpaceId, int pageNum, int pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return delegate.listAuditGroupMembers(groupSpaceId, pageNum, pageSize);
    }

    /**
     * Forwards to the delegate's four-argument overload, not the seven-argument one. Any defaults
     * for pathList, parentFolderId and fileName are therefore chosen by the delegate. fileId is a
     * boxed Long, so null passes through.
     */
    @Override
    public File getFileInfo(Long fileId, String filePath, int mediaAttr, int iconOption) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getFileInfo(fileId, filePath, mediaAttr, iconOption);
    }

    /**
     * The full overload: boxed fileId and parentFolderId may be null and are forwarded without
     * unboxing, so null cannot cause an exception in the agent.
     */
    @Override
    public File getFileInfo(Long fileId, String filePath, int mediaAttr, int iconOption, int pathList, Long parentFolderId, String fileName) throws ECloudResponseException, IOException, CancellationException {
        return delegate.getFileInfo(fileId, filePath, mediaAttr, iconOption, pathList, parentFolderId, fileName);
    }

    /**
     * orderFieldType is a boxed Long, so null reaches the delegate, and the meaning of an absent
     * sort field is decided there.
     */
    @Override
    public FileList listStarFiles(int fileType, int iconOption, int pageNum, int pageSize, Long orderFieldType, String orderOrientation) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listStarFiles(fileType, iconOption, pageNum, pageSize, orderFieldType, orderOrientation);
    }

    @Override
    public FileList listFilesByType(long folderId, int recursive, int iconOption, int mediaType, int mediaAttr, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listFilesByType(folderId, recursive, iconOption, mediaType, mediaAttr, pageNum, pageSize);
    }

    /**
     * descending, pageNum and pageSize are boxed and never unboxed here, so null values travel to
     * the delegate intact. Treating null as "use default" or as an error is the delegate's choice.
     */
    @Override
    public FileList searchFiles(long folderId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.searchFiles(folderId, recursive, fileType, iconOption, mediaType, mediaAttr, orderBy, descending, pageNum, pageSize);
    }

    @Override
    public FileList searchFilesInFolder(long folderId, long groupSpaceId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        // Arguments are matched only by position. Several neighbours share a type, for example
        // recursive, fileType, iconOption, mediaType and mediaAttr are all int, so swapping two
        // compiles and sends values to the wrong place. When editing, keep the order identical to
        // the interface.
        return delegate.searchFilesInFolder(folderId, groupSpaceId, recursive, fileType, iconOption, mediaType, mediaAttr, orderBy, descending, pageNum, pageSize);
    }

    @Override
    public FileList listShareFilesDir(long folderId, long shareId, int iconOption, int mediaType, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        // shareId sits second after folderId and both are long, so the same positional care as in
        // the search methods applies.
        return delegate.listShareFilesDir(folderId, shareId, iconOption, mediaType, orderBy, descending, pageNum, pageSize);
    }

    @Override
    public FileList searchFilesByName(long folderId, String fileName, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // fileName is passed unchanged; an empty or null name is not filtered out before the
        // delegate sees it.
        return delegate.searchFilesByName(folderId, fileName, recursive, fileType, iconOption, mediaType, mediaAttr, orderBy, descending, pageNum, pageSize);
    }

    @Override
    public FileList searchGroupFiles(long groupSpaceId, String likeFileName, String orderBy, boolean descending, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // Unlike searchFiles, descending, pageNum and pageSize are primitives here, so the caller
        // cannot pass null and the agent forwards concrete values.
        return delegate.searchGroupFiles(groupSpaceId, likeFileName, orderBy, descending, pageNum, pageSize);
    }

    @Override
    public Folder getFolderInfo(Long folderId, String folderPath) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getFolderInfo(folderId, folderPath);
    }

    @Override
    public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long groupSpaceId, Long lastDynamicId, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        // lastDynamicId is a boxed Long and may be null; the agent passes it on alongside pageNum
        // and pageSize without choosing between them.
        return delegate.listGroupSpaceDynamics(groupSpaceId, lastDynamicId, pageNum, pageSize);
    }

    @Override
    public PhotoFileList listPhotos(String beginDate, String endDate, long phType, long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
        return delegate.listPhotos(beginDate, endDate, phType, pageNum, pageSize);
    }

    @Override
    public SelfMessageList listSelfMessages(String msgFlag, String clientType, String version, String clientSn, String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String imsi, String channelId) throws ECloudResponseException, IOException, CancellationException {
        // All eleven parameters are String, so only their position keeps them apart. A reordering
        // in this call would compile and silently mislabel device data sent to the delegate.
        return delegate.listSelfMessages(msgFlag, clientType, version, clientSn, model, osFamily, osVersion, networkAccessMode, telecomsOperator, imsi, channelId);
    }

    @Override
    public ShareLink createShareLink(long fileId, Short shareType) throws ECloudResponseException, IOException, CancellationException {
        // shareType is a boxed Short, so null is allowed at this layer and is forwarded unchanged.
        return delegate.createShareLink(fileId, shareType);
    }

    @Override
    public UploadFile initUpload(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy) throws ECloudResponseException, IOException, CancellationException {
        // Ten arguments in interface order. baseFileId, opertype and resumePolicy are boxed Long
        // and may be null, while size and lastWrite are primitives and always carry a value.
        return delegate.initUpload(parentFolderId, baseFileId, fileName, size, md5, lastWrite, localPath, opertype, flag, resumePolicy);
    }

    @Override
    public UserOrder createOrder(long contractId, long realPayMoney, long payType, long payModeId, String bankId, String remarks) throws ECloudResponseException, IOException, CancellationException {
        // realPayMoney and the other amounts are forwarded as plain long values with no scaling or
        // conversion here.
        return delegate.createOrder(contractId, realPayMoney, payType, payModeId, bankId, remarks);
    }

    @Override
    public String getDownloadUrl(long fileId, long downloadType, Long shareId, Long groupSpaceId, boolean shortUrl, String flag) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // The six-argument overload: shareId and groupSpaceId are boxed and may be null, and
        // shortUrl and flag are passed exactly as given.
        return delegate.getDownloadUrl(fileId, downloadType, shareId, groupSpaceId, shortUrl, flag);
    }

    @Override
    public String getDownloadUrl(long fileId, boolean shortUrl, String flag) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // Forwards to the delegate's three-argument overload rather than filling in the
        // six-argument form. The three getDownloadUrl variants each map one-to-one onto the
        // delegate.
        return delegate.getDownloadUrl(fileId, shortUrl, flag);
    }

    @Override
    public void copyShareFile(long sharedFileId, Long parentFolderId) throws IOException, ECloudResponseException, CancellationException {
        // parentFolderId is a boxed Long; null is forwarded, and any default target folder is
        // decided by the delegate.
        delegate.copyShareFile(sharedFileId, parentFolderId);
    }

    @Override
    public void auditGroupMember(long groupSpaceId, String taskId, long status) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.auditGroupMember(groupSpaceId, taskId, status);
    }

    @Override
    public void updateGroupSpaceInfo(long groupSpaceId, String name, Long publicLevel, Long enterLevel, Long rejectGroupNotice, Long groupIconId, String memo, String notice) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.updateGroupSpaceInfo(groupSpaceId, name, publicLevel, enterLevel, rejectGroupNotice, groupIconId, memo, notice);
    }

    @Override
    public void updateMemberInfo(long groupSpaceId, String userAccount, Long role, String userName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.updateMemberInfo(groupSpaceId, userAccount, role, userName);
    }

    @Override
    public void cancelShareFile(Long shareId, Long fileId) throws ECloudResponseException, IOException, CancellationException {
        // Both identifiers are boxed, so either may be null when it reaches the delegate; this
        // agent does not require one of them.
        delegate.cancelShareFile(shareId, fileId);
    }

    @Override
    public void moveFiles(List<String> fileIds, String destFolderName, long destParentFolderId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // The same List reference is passed on, neither copied nor checked. An empty list, a null
        // list or duplicate ids all reach the delegate as given.
        delegate.moveFiles(fileIds, destFolderName, destParentFolderId);
    }

    @Override
    public void moveAlbumFiles(List<String> fileIds, long sourceAlbumId, long targetAlbumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.moveAlbumFiles(fileIds, sourceAlbumId, targetAlbumId);
    }

    @Override
    public void deleteFiles(List<String> fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // Batch form taking string ids; the single-file deleteFile below takes a long and forwards
        // to its own counterpart, not to this method.
        delegate.deleteFiles(fileIds);
    }

    @Override
    public void cancelStarFiles(List<String> fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // Returns nothing, in contrast to cancelStarFile, which returns the delegate's Boolean.
        delegate.cancelStarFiles(fileIds);
    }

    @Override
    public void deleteAlbum(long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.deleteAlbum(albumId);
    }

    @Override
    public GroupMemberListV2 listGroupMembers(long groupSpaceId, int pageNum, int pageSize) throws IOException, ECloudResponseException, CancellationException {
        return delegate.listGroupMembers(groupSpaceId, pageNum, pageSize);
    }

    @Override
    public GroupSpaceInfoV2 getGroupSpaceInfo(String groupSpaceId, String groupNumber, Long roleFlag, Long memberFlag) throws IOException, ECloudResponseException, CancellationException {
        // groupSpaceId is a String here but a long in most group methods; the value is forwarded
        // with no parsing or conversion.
        return delegate.getGroupSpaceInfo(groupSpaceId, groupNumber, roleFlag, memberFlag);
    }

    @Override
    public GroupSpaceV2 createGroupSpace(String folderId, String groupName, long publicLevel, long enterLevel, long rejectGroupNotice, long groupIconId, String memo) throws IOException, ECloudResponseException, CancellationException {
        // folderId is likewise a String and the level and icon fields are primitive long, all
        // passed straight through.
        return delegate.createGroupSpace(folderId, groupName, publicLevel, enterLevel, rejectGroupNotice, groupIconId, memo);
    }

    @Override
    public PlayUrlResult getPlayUrl(long fileId, long definition, long protocolType) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getPlayUrl(fileId, definition, protocolType);
    }

    @Override
    public UploadFile initLogUpload(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy) throws ECloudResponseException, IOException, CancellationException {
        // Same parameter shape as initUpload but forwards to initLogUpload, so the two stay
        // independent routes in the delegate.
        return delegate.initLogUpload(parentFolderId, baseFileId, fileName, size, md5, lastWrite, localPath, opertype, flag, resumePolicy);
    }

    @Override
    public ActionRptResult reportAction(HttpEntity entity) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        // The HttpEntity reference is handed to the delegate unread, so whatever reads its content
        // does so in the delegate.
        return delegate.reportAction(entity);
    }

    @Override
    public void updateMemberRole(long groupSpaceId, String userAccount, long role) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.updateMemberRole(groupSpaceId, userAccount, role);
    }

    @Override
    public void modifyAlbumInfo(long albumId, String name, String memo) throws ClientProtocolException, IOException, ECloudResponseException,CancellationException {
        delegate.modifyAlbumInfo(albumId, name, memo);
    }

    @Override
    public void activateShare(Long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.activateShare(shareId);
    }

    @Override
    public void messageArrive(String messageId, Long preInsert) throws ECloudResponseException, IOException, CancellationException {
        // preInsert is a boxed Long, so null is forwarded unchanged.
        delegate.messageArrive(messageId, preInsert);
    }

    @Override
    public void sendFeedback(String clientType, String networkAccessMode, String telecomsOperator, String name, String mobile, String email, String qq, String feedback) throws ECloudResponseException, IOException, CancellationException {
        delegate.sendFeedback(clientType, networkAccessMode, telecomsOperator, name, mobile, email, qq, feedback);
    }

    @Override
    public void copyFilesToGroup(List<String> fileIds, long groupSpaceId, long destParentFolderId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // fileIds is passed by reference with groupSpaceId and destParentFolderId in interface
        // order; both ids are long, so their order matters.
        delegate.copyFilesToGroup(fileIds, groupSpaceId, destParentFolderId);
    }

    @Override
    public String getDownloadUrl(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // The single-argument overload, forwarded to the matching one-argument method on the
        // delegate.
        return delegate.getDownloadUrl(fileId);
    }

    @Override
    public void deleteFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.deleteFile(fileId);
    }

    @Override
    public String getMicroblogShareFileMsg(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getMicroblogShareFileMsg(fileId);
    }

    @Override
    public void cancelGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.cancelGroupSpace(groupSpaceId);
    }

    @Override
    public Boolean setStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // The Boolean result is returned as boxed. If the delegate returns null, a caller unboxing
        // it into a boolean gets a NullPointerException.
        return delegate.setStarFile(fileId);
    }

    @Override
    public Boolean cancelStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // Same boxed-result rule as setStarFile: null may reach the caller.
        return delegate.cancelStarFile(fileId);
    }

    @Override
    public void cancelGroupSpaceV2(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // Forwards to cancelGroupSpaceV2, not to cancelGroupSpace, so each version keeps its own
        // path in the delegate.
        delegate.cancelGroupSpaceV2(groupSpaceId);
    }

    @Override
    public void exitGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.exitGroupSpace(groupSpaceId);
    }

    @Override
    public GroupMemberListV2 getGroupMemberDetails(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // Returns the same list type as listGroupMembers, but it is a separate delegate call with
        // no paging arguments.
        return delegate.getGroupMemberDetails(groupSpaceId);
    }

    @Override
    public ShareFileDetails getShareFileDetails(long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getShareFileDetails(shareId);
    }

    @Override
    public BeSharedFile getBeSharedFile(long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getBeSharedFile(shareId);
    }

    @Override
    public Album getAlbumDetail(long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getAlbumDetail(albumId);
    }

    @Override
    public UserPayResult getPayResult(long corpSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getPayResult(corpSpaceId);
    }

    @Override
    public FileList listGroupTop(long groupSpaceId, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listGroupTop(groupSpaceId, pageNum, pageSize);
    }

    @Override
    public FreeCorpBean createFreeCorp(String corpName, String managerName, String managerEmail, String managerMobile) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.createFreeCorp(corpName, managerName, managerEmail, managerMobile);
    }

    @Override
    public PhotoCoverList listPhotoCovers(String beginDate, String endDate, long timeType) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return delegate.listPhotoCovers(beginDate, endDate, timeType);
    }

    @Override
    public UserMessage getUserMessage(long source, long readStatus, long pageNum, long pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return delegate.getUserMessage(source, readStatus, pageNum, pageSize);
    }

    @Override
    public Boolean transGroupSpaceFile(long fileId, long dstParentFolderId, long dstGroupSpaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        // Boolean result returned boxed, so null from the delegate is possible for the caller.
        return delegate.transGroupSpaceFile(fileId, dstParentFolderId, dstGroupSpaceId);
    }

    @Override
    public Folder createFolder(long parentFolderId, String relativePath, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        // The three-argument createFolder goes to the delegate's three-argument overload, and
        // relativePath is not combined with folderName here.
        return delegate.createFolder(parentFolderId, relativePath, folderName);
    }

    @Override
    public GroupSpaceListV2 listGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return delegate.listGroupSpaces(pageNum, pageSize);
    }

    @Override
    public GroupSpaceListV2 listJoinedGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return delegate.listJoinedGroupSpaces(pageNum, pageSize);
    }

    @Override
    public GroupSpaceListV2 searchGroupSpaces(String searchKey, int pageNum, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.searchGroupSpaces(searchKey, pageNum, pageSize);
    }

    @Override
    public ShareFileList listShareFiles(int includeFolder, int pageNum, int pageSize, int iconOption) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.listShareFiles(includeFolder, pageNum, pageSize, iconOption);
    }

    @Override
    public void reportGroupFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        delegate.reportGroupFile(groupSpaceId, fileId, opType);
    }

    @Override
    public ExchangeResult exchangeCoin(String mobile) throws CancellationException, ECloudResponseException, IOException {
        // IOException is declared, so a ClientProtocolException from the delegate can still pass
        // through even though it is not listed.
        return delegate.exchangeCoin(mobile);
    }

    @Override
    public void bindQrCode(String qrCode) throws ECloudResponseException, IOException, CancellationException {
        delegate.bindQrCode(qrCode);
    }

    @Override
    public Splash getSplash(String url) throws ECloudResponseException, IOException, CancellationException {
        return delegate.getSplash(url);
    }

    @Override
    public GrantCoinResult grantCoin(String taskId) throws ECloudResponseException, IOException, CancellationException {
        return delegate.grantCoin(taskId);
    }

    @Override
    public DoUserTaskResult doUserTask(String taskId) throws ECloudResponseException,IOException, CancellationException {
        return delegate.doUserTask(taskId);
    }

    @Override
    public List<UserInfoExt> listUserInfos(String accounts) throws ECloudResponseException,IOException, CancellationException {
        // accounts is one String passed as given; any splitting into individual accounts happens
        // in the delegate.
        return delegate.listUserInfos(accounts);
    }

    @Override
    public UserInfoExt updateNickname(String nickname) throws ECloudResponseException,IOException, CancellationException {
        return delegate.updateNickname(nickname);
    }

    @Override
    public void userVerifyApply(String mobile) throws ECloudResponseException, IOException, CancellationException {
        delegate.userVerifyApply(mobile);
    }

    @Override
    public void safeAccessKeyLogin(String accessKey) throws ECloudResponseException, IOException, CancellationException {
        delegate.safeAccessKeyLogin(accessKey);
    }

    @Override
    public void cancelSafeMobile(String cancelKey) throws ECloudResponseException, IOException, CancellationException {
        delegate.cancelSafeMobile(cancelKey);
    }

    @Override
    public BeSharedFileList listBeSharedFiles(int includeFolder, int pageNum, int pageSize, int iconOption) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.listBeSharedFiles(includeFolder, pageNum, pageSize, iconOption);
    }

    @Override
    public UserPrivilege getUserPrivilege(String userId, long spaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.getUserPrivilege(userId, spaceId);
    }

    @Override
    public void shareFile(long fileId, String shareMobile, String shareEmail) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        delegate.shareFile(fileId, shareMobile, shareEmail);
    }

    @Override
    public void addGroupMembers(long groupSpaceId, List<String> addMemberList) throws ECloudResponseException,IOException,ClientProtocolException,CancellationException {
        // addMemberList is forwarded by reference, so duplicates or an empty list are the
        // delegate's to handle.
        delegate.addGroupMembers(groupSpaceId, addMemberList);
    }

    @Override
    public void addFileToAlbum(List<String> fileIdList, long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.addFileToAlbum(fileIdList, albumId);
    }

    @Override
    public boolean updateGroupTopFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, CancellationException {
        // Returns a primitive boolean, so, unlike setStarFile or transGroupSpaceFile, the caller
        // never sees null.
        return delegate.updateGroupTopFile(groupSpaceId, fileId, opType);
    }

    @Override
    public void microblogShareFile(long fileId, String shareFileMsg, String microblogCode) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        delegate.microblogShareFile(fileId, shareFileMsg, microblogCode);
    }

    @Override
    public void removeGroupMembers(long groupSpaceId, List<String> delMemberList) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        delegate.removeGroupMembers(groupSpaceId, delMemberList);
    }

    @Override
    public void removeAlbumFiles(List<String> fileIdList, long albumId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        delegate.removeAlbumFiles(fileIdList, albumId);
    }

    @Override
    public SaveFileResult saveShareFile(long shareId, String verifyCode, String accessCode) throws IOException, ECloudResponseException, CancellationException {
        // verifyCode and accessCode are forwarded as given; either may be null or empty when it
        // reaches the delegate.
        return delegate.saveShareFile(shareId, verifyCode, accessCode);
    }

    @Override
    public AlbumList listAlbums(long pageNum, long pageSize) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        return delegate.listAlbums(pageNum, pageSize);
    }

    @Override
    public void setAlbumCover(long albumId, long phFileId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        delegate.setAlbumCover(albumId, phFileId);
    }

    /**
     * Updates the agent's field before forwarding. If the delegate throws an unchecked exception,
     * the agent already holds the new session while the delegate may not. Null is stored and
     * forwarded without a check.
     */
    @Override
    public void attachSession(ApiSession session) {
        this.session = session;
        delegate.attachSession(session);
    }

    @Override
    public void batchSaveFile(List<String> fileIdList, String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
        // destParentFolderId is a String here, while moveFiles takes a long; each is passed
        // without conversion.
        delegate.batchSaveFile(fileIdList, destParentFolderId);
    }

    @Override
    public void relateToAlbum(long phFileId, long albumId) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        delegate.relateToAlbum(phFileId, albumId);
    }

    @Override
    public void groupBatchSaveFile(List<String> fileIdList, String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
        // Group variant of batchSaveFile, forwarded to its own delegate method with the list
        // passed by reference.
        delegate.groupBatchSaveFile(fileIdList, destParentFolderId);
    }

    @Override
    public void setShootTime(List<String> fileIdList, String shootTime) throws ECloudResponseException, IOException, CancellationException {
        // shootTime is an unparsed string applied to every id in fileIdList by the delegate; the
        // agent does not check its format.
        delegate.setShootTime(fileIdList, shootTime);
    }

    @Override
    public Folder createFolder(long parentFolderId, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        // Two-argument overload, forwarded to the delegate's matching overload rather than to the
        // form that takes relativePath.
        return delegate.createFolder(parentFolderId, folderName);
    }

    @Override
    public Folder renameFolder(long folderId, String destFolderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.renameFolder(folderId, destFolderName);
    }

    @Override
    public File renameFile(long fileId, String destFileName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        // Returns the File object produced by the delegate; the agent does not refresh or cache
        // it.
        return delegate.renameFile(fileId, destFileName);
    }

    @Override
    public JoinGroupSpaceResult joinGroupSpace(long groupSpaceId, String confirm) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.joinGroupSpace(groupSpaceId, confirm);
    }

    /**
     * The Bitmap reference is handed on as is; the agent neither compresses nor recycles it, so
     * this code leaves its lifetime with the caller and delegate.
     */
    @Override
    public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException {
        return delegate.uploadAvatar(bitmap);
    }
}
