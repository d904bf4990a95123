/*
 * Front over three caches, for files, folders and list history, each backed by a DAO chosen by the
 * cloud flag. queryFileList assembles a cached view of a folder. syncFileList trims a server page
 * to pageSize, deletes cached entries whose ids are not in that page, saves the page, and writes
 * each entry's 1-based display order. saveOrUpdateHistory chooses an insert or an update by first
 * looking up the folder's history.
 */
package com.cn21.ecloud.cache;

import android.content.Context;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FileListHistory;

import java.util.ArrayList;
import java.util.List;

public class FileCacheFacade {
	private FileStore fileStore;
	private FolderStore folderStore;
	private FileHistoryCache historyStore;

	private FileCacheFacade(Context context, boolean cloud) {
		this.fileStore = new FileStore(context, cloud);
		this.folderStore = new FolderStore(context, cloud);
		this.historyStore = new FileHistoryCache(context, cloud);
	}

	/**
	 * Each call builds a new non-cloud facade with its own stores. No instance is shared.
	 */
	public static FileCacheFacade getInstance(Context context) {
		return create(context, false);
	}

	public static FileCacheFacade create(Context context, boolean cloud) {
		return new FileCacheFacade(context, cloud);
	}

	/**
	 * 查询文件列表
	 */
	public FileList queryFileList(long folderId, int filterType, final int listType, int orderBy, int isDesc, int pageSize) {
		// listType 0 gives folders and files plus the folder's own count and revision. 2 gives
		// folders only. Any other value gives files from getFilesByType(folderId, isDesc). The
		// casts require the stores to return ArrayList instances.
		FileList fileList = new FileList();

		if (0 == listType) {// 文件夹和文件
			fileList._folderList = (ArrayList<Folder>) getFolders(folderId);
			fileList._fileList = (ArrayList<File>) getFiles(folderId);

			Folder folder = getFolder(folderId);
			// If the folder's own record is not cached, _count and _lastRev keep their FileList
			// defaults.
			if (folder != null) {
				fileList._count = folder._fileCount;
				fileList._lastRev = folder._rev;
			}
		} else if (2 == listType) {// 仅文件夹
			fileList._folderList = (ArrayList<Folder>) getFolders(folderId);
		} else {// 分页取文件
			fileList._fileList = (ArrayList<File>) getFilesByType(folderId, isDesc);
		}
		return fileList;
	}

	public boolean saveFolder(Folder folder) {
		return folderStore.saveFolder(folder);
	}

	/* 按id删除文件 */
	public boolean deleteFile(long id) {
		return fileStore.deleteFile(id);
	}

	public List<File> getFiles(long folderId) {
		return fileStore.getFiles(folderId);
	}

	public boolean deleteFolder(long id) {
		return folderStore.deleteFolder(id);
	}

	public Folder getFolder(final long folderId) {
		return folderStore.getFolder(folderId);
	}

	public List<Folder> getFolders(long id) {
		return folderStore.getFolders(id);
	}

	public boolean saveFolderList(long folderId, FileList fileList) {
		return folderStore.saveFolderList(folderId, fileList);
	}

	public List<File> getFilesByType(long folderId, int mediaType) {
		return fileStore.getFilesByType(folderId, mediaType);
	}

	/* 对文件列表的缓存进行同步 */
	public void syncFileList(long folderId, FileList fileList, int pageSize) {
		FileList updateFileList = new FileList();
		int updateFolderSize = 0;
		int updateFileSize = 0;
		if (fileList != null && fileList._folderList != null) {
			updateFolderSize = fileList._folderList.size();
		}
		if (fileList != null && fileList._fileList != null) {
			updateFileSize = fileList._fileList.size();
		}

		// Folders fill the page first. With pageSize 10, 12 server folders keep subList(0, 10),
		// which is a view over the server list. A pageSize of 0 or less keeps no folders.
		if (updateFolderSize > 0 && updateFolderSize <= pageSize) {
			updateFileList._folderList = fileList._folderList;
		} else if (updateFolderSize > pageSize && pageSize > 0) {
			updateFileList._folderList = fileList._folderList.subList(0, pageSize);
			updateFolderSize = pageSize;
		} else {
			updateFolderSize = 0;
		}

		// The file slots left after folders. With pageSize 10 and 4 folders, last is 6, so 8
		// server files are cut to the first 6. With 10 or more folders no files are kept.
		int last = pageSize - updateFolderSize;
		if (updateFileSize > 0 && updateFileSize <= last) {
			updateFileList._fileList = fileList._fileList;
		} else if (updateFileSize > last && last > 0) {
			updateFileList._fileList = fileList._fileList.subList(0, last);
		}
		
		// Reads the current cached folders and files for this folder, using listType 0, for
		// comparison with the trimmed server page.
		final FileList localFileList = queryFileList(folderId, 0, 0, 15, 0, 1);

		if (localFileList == null) {
			saveFolderList(folderId, updateFileList);
		} else {

			// When the cache already has folders, stale ones are removed before the page is saved.
			// Otherwise the server folders are saved directly.
			if (localFileList._folderList != null && localFileList._folderList.size() > 0) {// 数据库文件夹列表不为空
				removeStaleFolders(folderId, updateFileList, localFileList);
			} else {// 数据库文件夹列表为空
				FileList tempFileList = new FileList();
				tempFileList._folderList = updateFileList._folderList;
				saveFolderList(folderId, tempFileList);
			}

			if (localFileList._fileList != null && localFileList._fileList.size() > 0) {// 数据库文件列表不为空
				removeStaleFiles(folderId, updateFileList, localFileList);
			} else {// 数据库文件列表为空
				FileList tempFileList = new FileList();
				tempFileList._fileList = updateFileList._fileList;
				saveFolderList(folderId, tempFileList);
			}
		}

		// Runs after the deletes and saves above and numbers entries by their position in the
		// trimmed page.
		updateIndexes(updateFileList);
	}

