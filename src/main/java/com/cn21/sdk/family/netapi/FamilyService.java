/*
 * Declares the family-cloud operations an implementation must provide. They cover families and
 * members, bound devices and their tasks, and files and folders with upload, favourites and photo
 * timelines. They also cover broadband binding and package orders, plus session, abort and
 * HTTP-context controls. Every data call returns its result directly and reports failures through
 * FamilyResponseException, IOException or CancellationException. Five of them also list
 * ClientProtocolException.
 */
package com.cn21.sdk.family.netapi;

import com.cn21.sdk.family.netapi.bean.ActionRptResult;
import com.cn21.sdk.family.netapi.bean.BroadbandInfo;
import com.cn21.sdk.family.netapi.bean.DeviceList;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;
import com.cn21.sdk.family.netapi.bean.DeviceTaskList;
import com.cn21.sdk.family.netapi.bean.EnjoyPackStatusInfo;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.bean.FamilyList;
import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;
import com.cn21.sdk.family.netapi.bean.FamilySignInfo;
import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.bean.FileDownloadUrlList;
import com.cn21.sdk.family.netapi.bean.FileList;
import com.cn21.sdk.family.netapi.bean.FlowPackStatusInfo;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.bean.ListFiles;
import com.cn21.sdk.family.netapi.bean.PhotoCoverList;
import com.cn21.sdk.family.netapi.bean.PhotoFileList;
import com.cn21.sdk.family.netapi.bean.PhotoTimeStructure;
import com.cn21.sdk.family.netapi.bean.PlayUrlResult;
import com.cn21.sdk.family.netapi.bean.TestSpeedDownloadUrls;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.bean.UploadFileStatus;
import com.cn21.sdk.family.netapi.bean.UserInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.HttpContext;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * 家庭云服务：家庭、成员、设备、文件与宽带相关接口.
 */
public interface FamilyService {

	/**
	 * This method and the next four also declare ClientProtocolException, a subtype of
	 * IOException, so catching IOException covers it.
	 */
	public FamilyList getFamilyList() throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * busiType is passed as a String and the status comes back as a bare long; its values are
	 * defined by the implementation.
	 */
	public long getBusiAccountStatus(long familyId, String busiType) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	public Family createFamily() throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * Differs from createFamily only by taking a broadband number; both return the created Family.
	 */
	public Family createFormalFamily(String broadbandNumber) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * spaceSize is a String rather than a number, so no unit conversion happens at this level.
	 */
	public void extendFamilySpace(long familyId, String spaceSize) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	public FamilyMemberList getFamilyMemberList(long familyId) throws FamilyResponseException, IOException, CancellationException;

	public FamilyMember getFamilyMemberInfo(long familyId) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * setRemarkName and setFamilyRemarkName take identical parameters, so swapping one for the
	 * other still compiles.
	 */
	public void setRemarkName(long familyId, String remarkName) throws FamilyResponseException, IOException, CancellationException;

	public void setFamilyRemarkName(long familyId, String remarkName) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Members are added by mobile number but removed by numeric memberId.
	 */
	public void addFamilyMember(long familyId, String memberMobile) throws FamilyResponseException, IOException, CancellationException;

	public void deleteFamilyMember(long familyId, long memberId) throws FamilyResponseException, IOException, CancellationException;

	public void exitFamily(long familyId) throws FamilyResponseException, IOException, CancellationException;

	public void cancelFamily(long familyId) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * getFamilyUserSignInfo takes no family id while exeFamilyUserSign needs one; both return
	 * FamilySignInfo.
	 */
	public FamilySignInfo getFamilyUserSignInfo() throws FamilyResponseException, IOException, CancellationException;

	public FamilySignInfo exeFamilyUserSign(long familyId) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * The QR code is returned as a String, not as image data.
	 */
	public String getAddFamilyQRCode(long familyId) throws FamilyResponseException, IOException, CancellationException;

	public void joinFamily(long familyId) throws FamilyResponseException, IOException, CancellationException;

	public Family getFamilyInfo(long familyId) throws FamilyResponseException, IOException, CancellationException;

	public DeviceList getDeviceList(long familyId) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Binding, unbinding, renaming, task listing and task creation all identify the device by
	 * familyId plus the deviceSn string.
	 */
	public void bindDevice(long familyId, String deviceSn, String deviceBindCode, String deviceName) throws FamilyResponseException, IOException, CancellationException;

