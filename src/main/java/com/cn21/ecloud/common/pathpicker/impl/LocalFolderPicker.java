/*
 * Browses local directories as a stack-based folder picker. loadFolderAt pushes either the local
 * storage root (index -1) or a child from the last listing onto pathStack. loadSubfolders then
 * refills folderList with that folder's subdirectories and reports the count and folder name to
 * the callback. goBack pops one level and relists the new top, and reload relists the top in
 * place. Indexes passed to getFolderParams and loadFolderAt refer to the folder most recently
 * listed, so they depend on the last load, reload or goBack.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.common.pathpicker.PathPicker;
import com.cn21.ecloud.service.StorageManager2;

public class LocalFolderPicker implements PathPickerWorker {
	/**
	 * Folders entered so far. The top is the current folder read by fetchCurrentFolder, reload and
	 * goBack.
	 */
	Stack<File> pathStack = new Stack<File>();
	List<File> folderList = new ArrayList<File>();

	@Override
	public void cancel() {

	}

	@Override
	public void fetchCurrentFolder(PathPicker.PickerCallback callback) {
		if(!pathStack.empty()){
			callback.onPicked(pathStack.peek());
		}
	}

	@Override
	public String getCurrentPath() {
		return null;
	}

	@Override
	public int getFolderCount() {
		return 0;
	}

	@Override
	public PathParams getFolderParams(int index) {
		PathParams params = null;
		// An out-of-range index yields null instead of throwing, and only the name is filled in.
		if (0 <= index && index < folderList.size()) {
			File file = folderList.get(index);
			params = new PathPickerWorker.PathParams();	
			params.name = file.getName();
		}	
		return params;
	}
	
	@Override
	public void reload(PickerCallback callback) {
		if (!pathStack.empty()) {
			File sub = pathStack.peek();
			loadSubfolders(sub, callback);
		}
	}

	@Override
	public PathParams getCurrentParams() {
		return new PathParams();
	}

	@Override
	public void enterFolder(Object data) {

	}

	@Override
	public boolean goBack(PickerCallback callback) {
		if(!pathStack.empty()){
			pathStack.pop();
		}
		
		// After the pop the new top is the parent. For example, stack [root, A] becomes [root],
		// root is relisted and true is returned; from [root] the stack empties, nothing is
		// relisted and false is returned.
		if(!pathStack.empty()){
			File sub = pathStack.peek();
			loadSubfolders(sub, callback);
			return true;
		}
		
		return false;
	}
	
	@Override
	public void loadFolderAt(int index, PickerCallback callback) {
		StorageManager2 storageManager = StorageManager2.getInstance();
		
		// Only logs a warning; listing still proceeds with the local root path.
		if (!storageManager.isUseInternalStore()) {
			Logger2.warning("PickerWorker", "isUseInternalStore: false. Please DO NOT use Local picker.");
		}
		
		File sub = null;
		// Index -1 means start at the local storage root instead of a child of the current
		// listing.
		if (index == -1) {
			sub = new File(storageManager.getLocalRootPath());
		} else {
			if (0 <= index && index < folderList.size()) {
				sub = folderList.get(index);
			} else {
				Logger2.error("PickerWorder", "Param index Error.");
				if (callback != null)
					callback.onError(null);
				
				return;
			}
		}
		
		// Pushed before listing so the stack top and folderList describe the same folder.
		pathStack.push(sub);
		loadSubfolders(sub, callback);

	}

	private void loadSubfolders(File pathFile, final PickerCallback callback) {
		folderList.clear();
		// listFiles returns null when the path is not a readable directory. In that case the list
		// stays empty and the callback still reports 0.
		File[] files = pathFile.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; ++i) {
				if (files[i].isDirectory()) {
					folderList.add(files[i]);
				}
			}
		}
		if(callback != null)
			callback.onSuccess(folderList.size(), pathFile.getName());
	}

}
