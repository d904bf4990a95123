/*
 * Background task that fetches one folder's listing through a service set up for the worker's
 * space, then applies the result to the worker. onPreExecute signals onStart, and the background
 * step searches the folder id passed to execute. deliverResult pushes the folder and its rights
 * string onto the stack, caches the listing, and reports success or the caught error. It writes
 * the worker's loadTask, navPath, listCache and currentList directly.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import com.cn21.common.task.NetApi;
import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.utils.BaseAsyncTask;

class RightsLoadTask extends BaseAsyncTask {
    final RightsPathPickerWorker worker;
    final PathPickerWorker.PickerCallback callback;
    final long folderId;
    final String folderName;
    final String opRights;

    /**
     * Set in the background step when the search throws. deliverResult checks this and not the
     * list, so a null list with no error still counts as success.
     */
    private Exception loadError;

    RightsLoadTask(RightsPathPickerWorker worker, NetApi connection, PathPickerWorker.PickerCallback callback,
                   long folderId, String folderName, String opRights) {
        super(connection);
        this.worker = worker;
        this.callback = callback;
        this.folderId = folderId;
        this.folderName = folderName;
        this.opRights = opRights;
    }

    @Override
    protected Object doInBackground(Object[] values) {
        return loadFileList(values);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((FileList) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (callback != null) {
            callback.onStart();
        }
    }

    protected FileList loadFileList(Object... values) {
        FileList list = null;

        try {
            // values[0] must be a boxed Long folder id, which startLoad passes; anything else
            // throws and is kept as the load error.
            long fold_id = (Long) values[0];
            long startTime = System.currentTimeMillis();
            ensureServiceFor(worker.spaceInfo);
            list = ecloudService.searchFiles(fold_id, 0, 2, 0, 0, 0, "filename", false, null, null);
            long endTime = System.currentTimeMillis();
            Logger2.debug("LOAD DATA", "--------load data through remote--------spend " + (endTime - startTime) + "ms");
        } catch (Exception e) {
            loadError = e;
            e.printStackTrace();
        }

        return list;
    }

    protected void deliverResult(FileList files) {
        super.onPostExecute(files);

        worker.loadTask = null;
        // Pushes only when the stack top is not already this folder, so reloading the current
        // folder adds no duplicate; the push happens even when the load failed.
        if (worker.navPath.peekId() == null || worker.navPath.peekId() != folderId) {
            worker.navPath.push(folderId, folderName, opRights);
        }

        if (loadError == null) {
            if (files != null && files._folderList != null) {
                // Only listings that have a folder list are cached, under the stack top id, where
                // goBack later looks.
                worker.listCache.put(worker.navPath.peekId(), files);
            }

            // A null result still replaces currentList, and getFolderCount then reports 0.
            worker.currentList = files;

            if (callback != null) {
                callback.onSuccess(worker.getFolderCount(), worker.navPath.peekName());
            }
        } else {
            worker.currentList = null;
            if (callback != null) {
                callback.onError(loadError);
            }
        }
    }
}
