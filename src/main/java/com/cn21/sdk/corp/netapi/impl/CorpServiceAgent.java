/*
 * Forwards every CorpService operation to the server by wrapping its arguments in a matching
 * request object and handing it, together with the current session, to the inherited send method.
 * The constructor sets default connect, send and receive timeouts from CorpConfig and applies them
 * before any request can be made. resetSession replaces the session that later calls use. Apart
 * from that session and the inherited params, the agent keeps no state, so it imposes no order on
 * its calls. Each result comes straight back from send, and only uploadUserHeadPortrait checks its
 * input locally before sending.
 */
package com.cn21.sdk.corp.netapi.impl;

import android.graphics.Bitmap;

import com.cn21.sdk.corp.netapi.CorpConfig;
import com.cn21.sdk.corp.netapi.CorpService;
import com.cn21.sdk.corp.netapi.Session;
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
import com.cn21.sdk.corp.netapi.param.BasicServiceParams;
import com.cn21.sdk.corp.netapi.request.impl.BatchGetFileDownloadUrlRequest;
import com.cn21.sdk.corp.netapi.request.impl.CancelBatchTaskRequest;
import com.cn21.sdk.corp.netapi.request.impl.CancelCorpShareRequest;
import com.cn21.sdk.corp.netapi.request.impl.CheckBatchTaskRequest;
import com.cn21.sdk.corp.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.CreateBatchTaskRequest;
import com.cn21.sdk.corp.netapi.request.impl.CreateCorpShareFolderRequest;
import com.cn21.sdk.corp.netapi.request.impl.CreateCorpShareRequest;
import com.cn21.sdk.corp.netapi.request.impl.CreateFolderRequest;
import com.cn21.sdk.corp.netapi.request.impl.CreateFreeCorpRequest;
import com.cn21.sdk.corp.netapi.request.impl.CreateUploadFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.DeleteCorpShareFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.DeleteFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.DeliverCorpShareRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetConflictTaskRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetCoprInfoRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetCoprListRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetCorpApplyStatusRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetCorpAuditStatusRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetCorpShareFileInfoRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetCorpShareFolderInfoRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetCorpShareInfoRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetCorpUserInfoRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetFileDownloadUrlRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetFileInfoRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetFolderInfoRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetPutUploadUrlRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetUserApplyURLRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetUserInfoExtRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetUserInfoRequest;
import com.cn21.sdk.corp.netapi.request.impl.ListCorpShareFile4RightRequest;
import com.cn21.sdk.corp.netapi.request.impl.ListCorpShareRequest;
import com.cn21.sdk.corp.netapi.request.impl.ListFile4RightRequest;
import com.cn21.sdk.corp.netapi.request.impl.ManageConflictTaskRequest;
import com.cn21.sdk.corp.netapi.request.impl.QuitCorpShareRequest;
import com.cn21.sdk.corp.netapi.request.impl.RenameCorpShareFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.RenameCorpShareRequest;
import com.cn21.sdk.corp.netapi.request.impl.RenameFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.SaveCorpShareFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.SaveFileCorpRequest;
import com.cn21.sdk.corp.netapi.request.impl.SaveFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.SubmitUserAgreeRequest;
import com.cn21.sdk.corp.netapi.request.impl.UpdateCorpApplyStatusRequest;
import com.cn21.sdk.corp.netapi.request.impl.UpdateUserNickNameRequest;
import com.cn21.sdk.corp.netapi.request.impl.UploadUserHeadPortraitRequest;
import com.cn21.sdk.corp.netapi.request.impl.UserActionReportRequest;
import com.cn21.sdk.util.DLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * 企业版服务代理类 
 */
public final class CorpServiceAgent extends AbstractService<BasicServiceParams> implements CorpService {
	/**
	 * Set by the constructor and replaced only by resetSession. Each request method reads it at
	 * call time, so a call made after resetSession carries the new session.
	 */
	private Session mSession;
	
	// 默认超时时间配置
	private static final int DEFAULT_CONN_TIME_OUT = CorpConfig.DEFAULT_CONNECTION_TIMEOUT;
	/**
	 * Static finals copied from CorpConfig, so every agent instance starts with the same three
	 * defaults.
	 */
	private static final int DEFAULT_SEND_TIME_OUT = CorpConfig.DEFAULT_SEND_TIMEOUT;
	private static final int DEFAULT_RECV_TIME_OUT = CorpConfig.DEFAULT_RECEIVE_TIMEOUT;

