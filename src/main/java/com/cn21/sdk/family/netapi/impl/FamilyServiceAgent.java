/*
 * Wraps the family cloud service's remote calls behind one agent. Each public method builds one
 * request object from its arguments and passes it, with the session held in mSession, to the
 * inherited send. It returns what send yields, or discards it for void methods. The constructor
 * fills a BasicServiceParams with the connect, send and receive timeouts from FamilyConfig and
 * applies it before any call can be made. The only mutable state is the session reference, which
 * resetSession swaps after calling reset. Errors from send reach the caller as the declared
 * exceptions, with no catching or retrying here.
 */
package com.cn21.sdk.family.netapi.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.FamilyService;
import com.cn21.sdk.family.netapi.Session;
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
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.request.impl.AddFamilyMemberRequest;
import com.cn21.sdk.family.netapi.request.impl.BatchGetFileDownloadUrlRequest;
import com.cn21.sdk.family.netapi.request.impl.BindBroadBandRequest;
import com.cn21.sdk.family.netapi.request.impl.BindDeviceRequest;
import com.cn21.sdk.family.netapi.request.impl.BroadbandAuthRequest;
import com.cn21.sdk.family.netapi.request.impl.CancelBindDeviceRequest;
import com.cn21.sdk.family.netapi.request.impl.CancelFamilyFavoriteFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CancelFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CopyFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateDeviceTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateFormalFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateUploadFileRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteFamilyMemberRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteFileRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.ExitFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.ExtendFamilySpaceRequest;
import com.cn21.sdk.family.netapi.request.impl.FamilyUserActionReportRequest;
import com.cn21.sdk.family.netapi.request.impl.FamilyUserSignRequest;
import com.cn21.sdk.family.netapi.request.impl.GetAddFamilyQRCodeRequest;
import com.cn21.sdk.family.netapi.request.impl.GetBroadBandInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetBusiAccountStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetDeviceListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetDeviceTaskListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetEnjoyPackStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyMemberInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyMemberListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFamilyUserSignInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFileDownloadUrlRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFileInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFlowPackStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetFolderInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetPutUploadUrlRequest;
import com.cn21.sdk.family.netapi.request.impl.GetTestSpeedDownloadUrlsRequest;
import com.cn21.sdk.family.netapi.request.impl.GetTimeStructureRequest;
import com.cn21.sdk.family.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetUserInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetVideoPlayUrlRequest;
import com.cn21.sdk.family.netapi.request.impl.IsTelcomMobileRequest;
import com.cn21.sdk.family.netapi.request.impl.JoinFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.ListFamilyFavoriteFileRequest;
import com.cn21.sdk.family.netapi.request.impl.ListFilesRequest;
import com.cn21.sdk.family.netapi.request.impl.ListMediaFilesRequest;
import com.cn21.sdk.family.netapi.request.impl.ListPhotoCoverRequest;
import com.cn21.sdk.family.netapi.request.impl.ListPhotoFileRequest;
import com.cn21.sdk.family.netapi.request.impl.MoveFileRequest;
import com.cn21.sdk.family.netapi.request.impl.MoveFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.OrderEnjoyPackRequest;
import com.cn21.sdk.family.netapi.request.impl.OrderFlowPackRequest;
import com.cn21.sdk.family.netapi.request.impl.QueryBindInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.RenameFileRequest;
import com.cn21.sdk.family.netapi.request.impl.RenameFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.SaveFileToMemberRequest;
import com.cn21.sdk.family.netapi.request.impl.SearchFilesRequest;
import com.cn21.sdk.family.netapi.request.impl.SetFamilyFavoriteFileRequest;
import com.cn21.sdk.family.netapi.request.impl.SetFamilyRemarkNameRequest;
import com.cn21.sdk.family.netapi.request.impl.SetRemarkNameRequest;
import com.cn21.sdk.family.netapi.request.impl.ShareFileToFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.UpdateDeviceTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.renameDeviceRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * Final, so its behaviour comes only from these methods and AbstractService; no method here checks
 * ids, names, paging or time values before building its request.
 */
