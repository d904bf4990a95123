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

/**
 * Platform API for user, file, share, group-space and album calls. In Apache HttpClient,
 * ClientProtocolException is a subclass of IOException, so catching IOException also covers the
 * methods that list it. CancellationException is unchecked and listed only so callers see it.
 */
public interface PlatformService extends BaseService<ConnectionConfig>{
	
	////////////////User////////////////
	public UserInfoExt getUserInfoExt(String accessToken, String modifyTime)
			throws IOException, ECloudResponseException, CancellationException;
	public void updateUserInfo(String name, String value)
			throws IOException, ECloudResponseException, CancellationException;
	public UserInfo getUserInfo()
			throws IOException, ECloudResponseException, CancellationException;
	public UserSignResult signIn()
			throws IOException, ECloudResponseException, CancellationException;
	public UserInfoExt getCurrentUserInfoExt()
			throws IOException, ECloudResponseException, CancellationException;
	public void refreshUserCache()
			throws IOException, ECloudResponseException, CancellationException;
	
	public void resetSessionState() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public List<WeiboBind> getWeiboBinds() throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	////////////////User////////////////
	
	public Album getAlbum(String accessToken, String iconOP) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public TaskList getTaskList() throws ClientProtocolException, IOException,
					ECloudResponseException , CancellationException;

	public SplashConfigList getSplashConfigList() throws IOException,ClientProtocolException,
	                               ECloudResponseException,CancellationException;
	
	public DayFlow getDayFlow() throws IOException,ClientProtocolException,
															ECloudResponseException,CancellationException;
	
