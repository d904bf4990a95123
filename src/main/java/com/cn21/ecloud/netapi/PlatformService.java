/*
 * Declares the user, file, album, share and group-space calls. Each call returns a bean or void
 * and fails with IOException, ECloudResponseException or CancellationException. Most calls take no
 * session argument. The session comes instead through attachSession, which ServicePool calls
 * before handing out a reused instance.
 */
package com.cn21.ecloud.netapi;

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
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

public interface PlatformService extends BaseService<ConnectionConfig>{
	
	////////////////User////////////////
	public UserInfoExt updateSafeMobile(String safeMobile, String safeMobileVerifyCode)
			throws IOException, ECloudResponseException, CancellationException;
	/**
	 * Takes a second token string besides the QR code; bindQrCode takes the code alone.
	 */
	public void bindFamilyQrCode(String qrCode, String e189AccessToken)
			throws IOException, ECloudResponseException, CancellationException;
	/**
	 * Takes no session and returns a UserInfo, whereas AccountService.getUserInfo takes an
	 * ApiSession and returns void.
	 */
	public UserInfo getUserInfo()
			throws IOException, ECloudResponseException, CancellationException;
	/**
	 * The outcome comes back as a UserSignResult rather than as a flag.
	 */
	public UserSignResult signIn()
			throws IOException, ECloudResponseException, CancellationException;
	/**
	 * Returns the same UserInfoExt type that updateSafeMobile, updateNickname and uploadAvatar
	 * return.
	 */
	public UserInfoExt getCurrentUserInfoExt()
			throws IOException, ECloudResponseException, CancellationException;
	/**
	 * Returns void, so the string that safeAccessKeyLogin takes cannot be taken from this return
	 * value.
	 */
	public void getSafeAccessKey()
			throws IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Also returns void; cancelSafeMobile takes its cancelKey as a separate string.
	 */
	public void getCancelBindCode() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Returns a List, which the caller must check for emptiness.
	 */
	public List<WeiboBind> getWeiboBinds() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	////////////////User////////////////
	
	public Album createAlbum(String albumName, String albumMemo) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Takes no arguments; the task ids used by grantCoin and doUserTask are strings.
	 */
	public TaskList getTaskList() throws ClientProtocolException, IOException,
					ECloudResponseException , CancellationException;

	/**
	 * The order of the throws clause has no effect; the exceptions match those of its neighbours.
	 */
	public SplashConfigList getSplashConfigList() throws IOException,ClientProtocolException,
	                               ECloudResponseException,CancellationException;
	
	/**
	 * Takes no arguments, so the server decides which day's DayFlow is returned.
	 */
	public DayFlow getDayFlow() throws IOException,ClientProtocolException,
															ECloudResponseException,CancellationException;
	