	/**
	 * Stores the session first, then builds and applies the timeout params, so an agent is ready
	 * to send as soon as construction returns.
	 */
	public CorpServiceAgent(Session session) {
		mSession = session;
		
		// A new params object for each agent, so the timeouts set below belong to this instance
		// alone.
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		
		// Called only after all three setters, so the params passed in already hold every default
		// timeout.
		applyServiceParams(mParams);
	}
	
	/**
	 * Swaps the session without creating a new agent; this method does not rebuild mParams itself.
	 */
	@Override
	public void resetSession(Session session) {
		// The inherited reset runs before the new session is stored, so nothing between the two
		// steps reads the replacement session.
		super.reset();
		mSession = session;
	}

	@Override
	public List<Corp> getCorpList(int corpSort) throws CorpResponseException, ClientProtocolException, IOException, CancellationException {
		// corpSort is not checked here; any int reaches the request as given, and the list
		// returned by send is passed back unchanged.
		return send(new GetCoprListRequest(corpSort), mSession);
	}
	
	@Override
	public CorpInfo getCorpInfo(long corpId) throws CorpResponseException, IOException, CancellationException {
		return send(new GetCoprInfoRequest(corpId), mSession);
	}

	@Override
	public CorpUserInfo getCorpUserInfo(long corpId) throws CorpResponseException, IOException, CancellationException {
		return send(new GetCorpUserInfoRequest(corpId), mSession);
	}

	@Override
	public FileList listCompanyFiles(long corpId, Long folderId, String fileNameLike, Boolean recursive, Integer mediaType, String notMediaTypeStr,
			Integer isFolder, Integer orderBy, String order, Integer pageNum, Integer pageSize)
			throws CorpResponseException, IOException, CancellationException {
		// Only corpId is a primitive; every boxed filter and paging value, null included, is
		// forwarded in the same order the method received it.
		return send(new ListFile4RightRequest(corpId, folderId, fileNameLike, recursive, mediaType, notMediaTypeStr,
				isFolder, orderBy, order, pageNum, pageSize), mSession);
	}

	@Override
	public Folder createCompanyFolder(long corpId, long parentId, String folderName) throws CorpResponseException, IOException,
			CancellationException {
		// parentId is a required primitive, so a folder is always created under an explicit parent
		// id.
		return send(new CreateFolderRequest(corpId, parentId, folderName), mSession);
	}

	@Override
	public void renameCompanyFile(long corpId, long fileId, String destFileName) throws CorpResponseException, IOException, CancellationException {
		// Returns nothing, so the caller learns of a failure only through the declared exceptions.
		send(new RenameFileRequest(corpId, fileId, destFileName), mSession);
	}

	@Override
	public void deleteCompanyFile(long corpId,List<Long> fileIdList) throws CorpResponseException, IOException,
			CancellationException {
		// The id list is forwarded as it is; this method checks neither an empty list nor
		// duplicate ids.
		send(new DeleteFileRequest(corpId, fileIdList), mSession);
	}

	/**
	 * savePath is a String here while saveType is a long. Both are forwarded to the request
	 * unchanged.
	 */
	@Override
	public void saveCompanyFile(long corpId, long saveType, List<Long> fileIdList,
			String savePath, Integer dumpType) throws CorpResponseException, IOException, CancellationException {
		// Of the arguments, only dumpType is boxed, so it alone may be null when forwarded.
		send(new SaveFileRequest(corpId, saveType, fileIdList, savePath, dumpType), mSession);
	}

	@Override
	public File getCompanyFileInfo(long corpId, long fileId) throws CorpResponseException, IOException, CancellationException {
		// getCompanyFileInfo and getCompanyFolderInfo take the same pair of ids but build
		// different requests and return File and Folder respectively.
		return send(new GetFileInfoRequest(corpId, fileId), mSession);
	}

	@Override
	public Folder getCompanyFolderInfo(long corpId, long folderId) throws CorpResponseException, IOException, CancellationException {
		return send(new GetFolderInfoRequest(corpId, folderId), mSession);
	}

	@Override
	public CorpShare createCorpShare(long corpId, String shareName) throws CorpResponseException, IOException, CancellationException {
		// Returns the CorpShare built from the server reply; the share id needed by the other
		// share methods comes from the caller, not from this agent.
		return send(new CreateCorpShareRequest(corpId, shareName), mSession);
	}

