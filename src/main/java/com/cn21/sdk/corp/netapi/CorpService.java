/*
 * Declares the corp cloud operations that a session-bound service offers: browsing corps and
 * folders, co-share spaces, batch tasks, download links, upload sessions, and user and corp
 * account calls. Every operation declares CorpResponseException, IOException and
 * CancellationException, so callers handle all three. Ids returned by one call feed later calls.
 * createBatchTask's task id goes to the other task calls. createUploadFile's uploadFileId goes to
 * getUploadFileStatus, commitUploadFile and UploadService.uploadFile.
 */
package com.cn21.sdk.corp.netapi;

import android.graphics.Bitmap;

import com.cn21.ecloud.bean.ActionRptResult;
import com.cn21.sdk.corp.netapi.bean.Corp;
import com.cn21.sdk.corp.netapi.bean.CorpApplyStatusResult;
import com.cn21.sdk.corp.netapi.bean.CorpAudit;
import com.cn21.sdk.corp.netapi.bean.CorpInfo;
import com.cn21.sdk.corp.netapi.bean.CorpShare;
import com.cn21.sdk.corp.netapi.bean.CorpShareList;
import com.cn21.sdk.corp.netapi.bean.CorpUserInfo;
import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.bean.FileDownloadUrl;
import com.cn21.sdk.corp.netapi.bean.FileList;
import com.cn21.sdk.corp.netapi.bean.Folder;
import com.cn21.sdk.corp.netapi.bean.FreeCorpBean;
import com.cn21.sdk.corp.netapi.bean.QrcodeURLResult;
import com.cn21.sdk.corp.netapi.bean.TaskInfo;
import com.cn21.sdk.corp.netapi.bean.TaskItem;
import com.cn21.sdk.corp.netapi.bean.UploadFile;
import com.cn21.sdk.corp.netapi.bean.UploadFileStatus;
import com.cn21.sdk.corp.netapi.bean.UserInfo;
import com.cn21.sdk.corp.netapi.bean.UserInfoExt;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.param.HttpContext;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * 企业版服务接口，由 CorpServiceFactory.createCorpService 创建.
 */
public interface CorpService {

	/**
	 * abortService, setHttpContext and resetSession are the only members that declare no
	 * exceptions and name no cloud operation.
	 */
	void abortService();

	void setHttpContext(HttpContext httpContext);

	/**
	 * Gives this instance a Session in place of the one passed to
	 * CorpServiceFactory.createCorpService.
	 */
	void resetSession(Session session);

	/**
	 * Also declares ClientProtocolException, which is a subclass of IOException, so catching
	 * IOException covers it too.
	 */
	List<Corp> getCorpList(int corpSort) throws CorpResponseException, ClientProtocolException, IOException, CancellationException;

	CorpInfo getCorpInfo(long corpId) throws CorpResponseException, IOException, CancellationException;

	CorpUserInfo getCorpUserInfo(long corpId) throws CorpResponseException, IOException, CancellationException;

	/**
	 * The boxed parameters, such as folderId, recursive, mediaType, isFolder, orderBy, pageNum and
	 * pageSize, accept null; the primitive corpId must always be given.
	 */
	FileList listCompanyFiles(long corpId, Long folderId, String fileNameLike, Boolean recursive, Integer mediaType, String notMediaTypeStr, Integer isFolder, Integer orderBy, String order, Integer pageNum, Integer pageSize) throws CorpResponseException, IOException, CancellationException;

	/**
	 * parentId is a primitive long, so a parent folder id is always required, and the new folder
	 * comes back as a Folder.
	 */
	Folder createCompanyFolder(long corpId, long parentId, String folderName) throws CorpResponseException, IOException, CancellationException;

	void renameCompanyFile(long corpId, long fileId, String destFileName) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Takes a list, so several files are removed in one call; deleteCorpShareFile is the co-share
	 * counterpart and adds a shareId.
	 */
	void deleteCompanyFile(long corpId,List<Long> fileIdList) throws CorpResponseException, IOException, CancellationException;

	/**
	 * saveType is required, while dumpType is boxed and may be null.
	 */
	void saveCompanyFile(long corpId, long saveType, List<Long> fileIdList, String savePath, Integer dumpType) throws CorpResponseException, IOException, CancellationException;

	/**
	 * File here is the imported corp bean type, not java.io.File.
	 */
	File getCompanyFileInfo(long corpId, long fileId) throws CorpResponseException, IOException, CancellationException;

	Folder getCompanyFolderInfo(long corpId, long folderId) throws CorpResponseException, IOException, CancellationException;

	CorpShare createCorpShare(long corpId, String shareName) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Returns one page as a CorpShareList; descending, isAll, isPublished and the page values are
	 * boxed and may be null.
	 */
	CorpShareList listCorpShare(long corpId, Boolean descending, Boolean isAll, Boolean isPublished, Integer pageNum, Integer pageSize) throws CorpResponseException, IOException, CancellationException;

	CorpShare getCorpShareInfo(long corpId, long shareId) throws CorpResponseException, IOException, CancellationException;

	void renameCorpShare(long corpId, long shareId, String shareName) throws CorpResponseException, IOException, CancellationException;

	void cancelCorpShare(long corpId, long shareId) throws CorpResponseException, IOException, CancellationException;

	void quitCorpShare(long corpId, long shareId) throws CorpResponseException, IOException, CancellationException;