	////////////////File////////////////
	public AlbumFileList listAlbumFiles(long albumId, String beginTime, String endTime, long phType, long pageNum, long pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Uses int paging, whereas listAlbumFiles and listAlbums take long page values.
	 */
	public AuditGroupMemberList listAuditGroupMembers(long groupSpaceId, int pageNum, int pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException;

	/**
	 * fileId is a boxed Long and may be null; filePath is the other way to name the file.
	 */
	public File getFileInfo(Long fileId, String filePath,
			int mediaAttr, int iconOption) throws ClientProtocolException,
			IOException, ECloudResponseException, CancellationException;
	
	
	/**
	 * Adds pathList, parentFolderId and fileName to the four-argument overload. IOException
	 * already covers ClientProtocolException.
	 */
	public File getFileInfo(Long fileId, String filePath,
			int mediaAttr, int iconOption, int pathList,
			Long parentFolderId, String fileName)
			throws ECloudResponseException, IOException, CancellationException ;
	
	
	/**
	 * orderFieldType is boxed and may be null; iconOption is the second argument here.
	 */
	public FileList listStarFiles(int fileType, int iconOption, int pageNum, int pageSize, Long orderFieldType, String orderOrientation) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Every argument is primitive, so the caller must give each paging value.
	 */
	public FileList listFilesByType(long folderId, int recursive, int iconOption, int mediaType, int mediaAttr, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * descending, pageNum and pageSize are boxed and may be null, unlike the primitive paging in
	 * listFilesByType.
	 */
	public FileList searchFiles(long folderId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Takes the same parameters as searchFiles, with groupSpaceId added after folderId.
	 */
	public FileList searchFilesInFolder(
			long folderId, long groupSpaceId,
			int recursive, int fileType,
			int iconOption, int mediaType, int mediaAttr,
			String orderBy, Boolean descending, Integer pageNum, Integer pageSize)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Pages through a shared folder by shareId and has no recursive, fileType or mediaAttr
	 * arguments.
	 */
	public FileList listShareFilesDir(
			long folderId, long shareId,
			int iconOption, int mediaType,
			String orderBy, Boolean descending,
			Integer pageNum, Integer pageSize
	) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Takes the same parameters as searchFiles, with fileName added after folderId.
	 */
	public FileList searchFilesByName(long folderId, String fileName, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * descending is a primitive boolean here, while searchFiles takes a boxed Boolean.
	 */
	public FileList searchGroupFiles(long groupSpaceId, String likeFileName, String orderBy, boolean descending, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Both arguments are boxed or references, so either may be null.
	 */
	public Folder getFolderInfo(Long folderId, String folderPath) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;


	/**
	 * lastDynamicId is boxed and may be null, alongside the int paging.
	 */
	public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long groupSpaceId,
				Long lastDynamicId, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException ;

	/**
	 * The dates are strings; the paging values and phType are longs.
	 */
	public PhotoFileList listPhotos(String beginDate,
				String endDate, long phType, long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Every value here is a String, sent as given.
	 */
	public SelfMessageList listSelfMessages(String msgFlag,
			String clientType, String version, String clientSn, String model,
			String osFamily, String osVersion, String networkAccessMode, String telecomsOperator,
			String imsi, String channelId
			) throws ECloudResponseException, IOException, CancellationException;
	
	
	/**
	 * shareType is a boxed Short and may be null.
	 */
	public ShareLink createShareLink(long fileId, Short shareType) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * baseFileId, opertype and resumePolicy are boxed. initLogUpload takes exactly the same list.
	 */
	public UploadFile initUpload(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * getPayResult takes a corpSpaceId, not anything returned by this call.
	 */
	public UserOrder createOrder(long contractId, long realPayMoney, long payType, long payModeId, String bankId, String remarks)
			throws ECloudResponseException, IOException, CancellationException ;
	
	/**
	 * shareId and groupSpaceId are boxed Long here and can be null; a null one is not sent.
	 */
	public String getDownloadUrl(long fileId, long downloadType, Long shareId, Long groupSpaceId, boolean shortUrl, String flag) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * One of three getDownloadUrl overloads; the others take only fileId, or add downloadType,
	 * shareId and groupSpaceId.
	 */
	public String getDownloadUrl(long fileId, boolean shortUrl, String flag) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * parentFolderId is boxed and may be null.
	 */
	public void copyShareFile(long sharedFileId, Long parentFolderId) throws IOException, ECloudResponseException, CancellationException;
	
	/**
	 * taskId is a String, while status is a long.
	 */
	public void auditGroupMember(long groupSpaceId, String taskId, long status) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Apart from groupSpaceId, each setting is a boxed Long or a String, so each one may be null.
	 */
	public void updateGroupSpaceInfo(long groupSpaceId, String name, Long publicLevel, Long enterLevel, Long rejectGroupNotice, Long groupIconId, String memo, String notice) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * role is boxed here; updateMemberRole takes a primitive long role.
	 */
	public void updateMemberInfo(long groupSpaceId, String userAccount, Long role, String userName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Both ids are boxed and may be null.
	 */
	public void cancelShareFile(Long shareId, Long fileId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Batch file ids travel as strings in a List, although single-file calls take long ids.
	 */
	public void moveFiles(List<String> fileIds, String destFolderName, long destParentFolderId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * The files move from sourceAlbumId to targetAlbumId.
	 */
	public void moveAlbumFiles(List<String> fileIds, long sourceAlbumId, long targetAlbumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Batch form of deleteFile, which takes one long id.
	 */
	public void deleteFiles(List<String> fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Batch form of cancelStarFile, which returns a Boolean while this returns void.
	 */
	public void cancelStarFiles(List<String> fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Takes the same long album id that getAlbumDetail and modifyAlbumInfo take.
	 */
	public void deleteAlbum(long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Returns the same GroupMemberListV2 type as getGroupMemberDetails, which takes no paging.
	 */
	public GroupMemberListV2 listGroupMembers(long groupSpaceId, int pageNum, int pageSize) throws IOException, ECloudResponseException, CancellationException;
	
	/**
	 * groupSpaceId is a String here, while most group calls take a long. roleFlag and memberFlag
	 * are boxed.
	 */
	public GroupSpaceInfoV2 getGroupSpaceInfo(String groupSpaceId,
			String groupNumber, Long roleFlag, Long memberFlag) throws IOException,
			ECloudResponseException, CancellationException;
	
	/**
	 * folderId is a String, and every level and flag argument is a primitive long.
	 */
	public GroupSpaceV2 createGroupSpace(String folderId,
			String groupName, long publicLevel, long enterLevel, long rejectGroupNotice,
			long groupIconId, String memo) throws IOException, ECloudResponseException, CancellationException;
	
	/**
	 * definition and protocolType are longs whose values are given by the caller.
	 */
	public PlayUrlResult getPlayUrl(long fileId, long definition, long protocolType) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Has the same parameter list as initUpload and returns the same UploadFile type.
	 */
	public UploadFile initLogUpload(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * The caller builds the HttpEntity request body itself, unlike the argument-based calls.
	 */
	public ActionRptResult reportAction(HttpEntity entity)
			throws IOException, ClientProtocolException, ECloudResponseException, CancellationException;
	
	/**
	 * Every argument is primitive, so role cannot be left out as it can in updateMemberInfo.
	 */
	public void updateMemberRole(long groupSpaceId, String userAccount, long role) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * name and memo are strings and may be null.
	 */
	public void modifyAlbumInfo(long albumId, String name, String memo)throws ClientProtocolException, IOException, ECloudResponseException,CancellationException;
	
	/**
	 * shareId is boxed and may be null.
	 */
	public void activateShare(Long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * preInsert is boxed and may be null, while messageId is a String.
	 */
	public void messageArrive(String messageId, Long preInsert) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * All eight values are strings and are passed in this fixed order.
	 */
	public void sendFeedback(
			String clientType, String networkAccessMode,
			String telecomsOperator, String name,
			String mobile, String email,
			String qq, String feedback)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Copies into destParentFolderId inside groupSpaceId.
	 */
	public void copyFilesToGroup(List<String> fileIds, long groupSpaceId, long destParentFolderId)
			throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * The single-argument getDownloadUrl overload.
	 */
	public String getDownloadUrl(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Single-id form of deleteFiles.
	 */
	public void deleteFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Returns a String of the same type that microblogShareFile takes as shareFileMsg.
	 */
	public String getMicroblogShareFileMsg(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Has the same signature as cancelGroupSpaceV2 and exitGroupSpace.
	 */
	public void cancelGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * The result is a boxed Boolean. Unboxing a null result to boolean throws
	 * NullPointerException, whereas updateGroupTopFile returns a primitive.
	 */
	public Boolean setStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Returns a boxed Boolean, so the same unboxing rule as setStarFile applies.
	 */
	public Boolean cancelStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Takes only groupSpaceId, like cancelGroupSpace.
	 */
	public void cancelGroupSpaceV2(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Returns void and takes only the space id.
	 */
	public void exitGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Returns all members in one result, with no paging arguments.
	 */
	public GroupMemberListV2 getGroupMemberDetails(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Looks up by the long shareId that getBeSharedFile also takes.
	 */
	public ShareFileDetails getShareFileDetails(long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Returns a BeSharedFile, the element type named by BeSharedFileList.
	 */
	public BeSharedFile getBeSharedFile(long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Returns the same Album type that createAlbum returns.
	 */
	public Album getAlbumDetail(long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * The argument is a corp space id, not an order from createOrder.
	 */
	public UserPayResult getPayResult(long corpSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Reads the list that updateGroupTopFile changes.
	 */
	public FileList listGroupTop(long groupSpaceId, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * All four values are strings.
	 */
	public FreeCorpBean createFreeCorp(String corpName, String managerName, String managerEmail, String managerMobile) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * The dates are strings and timeType is a long.
	 */
	public PhotoCoverList listPhotoCovers(String beginDate, String endDate, long timeType) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException;
	
	/**
	 * Every argument, paging included, is a long.
	 */
	public UserMessage getUserMessage(long source, long readStatus, long pageNum, long pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException;
	
	/**
	 * Also returns a boxed Boolean, so the same unboxing rule as setStarFile applies.
	 */
	public Boolean transGroupSpaceFile(long fileId, long dstParentFolderId, long dstGroupSpaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * relativePath is sent as well as folderName, so it is the overload with the extra argument.
	 */
	public Folder createFolder(long parentFolderId, String relativePath, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * Int paging, with no search key.
	 */
	public GroupSpaceListV2 listGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Same paging shape as listGroupSpaces.
	 */
	public GroupSpaceListV2 listJoinedGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * searchKey comes before the paging values.
	 */
	public GroupSpaceListV2 searchGroupSpaces(String searchKey, int pageNum, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;

	/**
	 * iconOption comes last here; listBeSharedFiles uses the same argument order.
	 */
	public ShareFileList listShareFiles(int includeFolder, int pageNum, int pageSize, int iconOption) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;

	
	/**
	 * opType is a long whose values are given by the caller.
	 */
	public void reportGroupFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * The throws clause lists CancellationException first; the order does not matter.
	 */
	public ExchangeResult exchangeCoin(String mobile) throws CancellationException, ECloudResponseException, IOException ;
	
	/**
	 * Takes only the code string; bindFamilyQrCode also takes a token.
	 */
	public void bindQrCode(String qrCode) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Takes a url string and returns a single Splash.
	 */
	public Splash getSplash(String url) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Takes the task id as a String.
	 */
	public GrantCoinResult grantCoin(String taskId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Uses the same String task id as grantCoin.
	 */
	public DoUserTaskResult doUserTask(String taskId) throws ECloudResponseException,IOException, CancellationException;
	
	/**
	 * Takes all accounts as one String and returns a List.
	 */
	public List<UserInfoExt> listUserInfos(String accounts) throws ECloudResponseException,IOException, CancellationException;
	
	/**
	 * Returns the updated UserInfoExt.
	 */
	public UserInfoExt updateNickname(String nickname) throws ECloudResponseException,IOException, CancellationException;
	
	/**
	 * Returns void; any reply travels outside this method.
	 */
	public void userVerifyApply(String mobile) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Takes the key as a plain String.
	 */
	public void safeAccessKeyLogin(String accessKey) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * cancelKey is a plain String.
	 */
	public void cancelSafeMobile(String cancelKey) throws ECloudResponseException, IOException, CancellationException;
		
	/**
	 * Has the same argument order as listShareFiles.
	 */
	public BeSharedFileList listBeSharedFiles(int includeFolder,int pageNum,int pageSize,int iconOption) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * userId is a String while spaceId is a long.
	 */
	public UserPrivilege getUserPrivilege(String userId, long spaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * shareMobile and shareEmail are both strings and may each be null.
	 */
	public void shareFile(long fileId,String shareMobile,String shareEmail)  throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * groupSpaceId comes before the list here. In addFileToAlbum and removeAlbumFiles the list
	 * comes first.
	 */
	public void addGroupMembers(long groupSpaceId, List<String> addMemberList) throws ECloudResponseException,IOException,ClientProtocolException,CancellationException;
	
	/**
	 * The list comes first, then albumId.
	 */
	public void addFileToAlbum(List<String> fileIdList, long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Returns a primitive boolean, so there is no null result to unbox.
	 */
	public boolean updateGroupTopFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * shareFileMsg has the same String type that getMicroblogShareFileMsg returns.
	 */
	public void microblogShareFile(long fileId,String shareFileMsg,String microblogCode) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException;

	/**
	 * groupSpaceId comes first, then the list.
	 */
	public void removeGroupMembers(long groupSpaceId,List<String> delMemberList) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException;

	/**
	 * The argument order is the reverse of removeGroupMembers: the list first, then albumId.
	 */
	public void removeAlbumFiles(List<String> fileIdList, long albumId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException ;

	/**
	 * verifyCode and accessCode are strings and may be null.
	 */
	public SaveFileResult saveShareFile(long shareId, String verifyCode, String accessCode) throws IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Paging is long here, while the group-space lists use int.
	 */
	public AlbumList listAlbums(long pageNum,long pageSize)throws ECloudResponseException,IOException,ClientProtocolException, CancellationException;
	
	/**
	 * phFileId is the photo that becomes the cover.
	 */
	public void setAlbumCover(long albumId, long phFileId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException ;
	
	/**
	 * Declares no exceptions. ServicePool calls it to rebind a reused pooled instance to a new
	 * session.
	 */
	public void attachSession(ApiSession session);

	/**
	 * batchSaveFile, groupBatchSaveFile and setShootTime share one shape: a list of file ids plus
	 * a string.
	 */
	public void batchSaveFile(List<String> fileIdList, String destParentFolderId)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Single-photo form, with the photo id first and then the album id.
	 */
	public void relateToAlbum(long phFileId,long albumId)throws ECloudResponseException,IOException,ClientProtocolException, CancellationException;

	/**
	 * destParentFolderId is a String, as in batchSaveFile.
	 */
	public void groupBatchSaveFile(List<String> fileIdList, String destParentFolderId)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * shootTime is a String that applies to every id in the list.
	 */
	public void setShootTime(List<String> fileIdList, String shootTime)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Creates folderName under parentFolderId. The three-argument createFolder also sends a
	 * relative path.
	 */
	public Folder createFolder(long parentFolderId, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * Returns the renamed Folder.
	 */
	public Folder renameFolder(long folderId, String destFolderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * Returns the cloud bean File, not java.io.File.
	 */
	public File renameFile(long fileId, String destFileName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * confirm is a String.
	 */
	public JoinGroupSpaceResult joinGroupSpace(long groupSpaceId, String confirm) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * Takes an Android Bitmap and returns the updated UserInfoExt.
	 */
	public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException;
}