	@Override
	public CorpShareList listCorpShare(long corpId, Boolean descending, Boolean isAll, Boolean isPublished, Integer pageNum, Integer pageSize)
			throws CorpResponseException, IOException, CancellationException {
		// All five list options are boxed and forwarded unchanged, so paging and filtering
		// defaults are left to the request.
		return send(new ListCorpShareRequest(corpId, descending, isAll, isPublished, pageNum, pageSize), mSession);
	}

	@Override
	public CorpShare getCorpShareInfo(long corpId, long shareId) throws CorpResponseException, IOException, CancellationException {
		return send(new GetCorpShareInfoRequest(corpId, shareId), mSession);
	}

	@Override
	public void renameCorpShare(long corpId, long shareId, String shareName) throws CorpResponseException, IOException,
			CancellationException {
		// The rename, cancel, quit and deliver share methods all take corpId and shareId and
		// return nothing.
		send(new RenameCorpShareRequest(corpId, shareId, shareName), mSession);
	}

	@Override
	public void cancelCorpShare(long corpId, long shareId) throws CorpResponseException, IOException, CancellationException {
		send(new CancelCorpShareRequest(corpId, shareId), mSession);
	}

	@Override
	public void quitCorpShare(long corpId, long shareId) throws CorpResponseException, IOException, CancellationException {
		send(new QuitCorpShareRequest(corpId, shareId), mSession);
	}

	@Override
	public void deliverCorpShare(long corpId, long shareId, long receiverId) throws CorpResponseException, IOException, CancellationException {
		// receiverId is the only extra argument compared with cancelCorpShare and quitCorpShare.
		send(new DeliverCorpShareRequest(corpId, shareId, receiverId), mSession);
	}

	/**
	 * Takes the same paging and ordering arguments as listCompanyFiles, except isFolder, and
	 * adds the shareId that scopes the listing.
	 */
	@Override
	public FileList listCorpShareFiles(long corpId, long shareId, Long folderId, String fileNameLike, Boolean recursive, Integer mediaType, String notMediaTypeStr,
			Integer orderBy, String order, Integer pageNum, Integer pageSize) throws CorpResponseException, IOException,
			CancellationException {
		// Argument order matches listCompanyFiles, with shareId inserted after corpId and isFolder
		// dropped.
		return send(new ListCorpShareFile4RightRequest(corpId, shareId, folderId, fileNameLike, recursive, mediaType, notMediaTypeStr,
				orderBy, order, pageNum, pageSize), mSession);
	}

	@Override
	public Folder createCorpShareFolder(long corpId, long shareId, long parentId, String folderName) throws CorpResponseException,
			IOException, CancellationException {
		// Mirrors createCompanyFolder, with shareId added between corpId and parentId.
		return send(new CreateCorpShareFolderRequest(corpId, shareId, parentId, folderName), mSession);
	}

	@Override
	public void renameCorpShareFile(long corpId, long shareId, long fileId, String destFileName) throws CorpResponseException, IOException,
			CancellationException {
		send(new RenameCorpShareFileRequest(corpId, shareId, fileId, destFileName), mSession);
	}

	@Override
	public void deleteCorpShareFile(long corpId, long shareId, List<Long> fileIdList) throws CorpResponseException, IOException,
			CancellationException {
		// Like deleteCompanyFile, the list goes through unchecked, scoped here by shareId as well.
		send(new DeleteCorpShareFileRequest(corpId, shareId, fileIdList), mSession);
	}

	@Override
	public void saveCorpShareFile(long corpId, long shareId, long saveType, List<Long> fileIdList, String savePath, Integer dumpType)
			throws CorpResponseException, IOException, CancellationException {
		// Same argument pattern as saveCompanyFile, with shareId added after corpId.
		send(new SaveCorpShareFileRequest(corpId, shareId, saveType, fileIdList, savePath, dumpType), mSession);
	}

	@Override
	public File getCorpShareFileInfo(long corpId, long shareId, long fileId) throws CorpResponseException, IOException, CancellationException {
		// Share-scoped versions of the company file and folder lookups, each taking shareId
		// between corpId and the item id.
		return send(new GetCorpShareFileInfoRequest(corpId, shareId, fileId), mSession);
	}

	@Override
	public Folder getCorpShareFolderInfo(long corpId, long shareId, long folderId) throws CorpResponseException, IOException,
			CancellationException {
		return send(new GetCorpShareFolderInfoRequest(corpId, shareId, folderId), mSession);
	}