	void deliverCorpShare(long corpId, long shareId, long receiverId) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Takes the same optional boxed filters as listCompanyFiles, without isFolder, scoped to one
	 * shareId.
	 */
	FileList listCorpShareFiles(long corpId, long shareId, Long folderId, String fileNameLike, Boolean recursive, Integer mediaType, String notMediaTypeStr, Integer orderBy, String order, Integer pageNum, Integer pageSize) throws CorpResponseException, IOException, CancellationException;

	Folder createCorpShareFolder(long corpId, long shareId, long parentId, String folderName) throws CorpResponseException, IOException, CancellationException;

	void renameCorpShareFile(long corpId, long shareId, long fileId, String destFileName) throws CorpResponseException, IOException, CancellationException;

	void deleteCorpShareFile(long corpId, long shareId, List<Long> fileIdList) throws CorpResponseException, IOException, CancellationException;

	void saveCorpShareFile(long corpId, long shareId, long saveType, List<Long> fileIdList, String savePath, Integer dumpType) throws CorpResponseException, IOException, CancellationException;

	File getCorpShareFileInfo(long corpId, long shareId, long fileId) throws CorpResponseException, IOException, CancellationException;

	Folder getCorpShareFolderInfo(long corpId, long shareId, long folderId) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Returns the new task's id as a String, the taskId that checkBatchTask, getConflictTask,
	 * manageConflictTask and cancelBatchTask take. targetFolderId, shareId and accessCode may be
	 * null.
	 */
	String createBatchTask(long corpId, String type, String taskType, List<TaskItem> taskList, Long targetFolderId, Long shareId, Long accessCode) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Returns a TaskInfo with the counters and conflictItemList; getConflictTask returns the same
	 * type.
	 */
	TaskInfo checkBatchTask(long corpId, String taskId, String type) throws CorpResponseException, IOException, CancellationException;

	TaskInfo getConflictTask(long corpId, String taskId, String type) throws CorpResponseException, IOException, CancellationException;

	/**
	 * taskList carries TaskItem entries, each with its own dealWay; items can come from
	 * TaskInfo.conflictItemList.
	 */
	void manageConflictTask(long corpId, String taskId, String type, String src2dest, List<TaskItem> taskList, Long srcCoshareId, Long destCoshareId, Long targetFolderId) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Needs only the taskId, with no corpId or type, unlike the other task calls.
	 */
	void cancelBatchTask(String taskId) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Returns one address as a String; coshareId is boxed and may be null, while dt is required.
	 */
	String getFileDownloadUrl(long fileId, long dt, long corpId, Long coshareId) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Returns a List of FileDownloadUrl for fileIdList; shareAccessCode may be null, but shareId
	 * is primitive.
	 */
	List<FileDownloadUrl> batchGetFileDownloadUrl(List<Long> fileIdList, long corpId, long shareId, Long shareAccessCode) throws CorpResponseException, IOException, CancellationException;

	String getPutUploadUrl(long corpId, long folderId, String fileName, long fileSize, String md5) throws CorpResponseException, IOException, CancellationException;

	/**
	 * fileSource and coshareId take the values described on UploadService.uploadFile: 1 with a
	 * null coshareId, or 2 with a co-share id.
	 */
	UploadFile createUploadFile(long corpId, int fileSource, Long coshareId, long parentId, String fileName, long fileSize, String md5) throws CorpResponseException, IOException, CancellationException;

	UploadFileStatus getUploadFileStatus(long corpId, long uploadFileId) throws CorpResponseException, IOException, CancellationException;

	/**
	 * overwrite, fileName and fileSize are boxed and may be null; the committed file comes back as
	 * a File bean.
	 */
	File commitUploadFile(long corpId, long uploadFileId, int fileSource, Long coshareId, Integer overwrite, String fileName, Long fileSize) throws CorpResponseException, IOException, CancellationException;

	/**
	 * Sends an HttpEntity that the caller has built and returns the parsed ActionRptResult.
	 */
	ActionRptResult userActionReport(HttpEntity entity) throws CorpResponseException, IOException, CancellationException;

	void submitUserAgree() throws CorpResponseException, IOException, CancellationException;

	UserInfo getUserInfo() throws CorpResponseException, IOException, CancellationException;

	UserInfoExt getUserInfoExt() throws CorpResponseException, IOException, CancellationException;

	/**
	 * Both profile updates return the same UserInfoExt type as getUserInfoExt.
	 */
	UserInfoExt updateUserNickName(String nickName) throws CorpResponseException, IOException, CancellationException;

	UserInfoExt uploadUserHeadPortrait(Bitmap bitmap) throws CorpResponseException, IOException, CancellationException;

	FreeCorpBean createFreeCorp(String corpName, String managerName, String managerEmail, String managerMobile) throws CorpResponseException, IOException, CancellationException;

	/**
	 * corpId is a String in this call and the next three, the same type as FreeCorpBean.corpId,
	 * not the long used elsewhere.
	 */
	QrcodeURLResult getUserApplyURL(String corpId) throws CorpResponseException, IOException, CancellationException;

	CorpApplyStatusResult getCorpApplyStatusResult(String corpId) throws CorpResponseException, IOException, CancellationException;

	CorpApplyStatusResult updateCorpApplyStatusResult(String corpId, long applyStatus) throws CorpResponseException, IOException, CancellationException;

	CorpAudit getCorpAuditStatus(String corpId) throws CorpResponseException, IOException, CancellationException;

	/**
	 * File ids come as the strings pFileIds and cFileId, while corpId is a long again, and
	 * dumpType may be null.
	 */
	void saveCloudToCorpFile(String pFileIds, String cFileId, long corpId, Integer dumpType) throws CorpResponseException, IOException, CancellationException;

}
