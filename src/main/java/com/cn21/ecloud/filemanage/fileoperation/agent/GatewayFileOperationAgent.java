/*
 * Runs FileManager operations against a family gateway rather than through the cloud task classes.
 * Each call creates an inner BaseAsyncTask subclass and runs it on the given Executor. Each inner
 * task works the same way. onPreExecute forwards to the callback. The background method then
 * prepares the gateway service, reads the family id from FamilyManager and calls gatewayService,
 * keeping any exception in its error field. It also calls callback.onResult itself. Finally,
 * onPostExecute or onCancelled reports either onError with the stored error or onPostExecute with
 * the result. deleteFile starts no task.
 */
package com.cn21.ecloud.filemanage.fileoperation.agent;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManager;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.netapi.download.FamilyBeanConverter;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.sdk.family.netapi.bean.LocalFile;

import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Runs file operations against a gateway at mRequestUrl. Every task calls ensureGatewayService with
 * that URL before it touches gatewayService.
 */
public class GatewayFileOperationAgent implements FileManager {

	private String TAG = "GatewayFileOperationAgent";
	private Executor mExecutor;
    private NetApi apiClient;
    /**
     * This is the gateway address every task hands to ensureGatewayService. It is set once in the
     * constructor.
     */
    private String mRequestUrl;

    public GatewayFileOperationAgent(Executor executor, NetApi api, String requestUrl) {
        this.mExecutor = executor;
        this.apiClient = api;
        this.mRequestUrl = requestUrl;
    }
    
    @Override
	public void loadFileList(long folderId, FileListRequest filter,
			AsyncCallback<FileList> callback) {
		// folderId is not used. The gateway listing is requested by filter.folderPath instead.
		new ListGatewayFilesTask(apiClient, filter, callback).executeOn(mExecutor, new Void[0]);
	}
    
    @Override
    public void deleteFile(File file, AsyncCallback<File> listener) {
    }

    @Override
    public void deleteFileList(FileList fileList, AsyncCallback<FileList> callback) {
		// This is the inner DeleteFilesTask, which deletes by gateway path, not the cloud delete
		// task.
		new DeleteFilesTask(apiClient, fileList, callback).executeOn(mExecutor, new Void[0]);
	}

    @Override
    public void renameFile(File file,
            String name, AsyncCallback<File> listener) {
        // The whole File goes to the task, because the gateway renames by path and the task
        // updates this object in place.
        new RenameFileTask(apiClient, file, name, listener).executeOn(mExecutor, new Void[0]);
    }

    @Override
    public void renameFolder(Folder folder,
            String name, AsyncCallback<Folder> listener) {
        new RenameFolderTask(apiClient, folder, name, listener).executeOn(mExecutor, new Void[0]);
    }
    
    /**
     * Lists one gateway folder by path. The listener sees onPreExecute, then onResult, then
     * exactly one of onError or onPostExecute.
     */
    class ListGatewayFilesTask extends BaseAsyncTask<Void, Void, FileList> {
        private AsyncCallback<FileList> callback;
        private Exception error;
        private FileListRequest request;

        @Override
        protected FileList doInBackground(Void... v) {
            return doLoadFileList(v);
        }

        @Override
        protected void onPostExecute(FileList result) {
            notifyListResult(result);
        }
        
        @Override
        protected void onCancelled() {
            // An earlier failure is kept if there is one. Otherwise a cancel becomes a
            // CancellationException, so a cancelled task always ends in onError.
            if(error == null) { error = new CancellationException("user cancel the task"); }
            notifyListResult(null);
        }

        public ListGatewayFilesTask(NetApi client, FileListRequest request, AsyncCallback<FileList> callback) {
            super(client);
            this.callback = callback;
            this.request = request;
        }

        @Override
        protected void onPreExecute() {
            if(callback != null) {
                callback.onPreExecute();
            }
        }