	public void cancelBindDevice(long familyId, String deviceSn) throws FamilyResponseException, IOException, CancellationException;

	public void renameDevice(long familyId, String deviceSn, String deviceName) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * taskStatus here and fileId in createDeviceTask are boxed Longs that callers may pass as
	 * null. updateDeviceTask instead takes a String taskId and primitive longs.
	 */
	public DeviceTaskList getDeviceTaskList(long familyId, String deviceSn, Long taskStatus) throws FamilyResponseException, IOException, CancellationException;

	public DeviceTaskInfo createDeviceTask(long familyId, String deviceSn, Long fileId) throws FamilyResponseException, IOException, CancellationException;

	public void updateDeviceTask(long familyId, String taskId, long taskStatus, long videoSpace) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * fileIdList holds boxed ids, and the target id is a nullable Long; shareFileToFamily has the
	 * same shape.
	 */
	public void saveFileToMember(long familyId, List<Long> fileIdList, Long toMemberId) throws FamilyResponseException, IOException, CancellationException;

	public void shareFileToFamily(long familyId, List<Long> fileIdList, Long toFamilyId) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * resolution and playMode are primitive longs, so every call must supply both.
	 */
	public PlayUrlResult getVideoPlayUrl(long familyId, long fileId, long resolution, long playMode) throws FamilyResponseException, IOException, CancellationException;

	public UserInfo getUserInfo(long memberId) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Every paging, sort and filter argument after familyId is boxed and may be null. orderAsc is
	 * a Boolean here, while searchFiles takes its direction as an Integer named descending.
	 */
	public ListFiles listFiles(long familyId, Long folderId, Integer pageNum, Integer pageSize, Integer fileType, Integer orderBy, Boolean orderAsc, Integer mediaType, Integer cloudType) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Folders and files can be looked up by numeric id or by path string; each pair of overloads
	 * differs only in that argument's type.
	 */
	public Folder getFolderInfo(long familyId, long folderId) throws FamilyResponseException, IOException, CancellationException;

	public Folder getFolderInfo(long familyId, String folderPath) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * docType is a required int in both getFileInfo overloads.
	 */
	public File getFileInfo(long familyId, long fileId, int docType) throws FamilyResponseException, IOException, CancellationException;

	public File getFileInfo(long familyId, String filePath, int docType) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * start and end are boxed Integers here, as in listMediaFiles and getFamilyFavoriteFileList.
	 */
	public FileList searchFiles(long familyId, Long folderId, String key, Integer pageNum, Integer pageSize, Integer mediaType, Integer orderBy, Integer descending, Boolean recursive, Integer start, Integer end) throws FamilyResponseException, IOException, CancellationException;

