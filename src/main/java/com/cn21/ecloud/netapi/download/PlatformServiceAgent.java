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
    public LogCollector getDebugLog() {
        return delegate.getDebugLog();
    }

    @Override
    public HttpContext2 getUrlRecorder() {
        return delegate.getUrlRecorder();
    }

    @Override
    public void setDebugLog(LogCollector debugLog) {
        delegate.setDebugLog(debugLog);
    }

    @Override
    public void setUrlRecorder(HttpContext2 urlRecorder) {
        delegate.setUrlRecorder(urlRecorder);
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
    public String getShareCodeByFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getShareCodeByFile(fileId);
    }

    @Override
    public void cancelShare(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.cancelShare(fileId);
    }

    @Override
    public String getCoverUrl(long groupID) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getCoverUrl(groupID);
    }

    @Override
    public void removeFromAlbum(long bizId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.removeFromAlbum(bizId);
    }

    @Override
    public Boolean isFavorite(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.isFavorite(fileId);
    }

    @Override
    public Boolean isShared(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.isShared(fileId);
    }

    @Override
    public void addFavorite(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.addFavorite(fileId);
    }

    @Override
    public void removeFavorite(long objectId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.removeFavorite(objectId);
    }

    @Override
    public GroupMemberListV2 getGroupMemberDetails(long groupId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getGroupMemberDetails(groupId);
    }

    @Override
    public ShareFileDetails getShareFileDetails(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getShareFileDetails(fileId);
    }

    @Override
    public BeSharedFile getBeSharedFile(long sharedId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getBeSharedFile(sharedId);
    }

    @Override
    public Album getAlbumDetail(long bizId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getAlbumDetail(bizId);
    }

    @Override
    public UserPayResult getPayResult(long corpSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getPayResult(corpSpaceId);
    }

    @Override
    public FileList listRecentFiles(long userId, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.listRecentFiles(userId, pageNum, pageSize);
    }

    @Override
    public FreeCorpBean getFreeCorpInfo(String superDomain, String superDomainE, String deviceId, String accessToken) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return delegate.getFreeCorpInfo(superDomain, superDomainE, deviceId, accessToken);
    }

    @Override
    public PhotoCoverList listPhotoCovers(String orderBy, String descending, long pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return delegate.listPhotoCovers(orderBy, descending, pageSize);
    }

    @Override
    public UserMessage getUserMessage(long lastPictureId, long lastAudioId, long lastVideoId, long lastDocId) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException {
        return delegate.getUserMessage(lastPictureId, lastAudioId, lastVideoId, lastDocId);
    }

    @Override
    public Boolean checkPermission(long folderId, long shareId, long shareType) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.checkPermission(folderId, shareId, shareType);
    }

    @Override
    public Folder getFolderInfo(long folderId, String iconOption, String returnFileList) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.getFolderInfo(folderId, iconOption, returnFileList);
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
    public GroupSpaceListV2 searchGroupSpaces(String spaceType, int pageNum, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.searchGroupSpaces(spaceType, pageNum, pageSize);
    }

    @Override
    public ShareFileList listShareFiles(int shareType, int orderBy, int orderDirection, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.listShareFiles(shareType, orderBy, orderDirection, pageSize);
    }

    @Override
    public void setCoverPhoto(long corpSpaceId, long photoId, long albumId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        delegate.setCoverPhoto(corpSpaceId, photoId, albumId);
    }

    @Override
    public ExchangeResult exchangeCoin(String mobile) throws CancellationException, ECloudResponseException, IOException {
        return delegate.exchangeCoin(mobile);
    }

    @Override
    public void bindWeibo(String weiboAccessToken) throws ECloudResponseException, IOException, CancellationException {
        delegate.bindWeibo(weiboAccessToken);
    }

    @Override
    public Splash getSplash(String venderKey) throws ECloudResponseException, IOException, CancellationException {
        return delegate.getSplash(venderKey);
    }

    @Override
    public GrantCoinResult grantCoin(String weiboAccessToken) throws ECloudResponseException, IOException, CancellationException {
        return delegate.grantCoin(weiboAccessToken);
    }

    @Override
    public DoUserTaskResult doUserTask(String taskId) throws ECloudResponseException,IOException, CancellationException {
        return delegate.doUserTask(taskId);
    }

    @Override
    public List<UserInfoExt> listUserInfos(String phones) throws ECloudResponseException,IOException, CancellationException {
        return delegate.listUserInfos(phones);
    }

    @Override
    public UserInfoExt getUserInfoByPhone(String phone) throws ECloudResponseException,IOException, CancellationException {
        return delegate.getUserInfoByPhone(phone);
    }

    @Override
    public void unbindWeibo(String weiboAccessToken) throws ECloudResponseException, IOException, CancellationException {
        delegate.unbindWeibo(weiboAccessToken);
    }

    @Override
    public void logoutDevice(String deviceId) throws ECloudResponseException, IOException, CancellationException {
        delegate.logoutDevice(deviceId);
    }

    @Override
    public void sendVerifyCode(String dynamicLoginScene) throws ECloudResponseException, IOException, CancellationException {
        delegate.sendVerifyCode(dynamicLoginScene);
    }

    @Override
    public BeSharedFileList listBeSharedFiles(int shareType, int orderBy, int orderDirection, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.listBeSharedFiles(shareType, orderBy, orderDirection, pageSize);
    }

    @Override
    public UserPrivilege getUserPrivilege(String userId, long spaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.getUserPrivilege(userId, spaceId);
    }

    @Override
    public void inviteMember(long spaceId, String phone, String target) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        delegate.inviteMember(spaceId, phone, target);
    }

    @Override
    public void removeMembers(long spaceId, List<String> pojoList) throws ECloudResponseException,IOException,ClientProtocolException,CancellationException {
        delegate.removeMembers(spaceId, pojoList);
    }

    @Override
    public void recycleFiles(List<String> pojoList, long corpSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        delegate.recycleFiles(pojoList, corpSpaceId);
    }

    @Override
    public boolean isMember(long parentObjectId, long objectId, long fileType) throws ECloudResponseException, IOException, CancellationException {
        return delegate.isMember(parentObjectId, objectId, fileType);
    }

    @Override
    public void updateMemberInfo(long spaceId, String type, String infoStr) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        delegate.updateMemberInfo(spaceId, type, infoStr);
    }

    @Override
    public void batchAddFavorites(long spaceId, List<String> pojoList) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        delegate.batchAddFavorites(spaceId, pojoList);
    }

    @Override
    public void batchRemoveFavorites(List<String> fileIds, long spaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        delegate.batchRemoveFavorites(fileIds, spaceId);
    }

    @Override
    public SaveFileResult saveFile(long shareId, String accessToken, String strIds) throws IOException, ECloudResponseException, CancellationException {
        return delegate.saveFile(shareId, accessToken, strIds);
    }

    @Override
    public AlbumList listAlbums(long spaceId, long objectId) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        return delegate.listAlbums(spaceId, objectId);
    }

    @Override
    public void cancelTransfer(long taskId, long corpSpaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        delegate.cancelTransfer(taskId, corpSpaceId);
    }

    @Override
    public void attachSession(ApiSession session) {
        this.session = session;
        delegate.attachSession(session);
    }

    @Override
    public void batchRename(List<String> pojoList, String strTaskName) throws ECloudResponseException, IOException, CancellationException {
        delegate.batchRename(pojoList, strTaskName);
    }

    @Override
    public void updateAlbumName(long spaceId, long bizId) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException {
        delegate.updateAlbumName(spaceId, bizId);
    }

    @Override
    public void batchDelete(List<String> pojoList, String strTaskName) throws ECloudResponseException, IOException, CancellationException {
        delegate.batchDelete(pojoList, strTaskName);
    }

    @Override
    public void batchShare(List<String> pojoList, String strTaskName) throws ECloudResponseException, IOException, CancellationException {
        delegate.batchShare(pojoList, strTaskName);
    }

    @Override
    public Folder getFolderByPath(long parentFolderId, String path) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.getFolderByPath(parentFolderId, path);
    }

    @Override
    public Folder getFolderByName(long parentFolderId, String name) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.getFolderByName(parentFolderId, name);
    }

    @Override
    public File getFileByPath(long parentFolderId, String path) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.getFileByPath(parentFolderId, path);
    }

    @Override
    public JoinGroupSpaceResult joinGroupSpace(long userId, String inviteCode) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException {
        return delegate.joinGroupSpace(userId, inviteCode);
    }

    @Override
    public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException {
        return delegate.uploadAvatar(bitmap);
    }
}