	private void updateIndexes(FileList updateFileList) {
		if (updateFileList != null) {
			if (updateFileList._folderList != null && updateFileList._folderList.size() > 0) {
				List<Folder> folders = updateFileList._folderList;
				for (int index = 0; index < folders.size(); ++index) {
					Folder folder = folders.get(index);
					// Positions start at 1, so the first folder gets order 1.
					setFolderIndex(folder._id, index + 1);
				}
			}

			if (updateFileList._fileList != null && updateFileList._fileList.size() > 0) {
				List<File> files = updateFileList._fileList;
				for (int index = 0; index < files.size(); ++index) {
					File file = files.get(index);
					setFileIndex(file._id, index + 1);
				}
			}
		}
	}

	/**
	 * Each cached file is matched by id against every file in the page, which is O(n·m). Files
	 * that are absent are deleted, then the page is saved. Because the comparison uses the trimmed
	 * page, a cached file beyond the first pageSize entries counts as absent. An empty or null
	 * server list deletes every cached file and saves nothing.
	 */
	private void removeStaleFiles(long folderId, FileList serverFileList, FileList localFileList) {
		List<File> serverFiles = serverFileList == null ? null : serverFileList._fileList;
		List<File> clientFiles = localFileList._fileList;
		boolean fileTag = false;

		if (serverFiles != null && serverFiles.size() > 0) {
			for (File clientFile : clientFiles) {
				fileTag = false;
				for (File serverFile : serverFiles) {
					if (clientFile._id == serverFile._id) {
						fileTag = true;
						break;
					}
				}
				if (!fileTag) {
					deleteFile(clientFile._id);
				}
			}
			FileList tempFileList = new FileList();
			tempFileList._fileList = serverFileList._fileList;
			saveFolderList(folderId, tempFileList);
		} else {
			for (File clientFile : clientFiles) {
				deleteFile(clientFile._id);
			}
		}
	}

	/**
	 * Same reconciliation as removeStaleFiles, applied to folders by id. An empty server folder
	 * list deletes all cached folders of this listing.
	 */
	private void removeStaleFolders(long folderId, FileList serverFileList, FileList localFileList) {
		List<Folder> serverFolders = serverFileList == null ? null : serverFileList._folderList;
		List<Folder> clientFolders = localFileList._folderList;
		boolean dirTag = false;

		if (serverFolders != null && serverFolders.size() > 0) {
			for (Folder clientFolder : clientFolders) {
				dirTag = false;
				for (Folder serverFolder : serverFolders) {
					if (clientFolder._id == serverFolder._id) {
						dirTag = true;
						break;
					}
				}
				if (!dirTag) {
					deleteFolder(clientFolder._id);
				}
			}
			FileList tempFileList = new FileList();
			tempFileList._folderList = serverFileList._folderList;
			saveFolderList(folderId, tempFileList);
		} else {
			for (Folder clientFolder : clientFolders) {
				deleteFolder(clientFolder._id);
			}
		}
	}

	public boolean setFileIndex(long fileId, int index) {
		return fileStore.setFileIndex(fileId, index);
	}

	public boolean setFolderIndex(long folderId, int index) {
		return folderStore.setFolderIndex(folderId, index);
	}

	public boolean saveHistory(FileListHistory history) {
		return historyStore.save(history);
	}

	public FileListHistory getHistory(long id) {
		return historyStore.getHistory(id);
	}

	public boolean saveOrUpdateHistory(FileListHistory fileListHistory) {
		FileListHistory history = null;
		// A null history or a null folderId skips the lookup and goes straight to saveHistory.
		if (fileListHistory != null && fileListHistory.folderId != null) {
			history = getHistory(fileListHistory.folderId);
		}
		if (history == null) {
			return saveHistory(fileListHistory);
		} else {
			return historyStore.update(fileListHistory);
		}
	}

}