	/**
	 * Still forwards to the server despite the deprecation. It returns a String, and the other
	 * deprecated task methods take a String taskId. The agent does not link these calls, so the
	 * caller has to carry any id from one call to the next.
	 */
	@Deprecated
	@Override
	public String createBatchTask(long corpId, String type, String taskType, List<TaskItem> taskList,
			Long targetFolderId, Long shareId, Long accessCode) throws CorpResponseException, IOException, CancellationException {
		return send(new CreateBatchTaskRequest(corpId, type, taskType, taskList, targetFolderId, shareId, accessCode), mSession);
	}

	@Deprecated
	@Override
	public TaskInfo checkBatchTask(long corpId, String taskId, String type) throws CorpResponseException, IOException, CancellationException {
		// checkBatchTask and getConflictTask take the same three arguments and both return
		// TaskInfo, but each builds its own request type.
		return send(new CheckBatchTaskRequest(corpId, taskId, type), mSession);
	}

	@Deprecated
	@Override
	public TaskInfo getConflictTask(long corpId, String taskId, String type) throws CorpResponseException, IOException,
			CancellationException {
		return send(new GetConflictTaskRequest(corpId, taskId, type), mSession);
	}

	@Deprecated
	@Override
	public void manageConflictTask(long corpId, String taskId, String type, String src2dest,
			List<TaskItem> taskList, Long srcCoshareId, Long destCoshareId, Long targetFolderId)
			throws CorpResponseException, IOException, CancellationException {
		// The three boxed ids may be null and are forwarded as given, together with the src2dest
		// string.
		send(new ManageConflictTaskRequest(corpId, taskId, type, src2dest, taskList, srcCoshareId, destCoshareId, targetFolderId), mSession);
	}

	@Deprecated
	@Override
	public void cancelBatchTask(String taskId) throws CorpResponseException, IOException, CancellationException {
		// The only batch task method without a corpId, so its request is built from taskId alone.
		send(new CancelBatchTaskRequest(taskId), mSession);
	}

	@Override
	public String getFileDownloadUrl(long fileId, long dt, long corpId, Long coshareId) throws CorpResponseException, IOException,
			CancellationException {
		// Unlike most methods here, fileId comes first and corpId third. coshareId is boxed, so a
		// null value is forwarded as is.
		return send(new GetFileDownloadUrlRequest(fileId, dt, corpId, coshareId), mSession);
	}
	
	@Override
	public List<FileDownloadUrl> batchGetFileDownloadUrl(List<Long> fileIdList, long corpId, long shareId, Long shareAccessCode)
            throws CorpResponseException, IOException, CancellationException {
        // shareId is a primitive here, while getFileDownloadUrl takes a boxed coshareId; only
        // shareAccessCode may be null.
        return send(new BatchGetFileDownloadUrlRequest(fileIdList, corpId, shareId, shareAccessCode), mSession);
    }

	@Override
	public String getPutUploadUrl(long corpId, long folderId, String fileName, long fileSize, String md5)
			throws CorpResponseException, IOException, CancellationException {
	    // The md5 string and fileSize are forwarded without any local check of their format or
	    // range.
	    return send(new GetPutUploadUrlRequest(corpId, folderId, fileName, fileSize, md5), mSession);
	}
	
	/**
	 * coshareId is boxed and may be null, while parentId and fileSize are required primitives. All
	 * of them go unchanged into the create request.
	 */
	@Override
	public UploadFile createUploadFile(long corpId, int fileSource, Long coshareId, long parentId, String fileName, long fileSize, String md5)
            throws CorpResponseException, IOException, CancellationException {
	    return send(new CreateUploadFileRequest(corpId, fileSource, coshareId, parentId, fileName, fileSize, md5), mSession);
	}

	@Override
	public UploadFileStatus getUploadFileStatus(long corpId, long uploadFileId) throws CorpResponseException, IOException, CancellationException {
		// Needs only corpId and uploadFileId. Nothing in this agent ties that id to an earlier
		// createUploadFile call.
		return send(new GetUploadFileStatusRequest(corpId, uploadFileId), mSession);
	}

	@Override
	public File commitUploadFile(long corpId, long uploadFileId, int fileSource, Long coshareId, Integer overwrite, String fileName, Long fileSize)
	        throws CorpResponseException, IOException, CancellationException {
	    // overwrite and fileSize are boxed here, unlike in createUploadFile, so either may be null
	    // when forwarded. The committed File comes back from send.
	    return send(new CommitUploadFileRequest(corpId, uploadFileId, fileSource, coshareId, overwrite, fileName, fileSize), mSession);
	}