	public FileList listMediaFiles(long familyId, Long folderId, Integer pageNum, Integer pageSize, Integer mediaType, Boolean recursive, Integer start, Integer end) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * A single id returns one URL String; batchGetFileDownloadUrl returns a FileDownloadUrlList
	 * for many ids.
	 */
	public String getFileDownloadUrl(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException;

	public FileDownloadUrlList batchGetFileDownloadUrl(long familyId, List<Long> fileIdList) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * parentFolderId is a nullable Long; the four-argument overload adds a relativePath string.
	 */
	public Folder createFolder(long familyId, Long parentFolderId, String folderName) throws FamilyResponseException, IOException, CancellationException;

	public Folder createFolder(long familyId, Long parentFolderId, String relativePath, String folderName) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Rename, copy and move return the resulting Folder or File rather than void.
	 */
	public Folder renameFolder(long familyId, long folderId, String destFolderName) throws FamilyResponseException, IOException, CancellationException;

	public File renameFile(long familyId, long fileId, String destFileName) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * The destination folder id is boxed in copyFile, moveFolder and moveFile, so callers may pass
	 * null along with the new name.
	 */
	public File copyFile(long familyId, long fileId, String destFileName, Long destFolderId) throws FamilyResponseException, IOException, CancellationException;

	public Folder moveFolder(long familyId, long folderId, String destFolderName, Long destParentFolderId) throws FamilyResponseException, IOException, CancellationException;

	public File moveFile(long familyId, long fileId, String destFileName, Long destFolderId) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Each delete has a short overload and one with a boolean completely flag; the value the short
	 * form uses is left to the implementation.
	 */
	public void deleteFolder(long familyId, long folderId) throws FamilyResponseException, IOException, CancellationException;

	public void deleteFolder(long familyId, long folderId, boolean completely) throws FamilyResponseException, IOException, CancellationException;

	public void deleteFile(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException;

	public void deleteFile(long familyId, long fileId, boolean completely) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * The upload URL is fetched per family as a String.
	 */
	public String getPutUploadUrl(long familyId) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * createUploadFile yields an UploadFile; the status and commit calls are keyed by a long
	 * uploadFileId, and commit also takes a commitUrl.
	 */
	public UploadFile createUploadFile(long familyId, Long folderId, String fileName, long fileSize, String cacheMd5) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Each upload step has an overload with a trailing Long resumePolicy;
	 * Constant.FILE_UPLOAD_RESUMEPOLICY_FLAG is a Long that fits it.
	 */
	public UploadFile createUploadFile(long familyId, Long folderId, String fileName, long fileSize, String cacheMd5, Long resumePolicy) throws FamilyResponseException, IOException, CancellationException;

	public UploadFileStatus getUploadFileStatus(long familyId, long uploadFileId) throws FamilyResponseException, IOException, CancellationException;

	public UploadFileStatus getUploadFileStatus(long familyId, long uploadFileId, Long resumePolicy) throws FamilyResponseException, IOException, CancellationException;

	public File commitUploadFile(long familyId, long uploadFileId, String commitUrl) throws FamilyResponseException, IOException, CancellationException;

	public File commitUploadFile(long familyId, long uploadFileId, String commitUrl, Long resumePolicy) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Setting and cancelling a favourite take the same two ids and return nothing.
	 */
	public void setFamilyFavoriteFile(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException;

	public void cancelFamilyFavoriteFile(long familyId, long fileId) throws FamilyResponseException, IOException, CancellationException;

	public ListFiles getFamilyFavoriteFileList(long familyId, Integer pageNum, Integer pageSize, Integer orderBy, Boolean orderAsc, Integer start, Integer end) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Time bounds are plain strings, so their format is not checked by the compiler.
	 */
	public PhotoTimeStructure getTimeStructure(long familyId, String queryBeginTime, String queryEndTime) throws FamilyResponseException, IOException, CancellationException;

	public PhotoCoverList listPhotoCover(long familyId, String queryBeginTime, String queryEndTime, long groupCount) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * orderBy is a primitive int here but a boxed Integer in listFiles and searchFiles.
	 */
	public PhotoFileList listPhotoFile(long familyId, String groupName, String queryDateCount, int orderBy, Integer pageNum, Integer pageSize) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Broadband calls take account strings, and none of them takes a familyId except
	 * orderFlowPack.
	 */
	public void broadbandAuth(String userName, String password) throws FamilyResponseException, IOException, CancellationException;

	public BroadbandInfo getBindInfo() throws FamilyResponseException, IOException, CancellationException;

	public BroadbandInfo getBroadBandInfo(String account) throws FamilyResponseException, IOException, CancellationException;

	public void bindBroadband(String account, String authenticateCode) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * orderEnjoyPack returns a long while orderFlowPack returns void; both take an int plan number
	 * and an int type.
	 */
	public long orderEnjoyPack(String broadbandNumber, int enjoyNo, int type) throws FamilyResponseException, IOException, CancellationException;

	public void orderFlowPack(long familyId, int flowNo, int type) throws FamilyResponseException, IOException, CancellationException;

	public FlowPackStatusInfo getFlowPackStatus() throws FamilyResponseException, IOException, CancellationException;

	public EnjoyPackStatusInfo getEnjoyPackStatus(String broadbandNumber) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * The return type is void, so no yes-or-no answer is carried back as a value.
	 */
	public void isTelcomMobile() throws FamilyResponseException, IOException, CancellationException;

	/**
	 * The caller builds the HttpEntity. The result is the family-cloud ActionRptResult, a
	 * different type from the one returned by the corporate UserActionReportRequest.
	 */
	public ActionRptResult userActionReportV2(HttpEntity httpEntity) throws FamilyResponseException, IOException, CancellationException;

	public TestSpeedDownloadUrls getTestSpeedDownloadUrls() throws FamilyResponseException, IOException, CancellationException;

	/**
	 * resetSession, abortService and setHttpContext match the three identically named methods of
	 * DownloadService.
	 */
	public void resetSession(Session session);

	public void abortService();

	public void setHttpContext(HttpContext httpContext);

	/**
	 * Returns Apache Header objects, so a header name that repeats can come back as several
	 * entries.
	 */
	public Header[] getLastResponseHeaders(String name);
}
