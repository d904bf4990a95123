/*
 * Connects the PlatformService interface to the request classes. Each interface method becomes one
 * request object, and that object runs through the inherited execute with the stored ApiSession.
 * The constructor builds a ConnectionConfig with three timeouts and passes it to applyParams, so
 * the timeouts are in place before the first request. The session field is the only state the
 * methods share. attachSession calls the inherited reset and then replaces the field, so requests
 * made after it returns carry the new session. Argument values go to the request constructors
 * unchecked, except for the bitmap tests in uploadAvatar.
 */
package com.cn21.ecloud.netapi.download;

import android.graphics.Bitmap;

import com.cn21.base.log.LogUtil;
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
import com.cn21.ecloud.analysis.bean.PhotoOpenLog;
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
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.ActiveShare;
import com.cn21.ecloud.netapi.request.AccessKeyLogin;
import com.cn21.ecloud.netapi.request.AddFileToAlbumRequest;
import com.cn21.ecloud.netapi.request.impl.AlbumFilesRequest;
import com.cn21.ecloud.netapi.request.impl.AlbumListRequest;
import com.cn21.ecloud.netapi.request.AuditGroupMemberRequest;
import com.cn21.ecloud.netapi.request.BatchCancelStarFile;
import com.cn21.ecloud.netapi.request.BatchCopyToGroup;
import com.cn21.ecloud.netapi.request.BatchDeleteFile;
import com.cn21.ecloud.netapi.request.BatchMoveFile;
import com.cn21.ecloud.netapi.request.BatchSaveFile;
import com.cn21.ecloud.netapi.request.impl.BeSharedFileListRequest;
import com.cn21.ecloud.netapi.request.BindFamilyQrCode;
import com.cn21.ecloud.netapi.request.BindQrCodeRequest;
import com.cn21.ecloud.netapi.request.CancelGroupSpaceRequest;
import com.cn21.ecloud.netapi.request.CancelGroupSpaceV2Request;
import com.cn21.ecloud.netapi.request.CancelSafeMobileRequest;
import com.cn21.ecloud.netapi.request.CancelShareFileRequest;
import com.cn21.ecloud.netapi.request.CancelStarFileRequest;
import com.cn21.ecloud.netapi.request.CopyShareFileRequest;
import com.cn21.ecloud.netapi.request.CreateAlbumRequest;
import com.cn21.ecloud.netapi.request.CreateFolderRequest2;
import com.cn21.ecloud.netapi.request.CreateGroupSpaceRequest;
import com.cn21.ecloud.netapi.request.CreateOrderRequest;
import com.cn21.ecloud.netapi.request.CreateShareLinkRequest;
import com.cn21.ecloud.netapi.request.CreateUploadFileRequest2;
import com.cn21.ecloud.netapi.request.DeleteAlbumRequest;
import com.cn21.ecloud.netapi.request.DeleteFile;
import com.cn21.ecloud.netapi.request.DoTask;
import com.cn21.ecloud.netapi.request.ExitGroupSpace;
import com.cn21.ecloud.netapi.request.GetAlbumInfo;
import com.cn21.ecloud.netapi.request.GetBatchUserInfo;
import com.cn21.ecloud.netapi.request.GetBeShareFileDetails;
import com.cn21.ecloud.netapi.request.GetCancelBindCode;
import com.cn21.ecloud.netapi.request.GetFileDownloadUrl;
import com.cn21.ecloud.netapi.request.GetFileInfo;
import com.cn21.ecloud.netapi.request.GetFolderInfo;
import com.cn21.ecloud.netapi.request.GetGroupSpaceDynamic;
import com.cn21.ecloud.netapi.request.GetGroupSpaceInfo;
import com.cn21.ecloud.netapi.request.GrantCoinRequest;
import com.cn21.ecloud.netapi.request.GroupBatchSaveFileRequest;
import com.cn21.ecloud.netapi.request.impl.GroupSpaceListRequest;
import com.cn21.ecloud.netapi.request.impl.JoinGroupSpaceRequest;
import com.cn21.ecloud.netapi.request.impl.JoinedGroupSpaceListRequest;
import com.cn21.ecloud.netapi.request.impl.ListAuditGroupMembersRequest;
import com.cn21.ecloud.netapi.request.impl.ListFilesByTypeRequest;
import com.cn21.ecloud.netapi.request.impl.ListGroupMembersRequest;
import com.cn21.ecloud.netapi.request.MessageArriveRequest;
import com.cn21.ecloud.netapi.request.MicroblogShareFileMsgRequest;
import com.cn21.ecloud.netapi.request.MicroblogShareRequest;
import com.cn21.ecloud.netapi.request.ModifyAlbumInfoRequest;
import com.cn21.ecloud.netapi.request.MktMsgRequest;
import com.cn21.ecloud.netapi.request.MoveAlbumFilesRequest;
import com.cn21.ecloud.netapi.request.NewTaskListRequest;
import com.cn21.ecloud.netapi.request.PayResultRequest;
import com.cn21.ecloud.netapi.request.impl.PhotoCoverListRequest;
import com.cn21.ecloud.netapi.request.PhotoFileListRequest;
import com.cn21.ecloud.netapi.request.PhotoOpenLogRequest;
import com.cn21.ecloud.netapi.request.GroupTopRequest;
import com.cn21.ecloud.netapi.request.RelateToAlbumRequest;
import com.cn21.ecloud.netapi.request.RemoveAlbumFilesRequest;
import com.cn21.ecloud.netapi.request.RenameFileRequest2;
import com.cn21.ecloud.netapi.request.RenameFolderRequest2;
import com.cn21.ecloud.netapi.request.ReportGroupFileRequest;
import com.cn21.ecloud.netapi.request.SafeAccessKeyRequest;
import com.cn21.ecloud.netapi.request.SaveShareFile;
import com.cn21.ecloud.netapi.request.SearchFile;
import com.cn21.ecloud.netapi.request.StarFileListRequest;
import com.cn21.ecloud.netapi.request.impl.SearchFilesInFolderRequest;
import com.cn21.ecloud.netapi.request.impl.SearchFilesRequest;
import com.cn21.ecloud.netapi.request.SearchGroupFile;
import com.cn21.ecloud.netapi.request.SearchGroupSpace;
import com.cn21.ecloud.netapi.request.SetAlbumCover;
import com.cn21.ecloud.netapi.request.SetShootTime;
import com.cn21.ecloud.netapi.request.SetStarFile;
import com.cn21.ecloud.netapi.request.ShareFile2;
import com.cn21.ecloud.netapi.request.ShareFileDetailsRequest;
import com.cn21.ecloud.netapi.request.ShareFileListRequest;
import com.cn21.ecloud.netapi.request.ShareFilesDirRequest;
import com.cn21.ecloud.netapi.request.SpaceCardExchangeRequest;
import com.cn21.ecloud.netapi.request.SplashConfigRequest;
import com.cn21.ecloud.netapi.request.SplashRequest;
import com.cn21.ecloud.netapi.request.TransGroupSpaceFile;
import com.cn21.ecloud.netapi.request.UpdateGroupMember;
import com.cn21.ecloud.netapi.request.UpdateGroupSpaceInfo;
import com.cn21.ecloud.netapi.request.UpdateGroupTopFile;
import com.cn21.ecloud.netapi.request.UpdateMemberInfo;
import com.cn21.ecloud.netapi.request.UpdateMemberRole;
import com.cn21.ecloud.netapi.request.UpdateNickname;
import com.cn21.ecloud.netapi.request.UpdateSafeMobile;
import com.cn21.ecloud.netapi.request.UploadUserHeadPortrait;
import com.cn21.ecloud.netapi.request.UsedDayFlowRequest;
import com.cn21.ecloud.netapi.request.UserActionReport;
import com.cn21.ecloud.netapi.request.UserFeedback;
import com.cn21.ecloud.netapi.request.UserInfoExtRequest;
import com.cn21.ecloud.netapi.request.UserInfoRequest;
import com.cn21.ecloud.netapi.request.UserMessageRequest;
import com.cn21.ecloud.netapi.request.UserPrivilegesRequest;
import com.cn21.ecloud.netapi.request.UserSign;
import com.cn21.ecloud.netapi.request.UserVerifyApply;
import com.cn21.ecloud.netapi.request.VideoPlay;
import com.cn21.ecloud.netapi.request.impl.WeiboBindsRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;