	@Override
	public ActionRptResult userActionReport(HttpEntity entity) throws CorpResponseException, IOException, CancellationException {
		// The caller builds the HttpEntity body; the agent only wraps it in the report request.
		return send(new UserActionReportRequest(entity), mSession);
	}
	
	@Override
	public void submitUserAgree() throws CorpResponseException, IOException, CancellationException {
		// Sends a request with no arguments and discards any reply, so it reports only through the
		// declared exceptions.
		send(new SubmitUserAgreeRequest(), mSession);
	}
	
	@Override
	public UserInfo getUserInfo() throws CorpResponseException, IOException, CancellationException {
		// getUserInfo and getUserInfoExt take no arguments and rely entirely on the session for
		// whose data is returned.
		return send(new GetUserInfoRequest(), mSession);
	}
	
	@Override
	public UserInfoExt getUserInfoExt() throws CorpResponseException, IOException, CancellationException {
		return send(new GetUserInfoExtRequest(), mSession);
	}
	
	@Override
	public UserInfoExt updateUserNickName(String nickName) throws CorpResponseException, IOException, CancellationException {
		// The nickname is not checked locally; the updated UserInfoExt returned by send is passed
		// back to the caller.
		return send(new UpdateUserNickNameRequest(nickName), mSession);
	}

	@Override
	public UserInfoExt uploadUserHeadPortrait(Bitmap bitmap) throws CorpResponseException, IOException, CancellationException {
		// Checked before any use of the bitmap, so a null argument fails with
		// IllegalArgumentException rather than a NullPointerException from getWidth.
		if (bitmap == null) {
			throw new IllegalArgumentException("bitmap is null");
		}
		
		// 检查参数
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Logged before the dimension check, so rejected bitmaps also leave a log line.
		DLog.i("uploadUserHeadPortrait", "width=" + w + " height=" + h);
		
		// Only width and height are tested here, and both must be exactly 140. For example,
		// 140x141 or 280x280 is rejected without any network call.
		if ( (w != 140) || (h != 140)) {
			throw new IllegalArgumentException("the resolution of bitmap must 140x140 and size <= 128KB");
		}
		
		// Reached only for a non-null 140x140 bitmap, which is handed to the request unchanged.
		return send(new UploadUserHeadPortraitRequest(bitmap), mSession);
	}
	
    @Override
    public FreeCorpBean createFreeCorp(String corpName, String managerName, String managerEmail, String managerMobile) throws CorpResponseException, IOException,
            CancellationException {
        // Four strings are forwarded without local checks. Like every other method, it still sends
        // with the current session.
        return send(new CreateFreeCorpRequest(corpName, managerName, managerEmail, managerMobile), mSession);
    }

    @Override
    public QrcodeURLResult getUserApplyURL(String corpId) throws CorpResponseException, IOException, CancellationException {
        // From here on, corpId is a String rather than the long used by the file and share
        // methods.
        return send(new GetUserApplyURLRequest(corpId), mSession);
    }

    @Override
    public CorpApplyStatusResult getCorpApplyStatusResult(String corpId) throws CorpResponseException, IOException, CancellationException {
        return send(new GetCorpApplyStatusRequest(corpId), mSession);
    }
    
    @Override
    public CorpApplyStatusResult updateCorpApplyStatusResult(String corpId, long applyStatus) throws CorpResponseException, IOException, CancellationException {
        // applyStatus is forwarded unchanged. The reply is read as the same result type that
        // getCorpApplyStatusResult returns.
        return send(new UpdateCorpApplyStatusRequest(corpId, applyStatus), mSession);
    }

    @Override
    public CorpAudit getCorpAuditStatus(String corpId) throws CorpResponseException, IOException, CancellationException {
        // Takes the same String corpId as the apply-status methods but returns a CorpAudit.
        return send(new GetCorpAuditStatusRequest(corpId), mSession);
    }

    /**
     * pFileIds is a String here, unlike the long file ids used by the company and share methods.
     */
    @Override
    public void saveCloudToCorpFile(String pFileIds, String cFileId, long corpId, Integer dumpType) throws CorpResponseException, IOException, CancellationException {
        // Argument order differs from the company methods: the file ids come first and corpId
        // third. dumpType may be null.
        send(new SaveFileCorpRequest(pFileIds, cFileId, corpId, dumpType), mSession);
    }
}