        protected FileList doLoadFileList(Void...params) {
            FileList fl = null;
        	try {
        	    // This must come first, because it readies gatewayService for mRequestUrl before
        	    // any gateway call below.
        	    ensureGatewayService(mRequestUrl);
        		long familyId= FamilyManager.getInstance().getFamilyId();
        		// FamilyBeanConverter turns the gateway reply into a FileList. If anything in this
        		// block throws, fl stays null.
        		fl = FamilyBeanConverter.toFileListFromLocal(gatewayService.getGatewayFileList(2, request.folderPath, null, null, familyId));
        	}
        	catch(Exception e) {
        	    e.printStackTrace();
        		error = e;
        	}
        	// This runs inside the background method and before the final callback. It passes null
        	// when the listing failed.
        	if(callback != null) {
        	    callback.onResult(fl);
        	}
            return fl;
        }
        
        /**
         * A stored error always wins: even with a non-null result, only onError is called.
         */
        protected void notifyListResult(FileList result) {
            if(error != null) {
                if(callback != null) {
                    callback.onError(error);
                }
            }
            else {
                if(callback != null) {
                    callback.onPostExecute(result);
                }
            }
        }
    }
    
    /**
     * Deletes each selected file or folder on the gateway, making one gateway call per item.
     */
    class DeleteFilesTask extends BaseAsyncTask<Void, Void, FileList> {
        private AsyncCallback<FileList> callback;
        private Exception error;
        private FileList fileList;

        @Override
        protected FileList doInBackground(Void... v) {
            return doDeleteFiles(v);
        }

        @Override
        protected void onPostExecute(FileList result) {
            notifyListResult(result);
        }
        
        @Override
        protected void onCancelled() {
            if(error == null) { error = new CancellationException("user cancel the task"); }
            notifyListResult(null);
        }

        public DeleteFilesTask(NetApi client, FileList fileList, AsyncCallback<FileList> callback) {
            super(client);
            this.callback = callback;
            this.fileList = fileList;
        }

        @Override
        protected void onPreExecute() {
            if(callback != null) {
                callback.onPreExecute();
            }
        }

        protected FileList doDeleteFiles(Void...params) {
            try {
                ensureGatewayService(mRequestUrl);
                // FileMenuHelper splits the FileList into FolderOrFile items: files are deleted by
                // nfile.path and folders by nfolder._path. The first exception ends the loop, so
                // items before it stay deleted while the callback gets onError.
                for (FolderOrFile folderOrFile : FileMenuHelper.toFolderOrFileList(fileList)) {
                	long familyId= FamilyManager.getInstance().getFamilyId();
                	String path = folderOrFile.isFile ? folderOrFile.nfile.path : folderOrFile.nfolder._path;
                	gatewayService.deleteGatewayFile(6, path, familyId);
				}
            }
            catch(Exception e) {
                e.printStackTrace();
                error = e;
            }
            // onResult gets the original list whether or not every delete succeeded.
            if(callback != null) {
                callback.onResult(fileList);
            }
            return fileList;
        }
        
        protected void notifyListResult(FileList result) {
            if(error != null) {
                if(callback != null) {
                    callback.onError(error);
                }
            }
            else {
                if(callback != null) {
                    callback.onPostExecute(result);
                }
            }
        }
    }

    /**
     * Renames one gateway file and writes the new name, path and time into the File passed in,
     * which is also the result.
     */
    class RenameFileTask extends BaseAsyncTask<Void, Void, File> {

        private AsyncCallback<File> callback;
        private Exception error;
        private String newName;
        private File file;

        @Override
        protected File doInBackground(Void... v) {
            return doRenameFile(v);
        }

        @Override
        protected void onPostExecute(File result) {
            notifyFileResult(result);
        }
        
        @Override
        protected void onCancelled() {
            if(error == null) { error = new CancellationException("user cancel the task"); }
            notifyFileResult(null);
        }

