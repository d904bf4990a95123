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
    private final PlatformService delegate;
    private ApiSession session;

    public PlatformServiceAgent(ApiSession session, PlatformService delegate) {
        this.session = session;
        this.delegate = delegate;
    }

    @Override
    public LogCollector getSession() {
        return delegate.getSession();
    }

    @Override
    public HttpContext2 getProgress() {
        return delegate.getProgress();
    }

    @Override
    public void setSession(LogCollector session) {
        delegate.setSession(session);
    }

    @Override
    public void setListener(HttpContext2 listener) {
        delegate.setListener(listener);
    }

    @Override
    public void abortService() {
        delegate.abortService();
    }

    @Override
    public Header[] getLastResponseHeaders(String headerName) {
        return delegate.getLastResponseHeaders(headerName);
    }

    @Override
    public UserInfoExt getUserInfoExt(String accessToken, String modifyTime) throws IOException, ECloudResponseException, CancellationException {
        return delegate.getUserInfoExt(accessToken, modifyTime);
    }

    @Override
    public void updateUserInfo(String name, String value) throws IOException, ECloudResponseException, CancellationException {
        delegate.updateUserInfo(name, value);
    }

    @Override
    public UserInfo getUserInfo() throws IOException, ECloudResponseException, CancellationException {
        return delegate.getUserInfo();
    }

    @Override
    public UserSignResult signIn() throws IOException, ECloudResponseException, CancellationException {
        return delegate.signIn();
    }

    @Override
    public UserInfoExt getCurrentUserInfoExt() throws IOException, ECloudResponseException, CancellationException {
        return delegate.getCurrentUserInfoExt();
    }

    @Override
    public void refreshUserCache() throws IOException, ECloudResponseException, CancellationException {
        delegate.refreshUserCache();
    }

    @Override
    public void resetSessionState() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.resetSessionState();
    }

    @Override
    public List<WeiboBind> getWeiboBinds() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getWeiboBinds();
    }

    @Override
    public Album getAlbum(String accessToken, String iconOP) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getAlbum(accessToken, iconOP);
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

    @Override
    public AlbumFileList listAlbumFiles(long photoId, String accessToken, String orderBy, long pageNum, long pageSize, long userId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listAlbumFiles(photoId, accessToken, orderBy, pageNum, pageSize, userId);
    }

    @Override
    public AuditGroupMemberList listAuditGroupMembers(long spaceId, int spaceType, int fileType) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return delegate.listAuditGroupMembers(spaceId, spaceType, fileType);
    }

    @Override
    public File createFile(Long parentFolderId, String fileName, int duplicated, int fileType) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.createFile(parentFolderId, fileName, duplicated, fileType);
    }

    @Override
    public File createFileEx(Long parentFolderId, String groupName, int duplicated, int fileType, int groupType, Long serialNumber, String groupMark) throws ECloudResponseException, IOException, CancellationException {
        return delegate.createFileEx(parentFolderId, groupName, duplicated, fileType, groupType, serialNumber, groupMark);
    }

    @Override
    public FileList listFiles(int pageNum, int pageSize, int fileType, int groupType, Long space_spaceId, String listMediaType) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listFiles(pageNum, pageSize, fileType, groupType, space_spaceId, listMediaType);
    }

    @Override
    public FileList listFilesByType(long userId, int fileType, int pageNum, int pageSize, int order, int orderType, int fileClass) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listFilesByType(userId, fileType, pageNum, pageSize, order, orderType, fileClass);
    }

    @Override
    public FileList searchFiles(long parentFolderId, int pageNum, int pageSize, int orderBy, int orderType, int fileType, String groupType, Boolean isTQcode, Integer xScale, Integer yScale) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.searchFiles(parentFolderId, pageNum, pageSize, orderBy, orderType, fileType, groupType, isTQcode, xScale, yScale);
    }

    @Override
    public FileList searchFilesInFolder(long parentFolderId, long personalSpaceId, int pageNum, int pageSize, int orderBy, int orderType, int fileType, String groupByOption, Boolean vFlag, Integer lable, Integer charSet) throws ECloudResponseException, IOException, CancellationException {
        return delegate.searchFilesInFolder(parentFolderId, personalSpaceId, pageNum, pageSize, orderBy, orderType, fileType, groupByOption, vFlag, lable, charSet);
    }

    @Override
    public FileList listFilesWithFilter(long parentFolderId, long corpSpaceId, int pageNum, int pageSize, String keyword, Boolean attrDir, Integer recFlag, Integer cxataType) throws ECloudResponseException, IOException, CancellationException {
        return delegate.listFilesWithFilter(parentFolderId, corpSpaceId, pageNum, pageSize, keyword, attrDir, recFlag, cxataType);
    }

    @Override
    public FileList searchFilesByName(long parentFolderId, String strName, int pageNum, int pageSize, int orderBy, int orderType, int fileType, String groupType, Boolean isTQcode, Integer xScale, Integer yScale) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.searchFilesByName(parentFolderId, strName, pageNum, pageSize, orderBy, orderType, fileType, groupType, isTQcode, xScale, yScale);
    }

    @Override
    public FileList listFolderFiles(long folderId, String accessToken, String order, boolean descending, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listFolderFiles(folderId, accessToken, order, descending, pageNum, pageSize);
    }

    @Override
    public Folder createFolder(Long parentFolderId, String folderName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.createFolder(parentFolderId, folderName);
    }

    @Override
    public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long groupSpaceId, Long lastDynamicId, int oldOrNew, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        return delegate.listGroupSpaceDynamics(groupSpaceId, lastDynamicId, oldOrNew, pageSize);
    }

    @Override
    public PhotoFileList listPhotos(String orderBy, String descending, long pageSize, long offset, long userId) throws ECloudResponseException, IOException, CancellationException {
        return delegate.listPhotos(orderBy, descending, pageSize, offset, userId);
    }

    @Override
    public SelfMessageList listSelfMessages(String unreadMsgFlag, String readMsgFlag, String classFlag, String pageFlag, String pageNum, String pageSize, String newMsgFlag, String oldMsgFlag, String myMsgFlag, String msgTypeVip, String msgTypeTask) throws ECloudResponseException, IOException, CancellationException {
        return delegate.listSelfMessages(unreadMsgFlag, readMsgFlag, classFlag, pageFlag, pageNum, pageSize, newMsgFlag, oldMsgFlag, myMsgFlag, msgTypeVip, msgTypeTask);
    }

    @Override
    public ShareLink createShareLink(long fileIds, Short shareType) throws ECloudResponseException, IOException, CancellationException {
        return delegate.createShareLink(fileIds, shareType);
    }

    @Override
    public UploadFile initUpload(long fileId, Long parentDirId, String fileName, long sliceSize, String sliceMd5, long sliceOffset, String backMd5, Long packSliceCount, String localPath, Long localFileSize) throws ECloudResponseException, IOException, CancellationException {
        return delegate.initUpload(fileId, parentDirId, fileName, sliceSize, sliceMd5, sliceOffset, backMd5, packSliceCount, localPath, localFileSize);
    }

    @Override
    public UserOrder createOrder(long corpSpaceId, long coshareSpaceId, long objectId, long spaceType, String goodsId, String goodsDesc) throws ECloudResponseException, IOException, CancellationException {
        return delegate.createOrder(corpSpaceId, coshareSpaceId, objectId, spaceType, goodsId, goodsDesc);
    }

    @Override
    public String getDownloadUrl(long fileId, long fileSize, Long corpSpaceId, Long coshareSpaceId, boolean isSdkDesk, String iconOption) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getDownloadUrl(fileId, fileSize, corpSpaceId, coshareSpaceId, isSdkDesk, iconOption);
    }

    @Override
    public String getShareUrl(long corpSpaceId, boolean sign, String fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getShareUrl(corpSpaceId, sign, fileIds);
    }

    @Override
    public void updateFileInfo(long fileId, Long lastOpTime) throws IOException, ECloudResponseException, CancellationException {
        delegate.updateFileInfo(fileId, lastOpTime);
    }

    @Override
    public void renameFile(long fileId, String toFileName, long md5) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.renameFile(fileId, toFileName, md5);
    }

    @Override
    public void updateShareSetting(long fileId, String fileName, Long visitCode, Long validTime, Long validUserType, Long ownerExist, String readme, String viewName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.updateShareSetting(fileId, fileName, visitCode, validTime, validUserType, ownerExist, readme, viewName);
    }

    @Override
    public void updateMemberRole(long fileId, String strMemberRole, Long memberCount, String strMemberIdArray) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.updateMemberRole(fileId, strMemberRole, memberCount, strMemberIdArray);
    }

    @Override
    public void updateFileStatus(Long objectId, Long objectType) throws ECloudResponseException, IOException, CancellationException {
        delegate.updateFileStatus(objectId, objectType);
    }

    @Override
    public void copyFiles(List<String> pojoList, String strTaskName, long groupId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.copyFiles(pojoList, strTaskName, groupId);
    }

    @Override
    public void moveFiles(List<String> pojoList, long srcParentId, long destParentId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.moveFiles(pojoList, srcParentId, destParentId);
    }

    @Override
    public void deleteFiles(List<String> pojoList) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.deleteFiles(pojoList);
    }

    @Override
    public void restoreFiles(List<String> bodyMap) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.restoreFiles(bodyMap);
    }

    @Override
    public void emptyTrash(long objectId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.emptyTrash(objectId);
    }

    @Override
    public GroupMemberListV2 listGroupMembers(long groupId, int pageNum, int pageSize) throws IOException, ECloudResponseException, CancellationException {
        return delegate.listGroupMembers(groupId, pageNum, pageSize);
    }

    @Override
    public GroupSpaceInfoV2 getGroupSpaceInfo(String accessToken, String iconOption, Long lastdynamicId, Long itemId) throws IOException, ECloudResponseException, CancellationException {
        return delegate.getGroupSpaceInfo(accessToken, iconOption, lastdynamicId, itemId);
    }

    @Override
    public GroupSpaceV2 createGroupSpace(String spaceName, String spaceOrder, long expire, long space, long uploadFileSizeLimit, long uploadFileCountLimit, String member) throws IOException, ECloudResponseException, CancellationException {
        return delegate.createGroupSpace(spaceName, spaceOrder, expire, space, uploadFileSizeLimit, uploadFileCountLimit, member);
    }

    @Override
    public PlayUrlResult getPlayUrl(long fileId, long corpSpaceId, long coshareSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getPlayUrl(fileId, corpSpaceId, coshareSpaceId);
    }

    @Override
    public UploadFile initMultipartUpload(long fileId, Long parentId, String fileName, long size, String md5, long cloudPageId, String virId, Long packSliceCount, String localPath, Long localFileSize) throws ECloudResponseException, IOException, CancellationException {
        return delegate.initMultipartUpload(fileId, parentId, fileName, size, md5, cloudPageId, virId, packSliceCount, localPath, localFileSize);
    }

    @Override
    public ActionRptResult reportAction(HttpEntity entity) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return delegate.reportAction(entity);
    }

    @Override
    public void updateFileRemark(long fileId, String description, long groupId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.updateFileRemark(fileId, description, groupId);
    }

    @Override
    public void modifyFileMeta(long fileId, String size, String localPath) throws ClientProtocolException, IOException, ECloudResponseException,CancellationException {
        delegate.modifyFileMeta(fileId, size, localPath);
    }

    @Override
    public void cancelTask(Long taskId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.cancelTask(taskId);
    }

    @Override
    public void bindAccount(String target, Long corpSpaceId) throws ECloudResponseException, IOException, CancellationException {
        delegate.bindAccount(target, corpSpaceId);
    }

    @Override
    public void updateGroupSpace(String type, String spaceNameOrSpaceOrder, String description, String deleteMembers, String strMemberIdArray, String space, String spaceUsedSizeLimit, String spaceUsedCountLimit) throws ECloudResponseException, IOException, CancellationException {
        delegate.updateGroupSpace(type, spaceNameOrSpaceOrder, description, deleteMembers, strMemberIdArray, space, spaceUsedSizeLimit, spaceUsedCountLimit);
    }

    @Override
    public void addFilesToAlbum(List<String> pojoList, long objectId, long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.addFilesToAlbum(pojoList, objectId, albumId);
    }

    @Override
    public String getDownloadUrl(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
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
        return delegate.setStarFile(fileId);
    }

    @Override
    public Boolean cancelStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.cancelStarFile(fileId);
    }

    @Override
    public void cancelGroupSpaceV2(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.cancelGroupSpaceV2(groupSpaceId);
    }

    @Override
    public void exitGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.exitGroupSpace(groupSpaceId);
    }

    @Override
    public GroupMemberListV2 getGroupMemberDetails(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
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
        return delegate.transGroupSpaceFile(fileId, dstParentFolderId, dstGroupSpaceId);
    }

    @Override
    public Folder createFolder(long parentFolderId, String relativePath, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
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
        delegate.addGroupMembers(groupSpaceId, addMemberList);
    }

    @Override
    public void addFileToAlbum(List<String> fileIdList, long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.addFileToAlbum(fileIdList, albumId);
    }

    @Override
    public boolean updateGroupTopFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, CancellationException {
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

    @Override
    public void attachSession(ApiSession session) {
        this.session = session;
        delegate.attachSession(session);
    }

    @Override
    public void batchSaveFile(List<String> fileIdList, String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
        delegate.batchSaveFile(fileIdList, destParentFolderId);
    }

    @Override
    public void relateToAlbum(long phFileId, long albumId) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        delegate.relateToAlbum(phFileId, albumId);
    }

    @Override
    public void groupBatchSaveFile(List<String> fileIdList, String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
        delegate.groupBatchSaveFile(fileIdList, destParentFolderId);
    }

    @Override
    public void setShootTime(List<String> fileIdList, String shootTime) throws ECloudResponseException, IOException, CancellationException {
        delegate.setShootTime(fileIdList, shootTime);
    }

    @Override
    public Folder getFolderByPath(long parentFolderId, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.getFolderByPath(parentFolderId, folderName);
    }

    @Override
    public Folder renameFolder(long folderId, String destFolderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.renameFolder(folderId, destFolderName);
    }

    @Override
    public File renameFile(long fileId, String destFileName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.renameFile(fileId, destFileName);
    }

    @Override
    public JoinGroupSpaceResult joinGroupSpace(long groupSpaceId, String confirm) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.joinGroupSpace(groupSpaceId, confirm);
    }

    @Override
    public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException {
        return delegate.uploadAvatar(bitmap);
    }
}
