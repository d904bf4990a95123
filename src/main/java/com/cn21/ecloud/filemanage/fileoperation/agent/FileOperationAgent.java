package com.cn21.ecloud.filemanage.fileoperation.agent;

import com.cn21.base.log.Logger2;
import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.DelegatingAsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.a.FileSearchParams;
import com.cn21.ecloud.filetask.DeleteFilesTask;
import com.cn21.ecloud.filetask.FileListExportTask;
import com.cn21.ecloud.filetask.FileListLoader;
import com.cn21.ecloud.filetask.FileListTask;
import com.cn21.ecloud.filetask.FileStarTask;
import com.cn21.ecloud.filetask.FileTypeListTask;
import com.cn21.ecloud.filetask.FolderFetchTask;
import com.cn21.ecloud.filetask.FolderListTask;
import com.cn21.ecloud.filetask.FolderStarTask;
import com.cn21.ecloud.filetask.GroupSpaceCreateTask;
import com.cn21.ecloud.filetask.GroupSpaceDissolveTask;
import com.cn21.ecloud.filetask.MoveFilesTask;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.DateUtils;

import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Runs each file operation as a task on the shared executor, and every result is reported through
 * the supplied callback. The operations this class does not override come from the base class.
 */
public class FileOperationAgent extends AbstractFileOperationAgent implements FileManageService {
	private String		TAG	= "FileOperationAgent";
	/**
	 * This holds the latest folder revision seen by any non-recursive listing on this agent.
	 * A changed revision replaces it once reported, so it spans all later listings from this instance.
	 */
	public String currentRevision;
	private Executor		mExecutor;
	private NetApi apiClient;
	private SpaceInfo spaceInfo;
	
	public FileOperationAgent(Executor executor, NetApi api) {
		// Passing false makes the base class build its own default SpaceInfo. This constructor
		// then creates a second one, so base-class operations and the ones here use different
		// instances.
		super(executor, api, false);
		
		this.mExecutor = executor;
		this.apiClient = api;
		spaceInfo = new SpaceInfo();
	}
	
	public FileOperationAgent(Executor executor, NetApi api, SpaceInfo spaceInfo) {
		super(executor, api, spaceInfo);
		
		this.mExecutor = executor;
		this.apiClient = api;
		this.spaceInfo = spaceInfo;
	}

	@Override
	public void loadFileList(long folderId, FileListRequest filter,
			AsyncCallback<FileList> listener) {
		// The order of the checks matters. fromCache wins over recursive, and only a request
		// with neither flag goes through the folder revision check first.
		if(filter.fromCache) {
			new FileListLoader(filter, listener).execute();
		}
		else if(filter.recursive) {
		    if(filter.mediaFilter == 1) {
		            new FolderListTask(apiClient, filter, listener).executeOn(mExecutor, new Void[0]);
		    }
		    else {
		        new FileListTask(apiClient, filter, new FileListCallback(filter, listener)).executeOn(mExecutor, new Void[0]);
		    }
		}
		else {
		    // A non-recursive request fetches the folder first. FolderRevisionCallback then
		    // re-enters with recursive set, so this branch runs at most once per request.
		    new FolderFetchTask(apiClient, folderId, new FolderRevisionCallback(filter, listener), spaceInfo).executeOn(mExecutor, new Void[0]);
		}
	}