/**
 * Each PlatformService call here builds one new request object and passes it, with the current
 * session, to the inherited execute. Nothing is caught or retried in this class.
 * ECloudResponseException, IOException and CancellationException reach the caller exactly as
 * execute raises them.
 */
public final class CloudApiImpl extends AbstractNetService<ConnectionConfig> implements PlatformService{
	
	/**
	 * Every request method reads this field when it calls execute. The constructor sets it and
	 * attachSession replaces it. Neither method rejects null, so a null session is stored as given
	 * and reaches execute on the next call.
	 */
	private ApiSession session;

	
	/**
	 * The param field is inherited, not declared here. It gets a fresh ConnectionConfig, and
	 * applyParams runs only after all three setters, so it sees the finished values. The products
	 * are 15000 for connect, 20000 for send and 60000 for receive, so the receive value is four
	 * times the connect value and three times the send value.
	 */
	public CloudApiImpl(ApiSession session) {
		this.session = session;
		
		param = new ConnectionConfig();
		param.setDefaultConnTimeout(15 * 1000);
		param.setDefaultSendTimeout(20 * 1000);
		param.setDefaultRecvTimeout(60 * 1000);
		applyParams(param);
	}

	/**
	 * The inherited reset runs while the old session is still in the field, and the new session is
	 * stored only afterwards. Requests built after this method returns pass the new session. The
	 * constructor's timeouts are not applied again here.
	 */
	@Override
	public void attachSession(ApiSession session) {
		reset();
		this.session = session;

	}
	/**
	 * UserInfoRequest is built with no arguments, so from this method the stored session is the
	 * only per-user input that reaches execute.
	 */
	@Override
	public UserInfo getUserInfo() throws ECloudResponseException, IOException,
			CancellationException {
		return execute(new UserInfoRequest(), session);
	}

	
	/**
	 * All ten arguments are forwarded in order. The last three are boxed, so descending, pageNum
	 * and pageSize may each be null. orderBy is a String and is not checked. Unlike
	 * listFilesByType below, this method has a fileType and ordering arguments.
	 */
	@Override
	public FileList searchFiles(long folderId, int recursive, int fileType,
			int iconOption, int mediaType, int mediaAttr, String orderBy,
			Boolean descending, Integer pageNum, Integer pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new SearchFilesRequest(folderId, recursive, fileType,
				iconOption, mediaType, mediaAttr, orderBy, descending, pageNum,
				pageSize), session);
	}

	/**
	 * Paging here uses primitive ints, so the caller must always supply both values. No fileType,
	 * orderBy or descending argument exists, which makes this narrower than searchFiles. The seven
	 * values keep their order in the request.
	 */
	@Override
	public FileList listFilesByType(long folderId, int recursive, int iconOption,
			int mediaType, int mediaAttr, int pageNum, int pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new ListFilesByTypeRequest(folderId, recursive, iconOption,
				mediaType, mediaAttr, pageNum, pageSize), session);
	}

	/**
	 * This overload passes only the file id to the one-argument GetFileDownloadUrl constructor.
	 * The two overloads below add shortUrl and flag, then download type, share id and group space
	 * id. Whatever defaults fill those slots are chosen inside the request.
	 */
	@Override
	public String getDownloadUrl(long fileId)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new GetFileDownloadUrl(fileId), session);
	}

	@Override
	public String getDownloadUrl(long fileId, boolean shortUrl, String flag)
			throws ECloudResponseException, IOException, CancellationException {
		// flag is forwarded without a null check; the request leaves it out when it is empty.
		return execute(new GetFileDownloadUrl(fileId, shortUrl, flag), session);
	}

	@Override
	public String getDownloadUrl(long fileId, long downloadType, Long shareId,
			Long groupSpaceId, boolean shortUrl, String flag)
			throws ECloudResponseException, IOException, CancellationException {
		// shareId and groupSpaceId are boxed Long, so callers may pass null, and this method forwards
		// them unchanged.
		return execute(new GetFileDownloadUrl(fileId, downloadType, shareId, groupSpaceId, shortUrl, flag), session);
	}

	// Not supported by this implementation; always returns null.
	@Override
	public FreeCorpBean createFreeCorp(String corpName, String managerName, String managerEmail, String managerMobile) throws ECloudResponseException, IOException, CancellationException {
		// None of the four arguments is read and no request object is built. The declared
		// exceptions therefore cannot arise from this call, and a caller that dereferences the
		// result gets a NullPointerException.
		return null;
	}

	@Override
	public Folder createFolder(long parentFolderId, String folderName)
			throws ECloudResponseException, IOException, CancellationException {
		// This uses the two-argument CreateFolderRequest2 overload, which takes the folder name.
		// createFolder below uses the three-argument one, which also sends a relative path.
		return execute(new CreateFolderRequest2(parentFolderId, folderName), session);
	}

	/**
	 * relativePath comes before folderName. Both are Strings, so swapping them still compiles but
	 * sends the path as the name and the name as the path.
	 */
	@Override
	public Folder createFolder(long parentFolderId, String relativePath, String folderName)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new CreateFolderRequest2(parentFolderId, relativePath, folderName), session);
	}

	@Override
	public UploadFile initUpload(long parentFolderId, Long baseFileId, String fileName,
			long size, String md5, long lastWrite, String localPath,
			Long opertype, String flag, Long resumePolicy)
			throws ECloudResponseException, IOException, CancellationException {
		// All ten arguments are passed through by position. baseFileId, opertype and resumePolicy
		// are boxed and may be null.
		return  execute(new CreateUploadFileRequest2(parentFolderId, baseFileId, fileName, size, md5, lastWrite, localPath, opertype, flag, resumePolicy),session);
	}
	
	@Override
	public UploadFile initLogUpload(long parentFolderId, Long baseFileId, String fileName,
			long size, String md5, long lastWrite, String localPath,
			Long opertype, String flag, Long resumePolicy)
			throws ECloudResponseException, IOException, CancellationException {
		// This builds the same request as initUpload with a trailing true flag, which adds isLog=1.
		// That flag is the only difference between the two methods.
		return execute(new CreateUploadFileRequest2(parentFolderId, baseFileId, fileName, size, md5, lastWrite, localPath, opertype, flag, resumePolicy,true), session);
	}

	/**
	 * Only the request class and the result type separate this from renameFile below. The target
	 * id and the new name are forwarded unchanged, with no check on the name.
	 */
	@Override
	public Folder renameFolder(long folderId, String destFolderName)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new RenameFolderRequest2(folderId, destFolderName), session);
	}

	@Override
	public File renameFile(long fileId, String destFileName)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new RenameFileRequest2(fileId, destFileName), session);
	}
	
	/**
	 * The ids are Strings in a List. destFolderName comes before destParentFolderId in both the
	 * signature and the request. The method returns void, so any result that execute produces is
	 * dropped, and only an exception reports failure.
	 */
	@Override
	public void moveFiles(List<String> fileIds, String destFolderName,
			long destParentFolderId) throws ECloudResponseException, IOException,
			CancellationException {
		execute(new BatchMoveFile(fileIds, destFolderName, destParentFolderId), session);
	}

	/**
	 * The single-file delete takes a primitive long id, while deleteFiles below takes a List of
	 * String ids and builds a different request class. An empty or null list is forwarded to
	 * BatchDeleteFile as is.
	 */
	@Override
	public void deleteFile(long fileId) throws ECloudResponseException,
			IOException, CancellationException {
		execute(new DeleteFile(fileId), session);
	}

	@Override
	public void deleteFiles(List<String> fileIds)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new BatchDeleteFile(fileIds), session);
	}

	/**
	 * definition and protocolType are primitive longs forwarded in that order. Both are longs, so
	 * swapping them compiles but sends each value in the other's slot.
	 */
	@Override
	public PlayUrlResult getPlayUrl(long fileId, long definition,
			long protocolType) throws ECloudResponseException, IOException,
			CancellationException {
		return execute(new VideoPlay(fileId, definition, protocolType), session);
	}

	/**
	 * listShareFiles and listBeSharedFiles below take the same four int arguments in the same
	 * order. They differ only in request class and result type, ShareFileList against
	 * BeSharedFileList.
	 */
	@Override
	public ShareFileList listShareFiles(int includeFolder, int pageNum,
			int pageSize, int iconOption) throws ECloudResponseException,
			IOException, CancellationException {
		return execute(new ShareFileListRequest(includeFolder, pageNum, pageSize, iconOption), session);
	}

	@Override
	public BeSharedFileList listBeSharedFiles(int includeFolder, int pageNum,
			int pageSize, int iconOption) throws ECloudResponseException,
			IOException, CancellationException {
		return execute(new BeSharedFileListRequest(includeFolder, pageNum, pageSize, iconOption), session);
	}

	/**
	 * shareMobile and shareEmail are both Strings and both are forwarded. Neither is checked for
	 * null or format in this method.
	 */
	@Override
	public void shareFile(long fileId, String shareMobile, String shareEmail)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new ShareFile2(fileId, shareMobile, shareEmail), session);
	}

	/**
	 * shareId and fileId are boxed Longs, so either may be null. Both go to CancelShareFileRequest
	 * in that order.
	 */
	@Override
	public void cancelShareFile(Long shareId, Long fileId)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new CancelShareFileRequest(shareId, fileId), session);
	}

	/**
	 * shareId is a boxed Long and reaches ActiveShare without a null check.
	 */
	@Override
	public void activateShare(Long shareId) throws ECloudResponseException,
			IOException, CancellationException {
		execute(new ActiveShare(shareId), session);
	}

	/**
	 * No arguments are sent from this method. The UserSignResult comes straight from execute.
	 */
	@Override
	public UserSignResult signIn() throws ECloudResponseException, IOException,
			CancellationException {
		return execute(new UserSign(), session);
	}
	
	/**
	 * Returns UserInfoExt. updateSafeMobile, updateNickname and uploadAvatar below return the same
	 * type from their own requests.
	 */
	@Override
	public UserInfoExt getCurrentUserInfoExt() throws ECloudResponseException,
			IOException, CancellationException {
		return execute(new UserInfoExtRequest(), session);
	}
	
	/**
	 * The phone number and the verification code are both Strings and keep their order. They are
	 * not compared or checked here.
	 */
	@Override
	public  UserInfoExt updateSafeMobile(String safeMobile, String safeMobileVerifyCode)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new UpdateSafeMobile(safeMobile, safeMobileVerifyCode),session);
	}

	@Override
	public UserInfoExt updateNickname(String nickname)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new UpdateNickname(nickname),session);
	}

	/**
	 * The next five methods each wrap one request for the account-security calls. getSafeAccessKey
	 * and getCancelBindCode return void, so any value that execute yields for them is discarded in
	 * this class.
	 */
	@Override
	public void userVerifyApply(String mobile) throws ECloudResponseException,
			IOException, CancellationException {
		execute(new UserVerifyApply(mobile), session);
	}

	@Override
	public void getSafeAccessKey() throws ECloudResponseException, IOException,
			CancellationException {
		execute(new SafeAccessKeyRequest(), session);
	}

	@Override
	public void safeAccessKeyLogin(String accessKey) throws ECloudResponseException,
			IOException, CancellationException {
		// accessKey goes to AccessKeyLogin unchanged. This method reads nothing that
		// getSafeAccessKey produced.
		execute(new AccessKeyLogin(accessKey), session);
	}

	@Override
	public void getCancelBindCode() throws ECloudResponseException,
			IOException, CancellationException {
		execute(new GetCancelBindCode(), session);
	}

	@Override
	public void cancelSafeMobile(String cancelKey) throws ECloudResponseException,
			IOException, CancellationException {
		// cancelKey is a String passed as is. Its link to getCancelBindCode, if any, is not made
		// here.
		execute(new CancelSafeMobileRequest(cancelKey), session);
	}

	/**
	 * Eight Strings are forwarded by position. Because all share one type, a reordering at the
	 * call site compiles without error and puts values into the wrong fields. Null values are not
	 * checked.
	 */
	@Override
	public void sendFeedback(String clientType, String networkAccessMode,
			String telecomsOperator, String name, String mobile,
			String email, String qq, String feedback)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new UserFeedback(clientType, networkAccessMode, telecomsOperator, name, mobile, email, qq, feedback),session);
	}

	/**
	 * The List from execute is returned directly, with no copy or wrapping.
	 */
	@Override
	public List<WeiboBind> getWeiboBinds() throws ECloudResponseException,
			IOException, CancellationException {
		return execute(new WeiboBindsRequest(), session);
	}

	/**
	 * Returns a String. It has the same type as the shareFileMsg argument of microblogShareFile
	 * below, but this class does not pass one to the other.
	 */
	@Override
	public String getMicroblogShareFileMsg(long fileId) throws ECloudResponseException,
			IOException, CancellationException {
		return execute(new MicroblogShareFileMsgRequest(fileId), session);
	}

	@Override
	public void microblogShareFile(long fileId, String shareFileMsg, String microblogCode)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new MicroblogShareRequest(fileId, shareFileMsg, microblogCode), session);
	}

	/**
	 * cardno is forwarded unchanged. The throws clause lists the same three exceptions as the
	 * other methods, in a different order, which has no effect.
	 */
	@Override
	public ExchangeResult exchangeCoin(String cardno)throws CancellationException, ECloudResponseException, IOException {
		return execute(new SpaceCardExchangeRequest(cardno), session);
	}

	/**
	 * Builds NewTaskListRequest with no arguments and returns the TaskList from execute.
	 */
	@Override
	public TaskList getTaskList() throws ECloudResponseException, IOException,
			CancellationException {
		return execute(new NewTaskListRequest(), session);
	}

	/**
	 * This uses CancelGroupSpaceRequest. cancelGroupSpaceV2 below takes the same id but builds
	 * CancelGroupSpaceV2Request, so the choice of method decides which request runs.
	 */
	@Override
	public void cancelGroupSpace(long groupSpaceId) throws ECloudResponseException,
			IOException, CancellationException {
		execute(new CancelGroupSpaceRequest(groupSpaceId), session);
	}

	/**
	 * The boxed Boolean from execute is returned as is, so a null result stays null. The three ids
	 * are primitive longs in the order file, destination folder, destination group space.
	 */
	@Override
	public Boolean transGroupSpaceFile(long fileId, long dstParentFolderId,
			long dstGroupSpaceId) throws ECloudResponseException, IOException,
			CancellationException {
		return execute(new TransGroupSpaceFile(fileId, dstParentFolderId, dstGroupSpaceId), session);
	}

	/**
	 * setStarFile and cancelStarFile both return boxed Booleans without unboxing them.
	 * cancelStarFiles below handles a list of String ids and returns void.
	 */
	@Override
	public Boolean setStarFile(long fileId) throws ECloudResponseException,
			IOException, CancellationException {
		return execute(new SetStarFile(fileId), session);
	}

	@Override
	public Boolean cancelStarFile(long fileId) throws ECloudResponseException,
			IOException, CancellationException {
		return execute(new CancelStarFileRequest(fileId), session);
	}

	@Override
	public void cancelStarFiles(List<String> fileIds)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new BatchCancelStarFile(fileIds), session);
	}

	/**
	 * orderFieldType is a boxed Long and orderOrientation a String, so both may be null. The four
	 * int values come first and keep their order.
	 */
	@Override
	public FileList listStarFiles(int fileType, int iconOption, int pageNum,
			int pageSize, Long orderFieldType, String orderOrientation)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new StarFileListRequest(fileType, iconOption, pageNum, pageSize, orderFieldType, orderOrientation), session);
	}

	/**
	 * The QR code string is passed without parsing. bindFamilyQrCode further down adds an access
	 * token and builds a different request.
	 */
	@Override
	public void bindQrCode(String qrCode) throws ECloudResponseException,
			IOException, CancellationException {
		execute(new BindQrCodeRequest(qrCode), session);
	}

	/**
	 * folderId is a boxed Long and folderPath a String. Both are forwarded together, so the types
	 * allow either to be null.
	 */
	@Override
	public Folder getFolderInfo(Long folderId, String folderPath)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new GetFolderInfo(folderId,folderPath), session);
	}

	@Override
	public File getFileInfo(Long fileId, String filePath,
			int mediaAttr, int iconOption) throws ECloudResponseException,
			IOException, CancellationException {
		// Fills the three extra request arguments with defaults: pathList 0, and null for
		// parentFolderId and fileName. The seven-argument overload below passes caller values in
		// those same positions.
		return execute(new GetFileInfo(fileId, filePath, mediaAttr, iconOption,0,null,null), session);
	}
	
	/**
	 * The caller supplies pathList, parentFolderId and fileName. Calling this with 0, null and
	 * null sends the same request as the four-argument overload above.
	 */
	@Override
	public File getFileInfo(Long fileId, String filePath,
			int mediaAttr, int iconOption, int pathList,Long parentFolderId,String fileName) throws ECloudResponseException,
			IOException, CancellationException {
		return execute(new GetFileInfo(fileId, filePath, mediaAttr, iconOption,pathList,parentFolderId,fileName), session);
	}

	/**
	 * The caller builds the HttpEntity before the call. It is wrapped unchanged in
	 * UserActionReport, so the report body is decided outside this class.
	 */
	@Override
	public ActionRptResult reportAction(HttpEntity entity)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new UserActionReport(entity), session);
	}

	/**
	 * getSplashConfigList takes no arguments. getSplash below fetches one entry by the url String
	 * the caller passes.
	 */
	@Override
	public SplashConfigList getSplashConfigList()
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new SplashConfigRequest(), session);
	}

	@Override
	public Splash getSplash(String url)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new SplashRequest(url), session);
	}

	/**
	 * shareType is a boxed Short and may be null. fileId is primitive, so it must always be
	 * supplied.
	 */
	@Override
	public ShareLink createShareLink(long fileId, Short shareType)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new CreateShareLinkRequest(fileId, shareType), session);
	}

	/**
	 * parentFolderId is a boxed Long and may be null. The return is void, so the result of the
	 * copy is not given back.
	 */
	@Override
	public void copyShareFile(long sharedFileId, Long parentFolderId)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new CopyShareFileRequest(sharedFileId, parentFolderId), session);
	}

	/**
	 * verifyCode and accessCode are both Strings and keep their order. The SaveFileResult from
	 * execute is returned as is.
	 */
	@Override
	public SaveFileResult saveShareFile(long shareId, String verifyCode,
			String accessCode) throws ECloudResponseException, IOException,
			CancellationException {
		return execute(new SaveShareFile(shareId, verifyCode, accessCode), session);
	}
	
	/**
	 * The destination folder id is a String here, while copyFilesToGroup and moveFiles take a
	 * primitive long. groupBatchSaveFile below has the same signature but a different request
	 * class.
	 */
	@Override
	public void batchSaveFile(List<String> fileIdList, String destParentFolderId)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new BatchSaveFile(fileIdList, destParentFolderId), session);
	}

	@Override
	public FileList listShareFilesDir(long folderId, long shareId, int iconOption, int mediaType,
			String orderBy, Boolean descending, Integer pageNum,Integer pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		// descending, pageNum and pageSize are boxed, so any of them may be null. All eight
		// arguments keep their order.
		return execute(new ShareFilesDirRequest(folderId, shareId, iconOption, mediaType, 
				orderBy, descending,pageNum, pageSize), session);
	}

	@Override
	public void groupBatchSaveFile(List<String> fileIdList, String destParentFolderId)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new GroupBatchSaveFileRequest(fileIdList, destParentFolderId), session);
	}

	/**
	 * descending and the paging values are primitives here, unlike searchFilesByName, so none of
	 * them can be null. likeFileName and orderBy are Strings, forwarded unchecked.
	 */
	@Override
	public FileList searchGroupFiles(long groupSpaceId, String likeFileName, String orderBy,
			boolean descending, int pageNum, int pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new SearchGroupFile(groupSpaceId, likeFileName, orderBy, descending, pageNum, pageSize), session);
	}

	/**
	 * The null and size checks throw IllegalArgumentException before any request is built. That
	 * exception is unchecked and sits outside the declared throws list.
	 */
	@Override
	public UserInfoExt uploadAvatar(Bitmap bitmap) throws ECloudResponseException,
			IOException, CancellationException {
		if(bitmap == null){
			throw new IllegalArgumentException("bitmap is null");
		}
		// Width and height are read once and used for both the log line and the check below.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The log call comes before the size test, so bitmaps that are rejected are still logged
		// with their size.
		LogUtil.i("uploadUserHeadPortrait", "width=" + w 
				+ " height=" + h);
		// Both sides must equal 140 exactly. A 140x139 bitmap fails on h, and a 280x280 one fails
		// on both, since nothing here scales the image. Only the dimensions are tested in this
		// method.
		if (w != 140 || h != 140) {
			throw new IllegalArgumentException("the resolution of bitmap must 140x140"
					+ " and size <= 128KB");
		}
		// Only a bitmap that passed both checks reaches the request. The bitmap is handed to
		// UploadUserHeadPortrait as is.
		return execute(new UploadUserHeadPortrait(bitmap), session);
	}

	/**
	 * The four longs go in the order source, readStatus, pageNum, pageSize. All have the same
	 * type, so a reordered call site still compiles.
	 */
	@Override
	public UserMessage getUserMessage(long source,
			long readStatus, long pageNum, long pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new UserMessageRequest(source, readStatus, pageNum, pageSize), session);
	}

	/**
	 * preInsert is a boxed Long and may be null. messageId is forwarded as a String.
	 */
	@Override
	public void messageArrive(String messageId, Long preInsert)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new MessageArriveRequest(messageId, preInsert), session);
	}

	/**
	 * grantCoin and doUserTask below each take one taskId String, but they build different
	 * requests, GrantCoinRequest and DoTask, and return different result types.
	 */
	@Override
	public GrantCoinResult grantCoin(String taskId)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new GrantCoinRequest(taskId), session);
	}

	@Override
	public DoUserTaskResult doUserTask(String taskId)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new DoTask(taskId), session);
	}
	
	@Override
	public GroupSpaceV2 createGroupSpace(String folderId, String groupName,
			long publicLevel, long enterLevel, long rejectGroupNotice, long groupIconId, String memo)
			throws ECloudResponseException, IOException, CancellationException {

		// All seven arguments are forwarded in order. publicLevel, enterLevel and
		// rejectGroupNotice are primitive longs, so none can be null.
		return execute(new CreateGroupSpaceRequest(folderId, groupName, publicLevel, enterLevel, rejectGroupNotice, groupIconId, memo), session);
	}

	/**
	 * listGroupSpaces, searchGroupSpaces and listJoinedGroupSpaces all return GroupSpaceListV2,
	 * each from its own request class.
	 */
	@Override
	public GroupSpaceListV2 listGroupSpaces(int pageNum, int pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new GroupSpaceListRequest(pageNum, pageSize), session);
	}

	@Override
	public GroupSpaceInfoV2 getGroupSpaceInfo(String groupSpaceId, String groupNumber,
			Long roleFlag, Long memberFlag)
			throws ECloudResponseException, IOException, CancellationException {
		// The last two GetGroupSpaceInfo arguments are always null when called from this method.
		// roleFlag and memberFlag are boxed and may be null as well.
		return execute(new GetGroupSpaceInfo(groupSpaceId,groupNumber,roleFlag,memberFlag,null,null), session);
	}

	@Override
	public void updateGroupSpaceInfo(long groupSpaceId, String name,
			Long publicLevel, Long enterLevel, Long rejectGroupNotice, Long groupIconId,
			String memo, String notice)
			throws ECloudResponseException, IOException, CancellationException {
		// publicLevel, enterLevel, rejectGroupNotice and groupIconId are boxed Long and are
		// forwarded without null checks.
		execute(new UpdateGroupSpaceInfo(groupSpaceId, name, publicLevel, enterLevel, rejectGroupNotice, groupIconId, memo, notice), session);
	}

	@Override
	public GroupSpaceDynamicListV2 listGroupSpaceDynamics(long groupSpaceId,
			Long lastDynamicId, int pageNum, int pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		// lastDynamicId is boxed and may be null. The other three arguments are primitives.
		return execute(new GetGroupSpaceDynamic(groupSpaceId,lastDynamicId,pageNum,pageSize), session);
	}

	@Override
	public void cancelGroupSpaceV2(long groupSpaceId) throws ECloudResponseException,
			IOException, CancellationException {
		execute(new CancelGroupSpaceV2Request(groupSpaceId), session);
	}

	/**
	 * exitGroupSpace uses a request separate from both cancel methods above, for the same kind of
	 * primitive id.
	 */
	@Override
	public void exitGroupSpace(long groupSpaceId) throws ECloudResponseException,
			IOException, CancellationException {
		execute(new ExitGroupSpace(groupSpaceId), session);
	}

	/**
	 * confirm is a String forwarded unchanged. The JoinGroupSpaceResult comes straight from
	 * execute.
	 */
	@Override
	public JoinGroupSpaceResult joinGroupSpace(long groupSpaceId, String confirm)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new JoinGroupSpaceRequest(groupSpaceId, confirm), session);
	}

	/**
	 * searchKey is not trimmed or checked, and the paging values are primitive ints.
	 */
	@Override
	public GroupSpaceListV2 searchGroupSpaces(String searchKey, int pageNum,
			int pageSize) throws ECloudResponseException, IOException,
			CancellationException {
		return execute(new SearchGroupSpace(searchKey, pageNum, pageSize), session);
	}

	/**
	 * The caller gets no paging control here. The request always asks for page 1 with 500 entries,
	 * so this equals listGroupMembers(groupSpaceId, 1, 500), and one call never returns more than
	 * 500 members.
	 */
	@Override
	public GroupMemberListV2 getGroupMemberDetails(long groupSpaceId)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new ListGroupMembersRequest(groupSpaceId, 1, 500), session);
	}

	@Override
	public AuditGroupMemberList listAuditGroupMembers(long groupSpaceId,
			int pageNum, int pageSize) throws ECloudResponseException, IOException,
			CancellationException {
		// Paging is also fixed to page 1 with 500 entries. pageNum and pageSize are accepted but
		// not passed to the request.
		return execute(new ListAuditGroupMembersRequest(groupSpaceId, 1, 500), session);
	}

	/**
	 * taskId is a String and status a primitive long, forwarded with the group id in that order.
	 */
	@Override
	public void auditGroupMember(long groupSpaceId, String taskId, long status)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new AuditGroupMemberRequest(groupSpaceId, taskId, status), session);
	}

	/**
	 * Builds the same ListGroupMembersRequest as getGroupMemberDetails, but uses the caller's
	 * pageNum and pageSize in place of 1 and 500.
	 */
	@Override
	public GroupMemberListV2 listGroupMembers(long groupSpaceId, int pageNum,
			int pageSize) throws ECloudResponseException, IOException,
			CancellationException {
		return execute(new ListGroupMembersRequest(groupSpaceId, pageNum, pageSize), session);
	}

	@Override
	public void addGroupMembers(long groupSpaceId, List<String> addMemberList)
			throws ECloudResponseException, IOException, CancellationException {
		// UpdateGroupMember takes two lists. This method fills the second and passes null for the
		// third, while removeGroupMembers below does the opposite. Swapping the positions changes
		// which list the request receives.
		execute(new UpdateGroupMember(groupSpaceId, addMemberList, null), session);
	}

	@Override
	public void removeGroupMembers(long groupSpaceId, List<String> delMemberList)
			throws ECloudResponseException, IOException, CancellationException {
		// The list goes in the third position and null in the second, the mirror of
		// addGroupMembers above.
		execute(new UpdateGroupMember(groupSpaceId, null, delMemberList), session);
	}

	/**
	 * updateMemberRole takes a primitive role. updateMemberInfo below takes a boxed role that may
	 * be null, plus a userName, and builds a different request.
	 */
	@Override
	public void updateMemberRole(long groupSpaceId, String userAccount,
			long role) throws ECloudResponseException, IOException,
			CancellationException {
		execute(new UpdateMemberRole(groupSpaceId, userAccount,role), session);
	}

	@Override
	public void updateMemberInfo(long groupSpaceId, String userAccount, Long role, String userName)
			throws ECloudResponseException, IOException, CancellationException {
		execute(new UpdateMemberInfo(groupSpaceId, userAccount, role, userName), session);
	}

	/**
	 * The three longs keep the order group space, file, opType. opType is passed without any range
	 * check.
	 */
	@Override
	public void reportGroupFile(long groupSpaceId, long fileId,
			long opType) throws ECloudResponseException, IOException,
			CancellationException {
		execute(new ReportGroupFileRequest(groupSpaceId,fileId,opType), session);
	}

	/**
	 * The group id and paging go to GroupTopRequest. The FileList comes from execute.
	 */
	@Override
	public FileList listGroupTop(long groupSpaceId, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
		return execute(new GroupTopRequest(groupSpaceId,pageNum,pageSize),session);
	}

	/**
	 * The result from execute is unboxed into the primitive boolean return type. A null result
	 * would therefore surface here as a NullPointerException rather than as null.
	 */
	@Override
	public boolean updateGroupTopFile(long groupSpaceId, long fileId, long opType) throws ECloudResponseException, IOException, CancellationException {
		return execute(new UpdateGroupTopFile(groupSpaceId,fileId,opType),session);
	}

	@Override
	public FileList searchFilesInFolder(long folderId, long groupSpaceId,
			int recursive, int fileType, int iconOption, int mediaType, int mediaAttr,
			String orderBy, Boolean descending, Integer pageNum, Integer pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		// All eleven arguments are forwarded in the same order. descending is a Boolean, and
		// pageNum and pageSize are Integer, so each of those three may be null.
		return execute(new SearchFilesInFolderRequest(folderId, groupSpaceId, recursive,
				fileType, iconOption, mediaType,mediaAttr,
				orderBy, descending,pageNum,pageSize),session);
	}

	@Override
	public FileList searchFilesByName(long folderId, String fileName,
			int recursive, int fileType, int iconOption, int mediaType,
			int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		// The three trailing arguments are boxed and may be null. The other eight arguments are
		// primitives or a String and keep their order.
		return execute(new SearchFile(folderId, fileName,
				recursive, fileType, iconOption, mediaType,
				mediaAttr, orderBy, descending, pageNum, pageSize), session);
	}

	@Override
	public List<UserInfoExt> listUserInfos(String accounts)
			throws ECloudResponseException, IOException, CancellationException {
		// accounts goes to the request as one string; no splitting or checks happen here.
		return execute(new GetBatchUserInfo(accounts), session);
	}
	
	/**
	 * Only paging is sent. The method returns the same GroupSpaceListV2 type as listGroupSpaces,
	 * from its own request class.
	 */
	@Override
	public GroupSpaceListV2 listJoinedGroupSpaces(int pageNum, int pageSize)
			throws ECloudResponseException, IOException, CancellationException {
		return execute(new JoinedGroupSpaceListRequest(pageNum, pageSize), session);
	}

	/**
	 * getShareFileDetails and getBeSharedFile below both take a share id. They build different
	 * requests and return ShareFileDetails against BeSharedFile.
	 */
	@Override
	public ShareFileDetails getShareFileDetails(long shareId) throws ECloudResponseException, IOException, CancellationException {
		return execute(new ShareFileDetailsRequest(shareId),session);
	}

	@Override
	public BeSharedFile getBeSharedFile(long shareId) throws ECloudResponseException, IOException, CancellationException {
		return execute(new GetBeShareFileDetails(shareId),session);
	}
	
	/**
	 * Both Strings are forwarded in order, with no check on the token.
	 */
	@Override
	public void bindFamilyQrCode(String qrCode, String e189AccessToken)
			throws ECloudResponseException, IOException, CancellationException {
 	    execute(new BindFamilyQrCode(qrCode,e189AccessToken), session);
	}
	
	public PhotoOpenLog getPhotoOpenLog() throws ECloudResponseException, IOException, CancellationException {
 	    return execute(new PhotoOpenLogRequest(), session);
	}
	
	/**
	 * beginDate and endDate are Strings whose format is not checked here. timeType is a primitive
	 * long.
	 */
	@Override
	public PhotoCoverList listPhotoCovers(String beginDate, String endDate, long timeType) throws ECloudResponseException, IOException, CancellationException {
 	    return execute(new PhotoCoverListRequest(beginDate,endDate, timeType), session);
	}
	
	/**
	 * The dates stay Strings, and phType, pageNum and pageSize are primitive longs, all forwarded
	 * in order.
	 */
	@Override
	public PhotoFileList listPhotos( String beginDate, String endDate, long phType, long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
 	    return execute(new PhotoFileListRequest(beginDate, endDate, phType,  pageNum,  pageSize), session);
	}
	
	/**
	 * The same shootTime String goes with every id in the list. The list is not copied or checked.
	 */
	@Override
	public void setShootTime(List<String> fileIdList, String shootTime) throws ECloudResponseException, IOException, CancellationException {
		execute(new SetShootTime(fileIdList, shootTime), session);
	}
	
	/**
	 * Both Strings are forwarded. The Album from execute is returned as is.
	 */
	@Override
	public Album createAlbum(String albumName, String albumMemo) throws ECloudResponseException, IOException, CancellationException {
		return execute(new CreateAlbumRequest(albumName, albumMemo), session);
	}

	/**
	 * Paging uses primitive longs here, while the group-space lists use ints.
	 */
	@Override
	public AlbumList listAlbums(long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
		return execute(new AlbumListRequest(pageNum, pageSize), session);
	}

	@Override
	public AlbumFileList listAlbumFiles(long albumId, String beginTime, String endTime, long phType, long pageNum, long pageSize) throws ECloudResponseException, IOException, CancellationException {
		// All six arguments are forwarded in order, with paging given by pageNum and pageSize from
		// the caller.
		return execute(new AlbumFilesRequest(albumId, beginTime, endTime, phType, pageNum, pageSize), session);
    }
	
	/**
	 * The album id is the only input. The Album comes straight from execute.
	 */
	@Override
	public Album getAlbumDetail(long albumId) throws ECloudResponseException, IOException, CancellationException {
		return execute(new GetAlbumInfo(albumId), session);
	}

	/**
	 * name and memo are both Strings. Swapping them at a call site still compiles.
	 */
	@Override
	public void modifyAlbumInfo(long albumId, String name, String memo) throws ECloudResponseException, IOException, CancellationException {
		execute(new ModifyAlbumInfoRequest(albumId, name, memo), session);
	}

	/**
	 * Void result: the call signals failure only by throwing.
	 */
	@Override
	public void deleteAlbum(long albumId) throws ECloudResponseException, IOException, CancellationException {
		execute(new DeleteAlbumRequest(albumId), session);
	}

	/**
	 * phFileId is forwarded after the album id. Both are primitive longs.
	 */
	@Override
	public void setAlbumCover(long albumId, long phFileId) throws ECloudResponseException, IOException, CancellationException {
		execute(new SetAlbumCover(albumId, phFileId), session);
	}

	/**
	 * addFileToAlbum and removeAlbumFiles below take the list first and the album id second, each
	 * with its own request class.
	 */
	@Override
	public void addFileToAlbum(List<String> fileIdList, long albumId) throws ECloudResponseException, IOException, CancellationException {
		execute(new AddFileToAlbumRequest(fileIdList, albumId), session);
	}

	@Override
	public void removeAlbumFiles(List<String> fileIdList, long albumId) throws ECloudResponseException, IOException, CancellationException {
		execute(new RemoveAlbumFilesRequest(fileIdList, albumId), session);
	}
	
	/**
	 * The source album id comes before the target. Both are longs, so a swap compiles and moves
	 * the files the other way.
	 */
	@Override
	public void moveAlbumFiles(List<String> fileIds, long sourceAlbumId, long targetAlbumId) throws ECloudResponseException, IOException, CancellationException {
		execute(new MoveAlbumFilesRequest(fileIds, sourceAlbumId, targetAlbumId), session);
	}
	
	/**
	 * One file id and one album id, in that order. This differs from addFileToAlbum, which takes a
	 * list.
	 */
	@Override
	public void relateToAlbum(long phFileId, long albumId) throws ECloudResponseException, IOException, CancellationException {
		execute(new RelateToAlbumRequest(phFileId, albumId), session);
	}

	@Override
	public SelfMessageList listSelfMessages(String msgFlag, String clientType, String version, String clientSn, String model,
			String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String imsi, String channelId) throws ECloudResponseException, IOException, CancellationException {
		// All eleven strings are forwarded in order without checks.
		return execute(new MktMsgRequest(msgFlag, clientType, version, clientSn, model, osFamily, osVersion, networkAccessMode, telecomsOperator, imsi, channelId), session);
	}

	/**
	 * The file ids are Strings, while groupSpaceId and destParentFolderId are primitive longs
	 * forwarded in that order.
	 */
	@Override
	public void copyFilesToGroup(List<String> fileIds, long groupSpaceId, long destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
		execute(new BatchCopyToGroup(fileIds, groupSpaceId, destParentFolderId), session);
	}
	
	/**
	 * autoClearCache is a String and sysVersion a primitive long, both forwarded unchanged.
	 */
	@Override
	public UserPrivilege getUserPrivilege(String autoClearCache, long sysVersion) throws ECloudResponseException, IOException, CancellationException {
 	    return execute(new UserPrivilegesRequest(autoClearCache, sysVersion), session);
	}
	
	/**
	 * No arguments are sent. The DayFlow comes straight from execute.
	 */
	@Override
	public DayFlow getDayFlow() throws ECloudResponseException, IOException, CancellationException {
		return execute(new UsedDayFlowRequest(), session);
	}
	
	@Override
	public UserOrder createOrder(long contractId, long realPayMoney, long payType, long payModeId, String bankId, String remarks)
			throws ECloudResponseException, IOException, CancellationException {
        // The six arguments keep their order. bankId and remarks are strings and are not checked
        // here.
        return  execute(new CreateOrderRequest(contractId,realPayMoney,payType,payModeId, bankId,remarks), session);
	}

	/**
	 * payStatus is the only value sent. The UserPayResult from execute is returned as is.
	 */
	@Override
	public UserPayResult getPayResult(long payStatus) throws ECloudResponseException, IOException, CancellationException {
        return  execute(new PayResultRequest(payStatus), session);
	}
}