	////////////////File////////////////
	public AlbumFileList listAlbumFiles(long photoId, String accessToken, String orderBy, long pageNum, long pageSize, long userId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public AuditGroupMemberList listAuditGroupMembers(long spaceId, int spaceType, int fileType) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException;

	/**
	 * File here is the cloud bean com.cn21.ecloud.analysis.bean.File, not java.io.File.
	 */
	public File createFile(Long parentFolderId, String fileName,
			int duplicated, int fileType) throws ClientProtocolException,
			IOException, ECloudResponseException, CancellationException;
	
	
	/**
	 * The Long parameters accept null at the type level, unlike the primitive int ones.
	 */
	public File createFileEx(Long parentFolderId, String groupName,
			int duplicated, int fileType, int groupType,
			Long serialNumber, String groupMark)
			throws ECloudResponseException, IOException, CancellationException ;
	
	
	/**
	 * pageNum and pageSize are int here but long in listAlbumFiles and listPhotos, so callers must
	 * convert to match each method.
	 */
	public FileList listFiles(int pageNum, int pageSize, int fileType, int groupType, Long space_spaceId, String listMediaType) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public FileList listFilesByType(long userId, int fileType, int pageNum, int pageSize, int order, int orderType, int fileClass) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public FileList searchFiles(long parentFolderId, int pageNum, int pageSize, int orderBy, int orderType, int fileType, String groupType, Boolean isTQcode, Integer xScale, Integer yScale) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public FileList searchFilesInFolder(
			long parentFolderId, long personalSpaceId,
			int pageNum, int pageSize,
			int orderBy, int orderType, int fileType,
			String groupByOption, Boolean vFlag, Integer lable, Integer charSet)
			throws ECloudResponseException, IOException, CancellationException;
	
	public FileList listFilesWithFilter(
			long parentFolderId, long corpSpaceId,
			int pageNum, int pageSize,
			String keyword, Boolean attrDir,
			Integer recFlag, Integer cxataType
	) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Takes the same trailing parameters as searchFiles, with strName added after parentFolderId.
	 */
	public FileList searchFilesByName(long parentFolderId, String strName, int pageNum, int pageSize, int orderBy, int orderType, int fileType, String groupType, Boolean isTQcode, Integer xScale, Integer yScale) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Like getUserInfoExt, getAlbum, getGroupSpaceInfo, getFreeCorpInfo and saveFile, this call
	 * takes an explicit accessToken. Most other calls take none.
	 */
	public FileList listFolderFiles(long folderId, String accessToken, String order, boolean descending, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public Folder createFolder(Long parentFolderId, String folderName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;


	public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long groupSpaceId,
				Long lastDynamicId, int oldOrNew, int pageSize) throws ECloudResponseException, IOException, CancellationException ;

	public PhotoFileList listPhotos(String orderBy,
				String descending, long pageSize, long offset, long userId) throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Every paging and flag value here is a String, not a number.
	 */
	public SelfMessageList listSelfMessages(String unreadMsgFlag,
			String readMsgFlag, String classFlag, String pageFlag, String pageNum,
			String pageSize, String newMsgFlag, String oldMsgFlag, String myMsgFlag,
			String msgTypeVip, String msgTypeTask
			) throws ECloudResponseException, IOException, CancellationException;
	
	
	public ShareLink createShareLink(long fileIds, Short shareType) throws ECloudResponseException, IOException, CancellationException;
	
	public UploadFile initUpload(long fileId, Long parentDirId, String fileName, long sliceSize, String sliceMd5, long sliceOffset, String backMd5, Long packSliceCount, String localPath, Long localFileSize)
			throws ECloudResponseException, IOException, CancellationException;
	
	public UserOrder createOrder(long corpSpaceId, long coshareSpaceId, long objectId, long spaceType, String goodsId, String goodsDesc)
			throws ECloudResponseException, IOException, CancellationException ;
	
	/**
	 * corpSpaceId and coshareSpaceId are boxed Long here and can be null at the type level.
	 * getPlayUrl takes the same ids as primitive long.
	 */
	public String getDownloadUrl(long fileId, long fileSize, Long corpSpaceId, Long coshareSpaceId, boolean isSdkDesk, String iconOption) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public String getShareUrl(long corpSpaceId, boolean sign, String fileIds) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void updateFileInfo(long fileId, Long lastOpTime) throws IOException, ECloudResponseException, CancellationException;
	
	public void renameFile(long fileId, String toFileName, long md5) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void updateShareSetting(long fileId, String fileName, Long visitCode, Long validTime, Long validUserType, Long ownerExist, String readme, String viewName) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void updateMemberRole(long fileId, String strMemberRole, Long memberCount, String strMemberIdArray) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public void updateFileStatus(Long objectId, Long objectType) throws ECloudResponseException, IOException, CancellationException;
	
	public void copyFiles(List<String> pojoList, String strTaskName, long groupId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void moveFiles(List<String> pojoList, long srcParentId, long destParentId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void deleteFiles(List<String> pojoList) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void restoreFiles(List<String> bodyMap) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void emptyTrash(long objectId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public GroupMemberListV2 listGroupMembers(long groupId, int pageNum, int pageSize) throws IOException, ECloudResponseException, CancellationException;
	
	public GroupSpaceInfoV2 getGroupSpaceInfo(String accessToken,
			String iconOption, Long lastdynamicId, Long itemId) throws IOException,
			ECloudResponseException, CancellationException;
	
	public GroupSpaceV2 createGroupSpace(String spaceName,
			String spaceOrder, long expire, long space, long uploadFileSizeLimit,
			long uploadFileCountLimit, String member) throws IOException, ECloudResponseException, CancellationException;
	
	public PlayUrlResult getPlayUrl(long fileId, long corpSpaceId, long coshareSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public UploadFile initMultipartUpload(long fileId, Long parentId, String fileName, long size, String md5, long cloudPageId, String virId, Long packSliceCount, String localPath, Long localFileSize)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * The request body is passed in as a prebuilt HttpEntity rather than as separate fields.
	 */
	public ActionRptResult reportAction(HttpEntity entity)
			throws IOException, ClientProtocolException, ECloudResponseException, CancellationException;
	
	public void updateFileRemark(long fileId, String description, long groupId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void modifyFileMeta(long fileId, String size, String localPath)throws ClientProtocolException, IOException, ECloudResponseException,CancellationException;
	
	public void cancelTask(Long taskId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void bindAccount(String target, Long corpSpaceId) throws ECloudResponseException, IOException, CancellationException;
	
	public void updateGroupSpace(
			String type, String spaceNameOrSpaceOrder,
			String description, String deleteMembers,
			String strMemberIdArray, String space,
			String spaceUsedSizeLimit, String spaceUsedCountLimit)
			throws ECloudResponseException, IOException, CancellationException;
	
	public void addFilesToAlbum(List<String> pojoList, long objectId, long albumId)
			throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public String getDownloadUrl(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void deleteFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public String getMicroblogShareFileMsg(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void cancelGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * The result is a boxed Boolean. Unboxing a null result to boolean throws
	 * NullPointerException, whereas updateGroupTopFile returns a primitive.
	 */
	public Boolean setStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public Boolean cancelStarFile(long fileId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public void cancelGroupSpaceV2(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public void exitGroupSpace(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public GroupMemberListV2 getGroupMemberDetails(long groupSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public ShareFileDetails getShareFileDetails(long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public BeSharedFile getBeSharedFile(long shareId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public Album getAlbumDetail(long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public UserPayResult getPayResult(long corpSpaceId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public FileList listGroupTop(long groupSpaceId, int pageNum, int pageSize) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public FreeCorpBean createFreeCorp(String corpName, String managerName, String managerEmail, String managerMobile) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	public PhotoCoverList listPhotoCovers(String beginDate, String endDate, long timeType) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException;
	
	public UserMessage getUserMessage(long source, long readStatus, long pageNum, long pageSize) throws IOException, ClientProtocolException, ECloudResponseException, CancellationException;
	
	/**
	 * Also returns a boxed Boolean, so the same unboxing rule as setStarFile applies.
	 */
	public Boolean transGroupSpaceFile(long fileId, long dstParentFolderId, long dstGroupSpaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	public Folder createFolder(long parentFolderId, String relativePath, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	public GroupSpaceListV2 listGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException;
	
	public GroupSpaceListV2 listJoinedGroupSpaces(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException;
	
	public GroupSpaceListV2 searchGroupSpaces(String searchKey, int pageNum, int pageSize) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;

	public ShareFileList listShareFiles(int includeFolder, int pageNum, int pageSize, int iconOption) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;

	
	public void reportGroupFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	public ExchangeResult exchangeCoin(String mobile) throws CancellationException, ECloudResponseException, IOException ;
	
	public void bindQrCode(String qrCode) throws ECloudResponseException, IOException, CancellationException;
	
	public Splash getSplash(String url) throws ECloudResponseException, IOException, CancellationException;
	
	public GrantCoinResult grantCoin(String taskId) throws ECloudResponseException, IOException, CancellationException;
	
	public DoUserTaskResult doUserTask(String taskId) throws ECloudResponseException,IOException, CancellationException;
	
	public List<UserInfoExt> listUserInfos(String accounts) throws ECloudResponseException,IOException, CancellationException;
	
	public UserInfoExt updateNickname(String nickname) throws ECloudResponseException,IOException, CancellationException;
	
	public void userVerifyApply(String mobile) throws ECloudResponseException, IOException, CancellationException;
	
	public void safeAccessKeyLogin(String accessKey) throws ECloudResponseException, IOException, CancellationException;
	
	public void cancelSafeMobile(String cancelKey) throws ECloudResponseException, IOException, CancellationException;
		
	public BeSharedFileList listBeSharedFiles(int includeFolder,int pageNum,int pageSize,int iconOption) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	public UserPrivilege getUserPrivilege(String userId, long spaceId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	public void shareFile(long fileId,String shareMobile,String shareEmail)  throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * groupSpaceId comes before the list here. In addFileToAlbum and removeAlbumFiles the list
	 * comes first.
	 */
	public void addGroupMembers(long groupSpaceId, List<String> addMemberList) throws ECloudResponseException,IOException,ClientProtocolException,CancellationException;
	
	public void addFileToAlbum(List<String> fileIdList, long albumId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public boolean updateGroupTopFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, CancellationException;
	
	public void microblogShareFile(long fileId,String shareFileMsg,String microblogCode) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException;

	public void removeGroupMembers(long groupSpaceId,List<String> delMemberList) throws ECloudResponseException,IOException,ClientProtocolException, CancellationException;

	/**
	 * The argument order is the reverse of removeGroupMembers: the list first, then albumId.
	 */
	public void removeAlbumFiles(List<String> fileIdList, long albumId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException ;

	public SaveFileResult saveShareFile(long shareId, String verifyCode, String accessCode) throws IOException, ECloudResponseException, CancellationException;
	
	public AlbumList listAlbums(long pageNum,long pageSize)throws ECloudResponseException,IOException,ClientProtocolException, CancellationException;
	
	public void setAlbumCover(long albumId, long phFileId) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException ;
	
	/**
	 * This is the only method here that makes no network call and declares no exceptions.
	 * ServicePool calls it on each reused platform agent before returning that agent.
	 */
	public void attachSession(ApiSession session);

	/**
	 * batchSaveFile, groupBatchSaveFile and setShootTime share one shape: a list of file ids plus
	 * a string.
	 */
	public void batchSaveFile(List<String> fileIdList, String destParentFolderId)
			throws ECloudResponseException, IOException, CancellationException;
	
	public void relateToAlbum(long phFileId,long albumId)throws ECloudResponseException,IOException,ClientProtocolException, CancellationException;

	public void groupBatchSaveFile(List<String> fileIdList, String destParentFolderId)
			throws ECloudResponseException, IOException, CancellationException;
	
	public void setShootTime(List<String> fileIdList, String shootTime)
			throws ECloudResponseException, IOException, CancellationException;
	
	/**
	 * Creates folderName under parentFolderId. The three-argument createFolder also sends a
	 * relative path.
	 */
	public Folder getFolderByPath(long parentFolderId, String folderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	public Folder renameFolder(long folderId, String destFolderName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * Returns the cloud bean File, not java.io.File.
	 */
	public File renameFile(long fileId, String destFileName) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	public JoinGroupSpaceResult joinGroupSpace(long groupSpaceId, String confirm) throws ECloudResponseException, IOException, ClientProtocolException, CancellationException;
	
	/**
	 * Takes an Android Bitmap rather than a file or a stream.
	 */
	public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException, IOException, CancellationException;
}