        public RenameFileTask(NetApi client, File file,
                String newName, AsyncCallback<File> callback) {
            super(client);
            this.callback = callback;
            this.file = file;
            this.newName = newName;
        }

        @Override
        protected void onPreExecute() {
            if(callback != null) {
                callback.onPreExecute();
            }
        }

        protected File doRenameFile(Void...params) {
            try {
                ensureGatewayService(mRequestUrl);
                long familyId= FamilyManager.getInstance().getFamilyId();

                // The rename is requested by the file's current path, so file.path must hold the
                // gateway path.
                LocalFile localFile = gatewayService.renameGatewayFile(3, file.path, newName, familyId);
                // _name changes as soon as the call returns, even with a null reply. path and
                // _lastOpTime change only when a reply arrives.
                file._name = newName;
                if (localFile != null) {
                	file.path = localFile.filefullpath;
                	// localFile.date is parsed as a decimal count of milliseconds. A non-numeric
                	// value throws here and becomes the stored error, after _name and path were
                	// already changed.
                	String lastOpTime = DateUtils.formatDateTime(new Date(Long.parseLong(localFile.date)));
                	file._lastOpTime = lastOpTime;
				}
            }
            catch(Exception e) {
                e.printStackTrace();
                error = e;
            }
            if(callback != null) {
                callback.onResult(file);
            }
            return file;
        }
        
        protected void notifyFileResult(File result) {
            if(error != null) {
                if(callback != null) {
                    callback.onError(error);
                }
            }
            else {
                if(callback != null) {
                    callback.onPostExecute(result);
                }
            }
        }
    }
    
    /**
     * Follows the RenameFileTask flow for a Folder, using _path as the gateway path.
     */
    class RenameFolderTask extends BaseAsyncTask<Void, Void, Folder > {
    	
        private Folder folder;
        private String newName;
        private Exception error;
        private AsyncCallback<Folder> callback;
        
        @Override
        protected Folder doInBackground(Void... v) {
            return doRenameFolder(v);
        }
        
        @Override
        protected void onPostExecute(Folder result) {
            notifyFolderResult(result);
        }

        public RenameFolderTask(NetApi client, Folder folder, 
                String newName, AsyncCallback<Folder> callback) {
            super(client);
            this.callback = callback;
            
            this.folder = folder;
            this.newName = newName;
        }

        @Override
        protected void onPreExecute() {
            if(callback != null) {
                callback.onPreExecute();
            }
        }
        
        protected Folder doRenameFolder(Void... params) {
            try {
                ensureGatewayService(mRequestUrl);
                long familyId= FamilyManager.getInstance().getFamilyId();
                // On a reply, _path is replaced with the gateway's full path, so later operations
                // on this Folder use the renamed location.
                LocalFile localFolder = gatewayService.renameGatewayFile(3, folder._path, newName, familyId);
                folder._name = newName;
                if (localFolder != null) {
                	folder._path = localFolder.filefullpath;
                	String lastOpTime = DateUtils.formatDateTime(new Date(Long.parseLong(localFolder.date)));
                	folder._lastOpTime = lastOpTime;
				}
            }
            catch(Exception e) {
                e.printStackTrace();
                error = e;
            }
            if(callback != null) {
                callback.onResult(folder);
            }
            return folder;
        }
        
        @Override
        protected void onCancelled() {
            // As in the other tasks, a cancel without an earlier failure is reported as a
            // CancellationException.
            if(error == null) { error = new CancellationException("user cancel the task"); }
            notifyFolderResult(null);
        }
        
        /**
         * The folder is reported only when no error was stored, and nothing is reported without a
         * callback.
         */
        protected void notifyFolderResult(Folder result) {
            if(error != null) {
                if(callback != null) {
                    callback.onError(error);
                }
            }
            else {
                if(callback != null) {
                    callback.onPostExecute(result);
                }
            }
        }

    }

}