public final class FamilyServiceAgent extends
		AbstractService<BasicServiceParams> implements FamilyService {
		/**
	 * 默认连接超时时间 
	 */
	private static final int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
	
	/**
	 * 默认发送超时时间 
	 */
	private static final int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT;
	
	/**
	 * 默认接收超时时间 
	 */
	private static final int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;
	
	/** 会话句柄 */
	private Session mSession;	
	
	
	/** 
	 * 构造函数 
	 * @param session Session会话句柄
	 */
	public FamilyServiceAgent(Session session){		
		// The session is stored as given, null included; the request methods read this field at
		// each call instead of keeping their own copy of the reference.
		this.mSession = session;
		
		// mParams is assigned here but not declared in this class, so it is the field inherited
		// from AbstractService; each agent gets its own fresh BasicServiceParams instance.
		mParams = new BasicServiceParams();
		// 设置默认参数
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		// All three timeout setters run before applyServiceParams, so the params object already
		// holds every default when it is handed to the service.
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		// 把参数设置到服务代理
		applyServiceParams(mParams);
	}
	
	/**
	 * reset runs while the old session is still in place, and only then is the field replaced. A
	 * send already under way keeps the reference it was passed, while every later call uses the
	 * new session. A null session is not rejected.
	 */
	public void resetSession(Session session) {
		reset();
		this.mSession = session;
	}
	
	/**
	 * The request carries no arguments of its own, so the result depends only on the session sent
	 * with it. ClientProtocolException is an IOException subclass in Apache HttpClient, so listing
	 * it beside IOException adds no new case for callers.
	 */
	public FamilyList getFamilyList()
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException {
		return send(new GetFamilyListRequest(),
				mSession);
	}
	
	/**
	 * The method returns a primitive long, so the value from send is unboxed here; a null result
	 * would raise NullPointerException at this return.
	 */
	public long getBusiAccountStatus(long familyId, String busiType)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException {
		return send(new GetBusiAccountStatusRequest(familyId, busiType),
				mSession);
	}
	
	/**
	 * The request is built with no arguments; createFormalFamily below differs only by passing a
	 * broadband number.
	 */
	public Family createFamily() throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException {
		return send(new CreateFamilyRequest(),
				mSession);
	}
	
	/**
	 * broadbandNumber is a String and is forwarded unchanged, so its formatting, such as leading
	 * zeros, reaches the request as written.
	 */
	public Family createFormalFamily(String broadbandNumber)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException {
		return send(new CreateFormalFamilyRequest(broadbandNumber),
				mSession);
	}
	
	/**
	 * spaceSize is a String rather than a number and is not parsed here. The value from send is
	 * dropped, so success shows only as the absence of an exception.
	 */
	public void extendFamilySpace(long familyId, String spaceSize)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException {
		 send(new ExtendFamilySpaceRequest(familyId, spaceSize),
				mSession);
	}
	
	/**
	 * This method and getFamilyMemberInfo take the same single familyId. This one returns the
	 * whole FamilyMemberList, while the next returns one FamilyMember.
	 */
	public FamilyMemberList getFamilyMemberList(long familyId)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetFamilyMemberListRequest(familyId),
				mSession);
	}
	
	public FamilyMember getFamilyMemberInfo(long familyId)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetFamilyMemberInfoRequest(familyId),
				mSession);
	}
	
	/**
	 * SetRemarkNameRequest and the SetFamilyRemarkNameRequest below take identical arguments, so
	 * swapping the two calls would still compile but would send a different request.
	 */
	public void setRemarkName(long familyId, String remarkName)
			throws FamilyResponseException, IOException, CancellationException {
		send(new SetRemarkNameRequest(familyId,
				remarkName), mSession);
	}
	
	public void setFamilyRemarkName(long familyId, String remarkName)
			throws FamilyResponseException, IOException, CancellationException {
		send(new SetFamilyRemarkNameRequest(familyId,
				remarkName), mSession);
	}
	
	/**
	 * A member is added by a mobile string but removed below by a numeric memberId, so the two
	 * calls identify a member in different ways.
	 */
	public void addFamilyMember(long familyId, String memberMobile)
			throws FamilyResponseException, IOException, CancellationException {
		send(new AddFamilyMemberRequest(familyId,
				memberMobile), mSession);
	}
	
	public void deleteFamilyMember(long familyId, long memberId)
			throws FamilyResponseException, IOException, CancellationException {
		send(new DeleteFamilyMemberRequest(familyId,
				memberId), mSession);
	}
	
	/**
	 * exitFamily and cancelFamily share the same signature and differ only in the request class
	 * they build.
	 */
	public void exitFamily(long familyId) throws FamilyResponseException,
			IOException, CancellationException {
		send(new ExitFamilyRequest(familyId), mSession);
	}
	
	public void cancelFamily(long familyId) throws FamilyResponseException,
			IOException, CancellationException {
		send(new CancelFamilyRequest(familyId), mSession);
	}	
	
	/**
	 * No family id is passed here, while exeFamilyUserSign below needs one; both return a
	 * FamilySignInfo.
	 */
	public FamilySignInfo getFamilyUserSignInfo() throws FamilyResponseException,
			IOException, CancellationException {
		return send(new GetFamilyUserSignInfoRequest(), mSession);
	}
				
	public FamilySignInfo exeFamilyUserSign(long familyId) throws FamilyResponseException, IOException, CancellationException{
		return send(new FamilyUserSignRequest(familyId), mSession);
	}

	/**
	 * The String from send is returned as is; it is neither decoded nor checked here.
	 */
	public String getAddFamilyQRCode(long familyId)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetAddFamilyQRCodeRequest(familyId),
				mSession);
	}
	
	/**
	 * Only familyId is sent; any other data the request needs must come from the session.
	 */
	public void joinFamily(long familyId) throws FamilyResponseException,
			IOException, CancellationException {
		send(new JoinFamilyRequest(familyId), mSession);
	}	
	
	/**
	 * Returns the Family built from the response, the same type that createFamily returns.
	 */
	public Family getFamilyInfo(long familyId) throws FamilyResponseException,
			IOException, CancellationException {
		return send(new GetFamilyInfoRequest(familyId),
				mSession);
	}
	
	/**
	 * Returns a DeviceList for the family; deviceSn values used by the device methods below are
	 * plain Strings forwarded unchanged.
	 */
	public DeviceList getDeviceList(long familyId)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetDeviceListRequest(familyId),
				mSession);
	}
	
	/**
	 * deviceSn, deviceBindCode and deviceName are all Strings passed in this order, so swapping
	 * two of them would still compile.
	 */
	public void bindDevice(long familyId, String deviceSn, String deviceBindCode,
			String deviceName) throws FamilyResponseException, IOException,
			CancellationException {
		send(new BindDeviceRequest(familyId,
				deviceSn, deviceBindCode, deviceName), mSession);
	}
	
	/**
	 * Only familyId and deviceSn are sent; the device name is not needed to unbind.
	 */
	public void cancelBindDevice(long familyId, String deviceSn)
			throws FamilyResponseException, IOException, CancellationException {
		send(new CancelBindDeviceRequest(familyId,
				deviceSn), mSession);
	}
	
	/**
	 * Same familyId and deviceSn pair as cancelBindDevice, plus the new name.
	 */
	public void renameDevice(long familyId, String deviceSn, String deviceName)
			throws FamilyResponseException, IOException, CancellationException {
		send(new renameDeviceRequest(familyId,
				deviceSn, deviceName), mSession);
	}
	
	public DeviceTaskList getDeviceTaskList(long familyId, String deviceSn,
			Long taskStatus) throws FamilyResponseException, IOException,
			CancellationException {
		// deviceSn is a single string and taskStatus is boxed; both are forwarded unchanged, null
		// included.
		return send(new GetDeviceTaskListRequest(familyId,
				deviceSn, taskStatus), mSession);
	}
	
	public DeviceTaskInfo createDeviceTask(long familyId, String deviceSn,
			Long fileId) throws FamilyResponseException, IOException,
			CancellationException {
		// deviceSn is forwarded as given; this method does not parse or check it.
		return send(new CreateDeviceTaskRequest(familyId,
				deviceSn, fileId), mSession);
	}
	
	/**
	 * taskId is a String here, and taskStatus is a primitive long, unlike the boxed Long in
	 * getDeviceTaskList. It therefore cannot be null on this path.
	 */
	public void updateDeviceTask(long familyId, String taskId, long taskStatus,
			long videoSpace) throws FamilyResponseException, IOException,
			CancellationException {
		send(new UpdateDeviceTaskRequest(familyId,
				taskId, taskStatus, videoSpace), mSession);
	}
	
	/**
	 * toMemberId is boxed and forwarded even when null. fileIdList is passed as given, with no
	 * check here for empty or duplicate ids.
	 */
	public void saveFileToMember(long familyId, List<Long> fileIdList,
			Long toMemberId) throws FamilyResponseException, IOException,
			CancellationException {
		send(new SaveFileToMemberRequest(familyId,
				fileIdList, toMemberId), mSession);
	}
	
	/**
	 * Same shape as saveFileToMember, but the target is another family id; toFamilyId may be null
	 * and is forwarded as is.
	 */
	public void shareFileToFamily(long familyId, List<Long> fileIdList,
			Long toFamilyId) throws FamilyResponseException, IOException,
			CancellationException {
		send(new ShareFileToFamilyRequest(familyId,
				fileIdList, toFamilyId), mSession);
	}
	
	public PlayUrlResult getVideoPlayUrl(long familyId, long fileId,
			long resolution, long playMode) throws FamilyResponseException,
			IOException, CancellationException {
		// resolution and playMode are forwarded unchanged; their allowed values are not
		// checked here.
		return send(new GetVideoPlayUrlRequest(familyId,
				fileId, resolution, playMode), mSession);
	}
	
	/**
	 * Takes a memberId rather than a familyId, unlike most methods in this class.
	 */
	public UserInfo getUserInfo(long memberId) throws FamilyResponseException,
			IOException, CancellationException {
		return send(new GetUserInfoRequest(memberId),
				mSession);
	}

	/**
	 * Every argument except familyId is boxed, so callers may pass null for any filter, sort or
	 * paging value, and that null is forwarded. pageNum and pageSize are not range-checked.
	 */
	public ListFiles listFiles(long familyId,  Long folderId,
			Integer pageNum, Integer pageSize, Integer fileType,
			Integer orderBy, Boolean orderAsc, Integer mediaType,
			Integer cloudType) throws FamilyResponseException, IOException,
			CancellationException {
		return send(new ListFilesRequest(familyId,
				folderId, pageNum, pageSize, fileType, orderBy, orderAsc,
				mediaType, cloudType), mSession);
	}
	
	/**
	 * Overloaded on a long folderId and a String folderPath; Java picks the form by static
	 * argument type, so an id held in a String goes to the path form.
	 */
	public Folder getFolderInfo(long familyId, long folderId)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetFolderInfoRequest(familyId, folderId), mSession);
	}

	public Folder getFolderInfo(long familyId, String folderPath)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetFolderInfoRequest(familyId, folderPath), mSession);
	}
	
	/**
	 * As with getFolderInfo, the id and path forms share one request class; docType is a primitive
	 * int and is always sent.
	 */
	public File getFileInfo(long familyId, long fileId, int docType)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetFileInfoRequest(familyId, fileId, docType), mSession);
	}

	public File getFileInfo(long familyId, String filePath, int docType)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetFileInfoRequest(familyId, filePath, docType), mSession);
	}
	
	/**
	 * The argument order differs from listFiles: mediaType comes before orderBy, and sort
	 * direction is the Integer descending rather than Boolean orderAsc. Positional mix-ups between
	 * the two will still compile.
	 */
	public FileList searchFiles(long familyId, Long folderId, String key,
			Integer pageNum, Integer pageSize, Integer mediaType,
			Integer orderBy, Integer descending, Boolean recursive, Integer start,
			Integer end) throws FamilyResponseException, IOException,
			CancellationException {
		return send(new SearchFilesRequest(familyId, folderId, key, pageNum, pageSize,
	           mediaType, orderBy, descending, recursive, start, end), mSession);
	}
	
	/**
	 * Like searchFiles without key, orderBy or descending. start and end are boxed and forwarded,
	 * null included.
	 */
	public FileList listMediaFiles(long familyId, Long folderId, 
			Integer pageNum, Integer pageSize, Integer mediaType, Boolean recursive, 
            Integer start, Integer end)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new ListMediaFilesRequest(familyId, folderId, pageNum, pageSize,
				mediaType, recursive, start, end), mSession);
	}
	
	/**
	 * Returns the URL String from send; batchGetFileDownloadUrl below returns a
	 * FileDownloadUrlList for many ids in one request.
	 */
	public String getFileDownloadUrl(long familyId, long fileId)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetFileDownloadUrlRequest(familyId, fileId), mSession);
	}
	
	/**
	 * fileIdList goes to the request as given; an empty or duplicate-containing list is not
	 * filtered here.
	 */
	public FileDownloadUrlList batchGetFileDownloadUrl(long familyId,
			List<Long> fileIdList) throws FamilyResponseException, IOException,
			CancellationException {
		return send(new BatchGetFileDownloadUrlRequest(familyId, fileIdList), mSession);
	}
	
	public Folder createFolder(long familyId, Long parentFolderId,
			String folderName) throws FamilyResponseException, IOException,
			CancellationException {
		// This form takes a folder name, while the next one takes a relative path and a folder name;
		// both use the same request class, and parentFolderId may be null.
		return send(new CreateFolderRequest(familyId,
				parentFolderId, folderName), mSession);
	}
	
	public Folder createFolder(long familyId, Long parentFolderId,
			String relativePath, String folderName)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new CreateFolderRequest(familyId,
				parentFolderId, relativePath, folderName), mSession);
	}

	/**
	 * Returns the renamed Folder from the response; renameFile below returns a File in the same
	 * way.
	 */
	public Folder renameFolder(long familyId, long folderId, String destFolderName)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new RenameFolderRequest(familyId,
				folderId, destFolderName), mSession);
	}
	
	public File renameFile(long familyId, long fileId, String destFileName)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new RenameFileRequest(familyId, fileId,
				destFileName), mSession);
	}
	
	/**
	 * destFolderId is boxed and may be null; destFileName is forwarded unchanged.
	 */
	public File copyFile(long familyId, long fileId,
			String destFileName, Long destFolderId)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new CopyFileRequest(familyId, fileId,
				destFileName, destFolderId),mSession);
	}

	/**
	 * destParentFolderId may be null. Both destination arguments are forwarded to
	 * MoveFolderRequest as given.
	 */
	public Folder moveFolder(long familyId, long folderId,
			String destFolderName, Long destParentFolderId)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new MoveFolderRequest(familyId, folderId,
				destFolderName, destParentFolderId), mSession);
	}
	
	/**
	 * Mirrors moveFolder for a single file and returns the resulting File.
	 */
	public File moveFile(long familyId, long fileId, String destFileName,
			Long destFolderId) throws FamilyResponseException, IOException,
			CancellationException {
		return send(new MoveFileRequest(familyId, fileId,
				destFileName, destFolderId), mSession);
	}
	
	/**
	 * Passes false for completely, so this call equals deleteFolder(familyId, folderId, false).
	 */
	public void deleteFolder(long familyId, long folderId)
			throws FamilyResponseException, IOException, CancellationException {
		send(new DeleteFolderRequest(familyId, folderId, false), mSession);
	}

	public void deleteFolder(long familyId, long folderId, boolean completely)
			throws FamilyResponseException, IOException, CancellationException {
		send(new DeleteFolderRequest(familyId, folderId, completely), mSession);
	}
	
	/**
	 * Passes false for completely, so this call equals deleteFile(familyId, fileId, false).
	 */
	public void deleteFile(long familyId, long fileId)
			throws FamilyResponseException, IOException, CancellationException {
		send(new DeleteFileRequest(familyId, fileId, false), mSession);
	}

	public void deleteFile(long familyId, long fileId, boolean completely)
			throws FamilyResponseException, IOException, CancellationException {
		send(new DeleteFileRequest(familyId, fileId, completely), mSession);
	}
	
	/**
	 * Returns the String from send without parsing or checking it.
	 */
	public String getPutUploadUrl(long familyId) throws FamilyResponseException,
			IOException, CancellationException {
		return send(new GetPutUploadUrlRequest(familyId), mSession);
	}
	
	public UploadFile createUploadFile(long familyId, Long folderId,
			String fileName, long fileSize, String cacheMd5)
			throws FamilyResponseException, IOException, CancellationException {
		// The overload below adds only resumePolicy; this one does not pass it at all.
		return send(new CreateUploadFileRequest(familyId,
				folderId, fileName, fileSize, cacheMd5), mSession);
	}
	
	/**
	 * resumePolicy is boxed, so null can be passed and is forwarded as is.
	 */
	public UploadFile createUploadFile(long familyId, Long folderId,
			String fileName, long fileSize, String cacheMd5, Long resumePolicy)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new CreateUploadFileRequest(familyId,
				folderId, fileName, fileSize, cacheMd5,resumePolicy), mSession);
	}
	
	public UploadFileStatus getUploadFileStatus(long familyId, long uploadFileId)
			throws FamilyResponseException, IOException, CancellationException {
		// The overload below adds only resumePolicy.
		return send(new GetUploadFileStatusRequest(familyId,
				uploadFileId), mSession);
	}

	/**
	 * resumePolicy may be null here as well; it is forwarded unchanged.
	 */
	public UploadFileStatus getUploadFileStatus(long familyId,
			long uploadFileId, Long resumePolicy) throws FamilyResponseException,
			IOException, CancellationException {
		return send(new GetUploadFileStatusRequest(familyId,
				uploadFileId, resumePolicy), mSession);
	}
	
	/**
	 * The fourth constructor argument is always null in this overload, so callers cannot supply
	 * it.
	 */
	public File commitUploadFile(long familyId, long uploadFileId,
			String commitUrl) throws FamilyResponseException,
			IOException, CancellationException {
		return send(new CommitUploadFileRequest(familyId,
				uploadFileId, commitUrl, null), mSession);
	}

	public File commitUploadFile(long familyId, long uploadFileId, String commitUrl,
			Long resumePolicy) throws FamilyResponseException,
			IOException, CancellationException {
		// Same null fourth argument as the overload above; resumePolicy is the only addition.
		return send(new CommitUploadFileRequest(familyId,
                uploadFileId, commitUrl, null, resumePolicy), mSession);
	}
	
	/**
	 * The value from send is discarded; cancelFamilyFavoriteFile below takes the same two ids.
	 */
	public void setFamilyFavoriteFile(long familyId, long fileId)
			throws FamilyResponseException, IOException, CancellationException {
		send(new SetFamilyFavoriteFileRequest(familyId,
                fileId), mSession);
	}
	
	@Override
	public void cancelFamilyFavoriteFile(long familyId, long fileId)
			throws FamilyResponseException, IOException, CancellationException {
		send(new CancelFamilyFavoriteFileRequest(familyId, fileId), mSession);
	}
	
	/**
	 * Paging, sort and the start and end values are all boxed and forwarded, null included; unlike
	 * listFiles, no folder or type filter is taken.
	 */
	public ListFiles getFamilyFavoriteFileList(long familyId,  
                                                Integer pageNum, 
                                                Integer pageSize,
                                                Integer orderBy,
                                                Boolean orderAsc, 
                                                Integer start,
                                                Integer end)
            throws FamilyResponseException, IOException, CancellationException {
        return send(new ListFamilyFavoriteFileRequest(familyId,
        		pageNum, pageSize, orderBy, orderAsc, start, end), mSession);
    }
	
	/**
	 * queryBeginTime and queryEndTime are Strings whose format is not checked here.
	 */
	public PhotoTimeStructure getTimeStructure(long familyId,
			String queryBeginTime, String queryEndTime)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetTimeStructureRequest(familyId,
				queryBeginTime, queryEndTime), mSession);
	}
	
	/**
	 * groupCount is a primitive long, so it is always sent; zero or negative values are not
	 * rejected here.
	 */
	public PhotoCoverList listPhotoCover(long familyId, String queryBeginTime,
			String queryEndTime, long groupCount)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new ListPhotoCoverRequest(familyId,
				queryBeginTime, queryEndTime, groupCount), mSession);
	}

	/**
	 * orderBy is a primitive int and always sent, while pageNum and pageSize are boxed and may be
	 * null.
	 */
	public PhotoFileList listPhotoFile(long familyId, String groupName,
			String queryDateCount, int orderBy, Integer pageNum,
			Integer pageSize) throws FamilyResponseException, IOException,
			CancellationException {
		return send(new ListPhotoFileRequest(familyId,
				groupName, queryDateCount, orderBy, pageNum, pageSize), mSession);
	}
	
	/**
	 * userName and password go straight into the request and are not kept in this agent.
	 */
	public void broadbandAuth(String userName, String password) throws FamilyResponseException,
			IOException, CancellationException {
		send(new BroadbandAuthRequest(userName, password), mSession);
	}
	/**
	 * Sends no arguments, while getBroadBandInfo below names an account; both return a
	 * BroadbandInfo.
	 */
	public BroadbandInfo getBindInfo() throws FamilyResponseException,
			IOException, CancellationException {
		return send(new QueryBindInfoRequest(), mSession);
	}
	
	public BroadbandInfo getBroadBandInfo(String account)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetBroadBandInfoRequest(account), mSession);
	}
	
	/**
	 * account and authenticateCode are both Strings passed in this order, so swapping them would
	 * compile.
	 */
	public void bindBroadband(String account, String authenticateCode) throws FamilyResponseException,
			IOException, CancellationException {
		send(new BindBroadBandRequest(account, authenticateCode), mSession);
	}
	
	/**
	 * Returns a primitive long unboxed from send's result, as in getBusiAccountStatus.
	 */
	public long orderEnjoyPack(String broadbandNumber, int enjoyNo, int type)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new OrderEnjoyPackRequest(broadbandNumber, enjoyNo, type), mSession);
	}
	
	public void orderFlowPack(long familyId, int flowNo, int type)
			throws FamilyResponseException, IOException, CancellationException {
		// flowNo and type are forwarded unchanged; zero and negative values are not
		// rejected here.
		send(new OrderFlowPackRequest(familyId, flowNo, type), mSession);
	}
	
	/**
	 * Takes no broadband number, unlike getEnjoyPackStatus below, so the session alone decides
	 * what the request covers.
	 */
	public FlowPackStatusInfo getFlowPackStatus() throws FamilyResponseException,
			IOException, CancellationException {
		return send(new GetFlowPackStatusRequest(), mSession);
	}
	
	public EnjoyPackStatusInfo getEnjoyPackStatus(String broadbandNumber)
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetEnjoyPackStatusRequest(broadbandNumber), mSession);
	}
	
	/**
	 * Returns nothing and drops send's result, so the caller learns the outcome only from whether
	 * an exception is thrown.
	 */
	public void isTelcomMobile() throws FamilyResponseException, IOException, CancellationException {
		send(new IsTelcomMobileRequest(), mSession);
	}

	/**
	 * The caller supplies the finished HttpEntity. This agent neither builds nor inspects the body
	 * and only wraps it in the request.
	 */
	public ActionRptResult userActionReportV2(HttpEntity httpEntity) throws FamilyResponseException,
            IOException, CancellationException {
        return send(new FamilyUserActionReportRequest(httpEntity), mSession);
    }
	
	/**
	 * Sends a request with no arguments and returns the TestSpeedDownloadUrls built by send.
	 */
	public TestSpeedDownloadUrls getTestSpeedDownloadUrls()
			throws FamilyResponseException, IOException, CancellationException {
		return send(new GetTestSpeedDownloadUrlsRequest(), mSession);
	}
}