	@Override
	public void starFolder(Folder folder, boolean starred,
			AsyncCallback<Folder> listener) {
		new FolderStarTask(apiClient, folder, starred, listener).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void unstarFiles(FileList files, AsyncCallback<FileList> listener) {
		new UnstarFilesTask(apiClient, files, listener).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void starFile(File file, boolean starred,
			AsyncCallback<File> listener) {
		new FileStarTask(apiClient, file, starred, listener).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void deleteFiles(
			FileList fileList,
			AsyncCallback<FileList> callback) {
		new DeleteFilesTask(apiClient, fileList, callback).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void moveFiles(
			FileList fileList,
			long targetFolderId,
			AsyncCallback<FileList> callback) {
		new MoveFilesTask(apiClient, fileList, targetFolderId, callback, spaceInfo).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void encryptFiles(
			FileList fileList,
			AsyncCallback<FileList> callback) {
		new MoveFilesTask(apiClient, fileList, -10L, callback, spaceInfo).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void decryptFiles(
			FileList fileList,
			long targetFolderId,
			AsyncCallback<FileList> callback) {
		new MoveFilesTask(apiClient, fileList, targetFolderId, callback, spaceInfo).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void cancelGroupSpace(Folder folder, AsyncCallback<Folder> callback) {
		new GroupSpaceDissolveTask(apiClient, folder, callback).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void createGroupSpace(
			Folder folder, 
			long publicLevel,
			long enterLevel,
			long rejectGroupNotice, 
			long groupIconId,
			String memo,
			AsyncCallback<GroupSpaceV2> callback) {
		new GroupSpaceCreateTask(apiClient, folder, publicLevel, enterLevel, rejectGroupNotice, groupIconId, memo, callback).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void listStarFiles(FileSearchParams fc, AsyncCallback<FileList> callback) {
		new FileTypeListTask(apiClient, fc, callback).executeOn(mExecutor, new Void[0]);
	}

	@Override
	public void saveFiles(FileList files, String destParentFolderId, AsyncCallback<FileList> callback) {
		new FileListExportTask(apiClient, files, destParentFolderId, callback, spaceInfo).executeOn(mExecutor, new Void[0]);
	}

	/**
	 * Wraps the caller's callback so that a recursive listing result can also be written to the
	 * file cache.
	 */
	class FileListCallback extends DelegatingAsyncCallback<FileList> {
        FileListRequest request;
        
        public FileListCallback(FileListRequest filter, AsyncCallback<FileList> callback) {
            super(callback);
            this.request = filter;
        }
        
        @Override
        public void onResult(FileList result) {
            cacheFileList(result);
        }
        
        // Only the first page of a plain, recursive listing is written to the cache
        public void cacheFileList(FileList fileList) {
            if(request.fileType == 0
                    && request.pageNum == 1
                    && request.mediaFilter == 0 && request.mediaType == 0 && !request.fromCache && request.recursive) {
                FileCacheFacade facade = FileCacheFacade.getInstance(ApplicationEx.application);
                facade.syncFileList(request.folderId, fileList, 30);
                FileListHistory history = new FileListHistory();
                history.folderId = request.folderId;
                history.lastRefreshTime = DateUtils.formatDateTime(new Date());
                facade.saveOrUpdateHistory(history);
                Logger2.i(TAG, "更新缓存");
            }
        }
	}
	
	/**
	 * Checks the folder's revision before listing. A changed revision becomes a
	 * CacheExpiredException instead of a listing.
	 */
	class FolderRevisionCallback extends EmptyAsyncCallback<Folder> {
        FileListRequest request;
        AsyncCallback<FileList> callback;
        
        FolderRevisionCallback(FileListRequest request, AsyncCallback<FileList> callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            
        }
        
        @Override
        public void onPostExecute(Folder result) {
            checkRevision(result);
        }
        
        // The last revision seen is remembered; a different one later means the listing is stale
        public void checkRevision(Folder folder) {
            // The first revision is stored here; a changed one is stored below when reported.
            if(currentRevision == null && folder != null && folder._rev != null) {
                currentRevision = folder._rev;
            }
            
            // A null folder or null revision is not treated as stale and falls through to a normal
            // reload. For example, if the first check sees "a", it stores "a" and lists. A later
            // "b" gives CacheExpiredException once and is stored, so later "b" checks list
            // normally.
            if(folder != null && folder._rev != null 
                    && !folder._rev.equals(currentRevision)) {
                currentRevision = folder._rev;
                if(callback != null) {
                    callback.onError(new CacheExpiredException());
                }
            }
            else {
                FileListRequest fr = request.copy();
                // Setting recursive to true and fromCache to false sends the re-entry into
                // the listing branch, not back into the folder fetch.
                fr.fromCache = false;
                fr.recursive = true;
                loadFileList(fr.folderId, fr, callback);
            }
        }
        
        @Override
        public void onError(Exception error) {
            if(callback != null) {
                callback.onError(error);
            }
        }
    }

	/**
	 * Clears the star of each file and then each folder of the list, the way FileStarTask and
	 * FolderStarTask do for one item. The first failure ends the run and is reported to onError;
	 * otherwise the callback gets the same list.
	 */
	class UnstarFilesTask extends BaseAsyncTask<Void, Void, FileList> {
		private final FileList files;
		private final AsyncCallback<FileList> callback;
		private Exception taskError;

		UnstarFilesTask(NetApi api, FileList files, AsyncCallback<FileList> callback) {
			super(api);
			this.files = files;
			this.callback = callback;
		}

		@Override
		protected void onPreExecute() {
			if (callback != null) {
				callback.onPreExecute();
			}
		}

		@Override
		protected FileList doInBackground(Void... params) {
			try {
				ensureEcloudService();
				for (File file : files._fileList) {
					ecloudService.cancelStarFile(file._id);
					file._starLabel = 0;
				}
				for (Folder folder : files._folderList) {
					ecloudService.cancelStarFile(folder._id);
					folder._starLabel = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				taskError = e;
			}
			return files;
		}

		@Override
		protected void onPostExecute(FileList result) {
			if (callback == null) {
				return;
			}
			if (taskError != null) {
				callback.onError(taskError);
			} else {
				callback.onPostExecute(result);
			}
		}
	}
}
