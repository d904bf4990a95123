/*
 * Navigates folders for the picker without rights data, under a start folder id that is sent with
 * every search. It keeps a stack of visited folders, a cache of listings by folder id, and the
 * listing on screen. Loads run through SimpleLoadTask on the serial executor, and the task pushes
 * the loaded folder and fills the cache. goBack only pops the stack and restores a cached listing,
 * with no request. loadTask holds the running task so cancel can stop it.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import com.cn21.common.task.NetApi;
import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.common.pathpicker.PathPicker;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.PathStack;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class SimplePathPickerWorker implements PathPickerWorker {
    NetApi connection;

    /**
     * The listing on screen: insertFolder changes it in place, and load tasks, enterFolder and
     * goBack replace it.
     */
    FileList currentList = null;
    /**
     * Visited folders with the root at the bottom and the current folder on top; load tasks and
     * enterFolder push, goBack pops.
     */
    PathStack navPath = new PathStack();
    /**
     * Listings by folder id, filled by load tasks and enterFolder and read by goBack, so stepping
     * up needs no request.
     */
    Map<Long, FileList> listCache = new HashMap<Long, FileList>();
    /**
     * The most recently started task; the task clears this when it delivers, and cancel clears it
     * after stopping it.
     */
    BaseAsyncTask loadTask;

    /**
     * Set from startId and read by SimpleLoadTask on every search.
     */
    long parentId = 0;
    private long rootId;
    private String rootName;


    public SimplePathPickerWorker(NetApi connection, long startId, long rootId, String rootName) {
        this.connection = connection;
        this.rootId = rootId;
        this.rootName = rootName;
        this.parentId = startId;

    }

    @Override
    public boolean goBack(PickerCallback callback) {
        boolean isBack = false;

        // Pops before checking the size, so at the root the last entry is removed and false is
        // returned. Example: stack [root, A] pops to [root], size 1, returns true and shows root's
        // cached listing; stack [root] pops to empty and returns false.
        navPath.pop();
        if (navPath.size() > 0) {
            isBack = true;
            // With a null callback the stack still pops, but currentList keeps the child's
            // listing.
            if (callback != null) {
                // A parent whose listing was never cached leaves currentList null, so the reported
                // count is 0.
                currentList = listCache.get(navPath.peekId());
                callback.onSuccess(getFolderCount(), navPath.peekName());
            }
        }

        return isBack;
    }

    @Override
    public void loadFolderAt(int index, PickerCallback callback) {
        String folderName = null;
        long id = 0;

        // Index -1 loads the root given to the constructor.
        if (index == -1) {
            id = rootId;
            folderName = rootName;
        } else {
            PathParams param = getFolderParams(index);
            if (param != null) {
                id = param.id;
                folderName = param.name;
            } else {
                // An unknown index leaves id 0 and a null name, and the load below still starts
                // for id 0.
                Logger2.error("PickerWorker", "can not find PathDisplayParam by index " + index);
            }
        }

        startLoad(id, folderName, callback);
    }

    @Override
    public void enterFolder(Object folder) {
        Folder dir = (Folder) folder;

        // insertFolder changes currentList in place; when that object is also the parent's cached
        // listing, the parent's cache gains the folder too.
        insertFolder(dir);

        // Same duplicate guard as the load task, so entering the folder already on top adds no
        // entry.
        if (navPath.peekId() == null || navPath.peekId() != dir._id) {
            navPath.push(dir._id, dir._name);
        }

        // The entered folder gets an empty listing cached under its id, so getFolderCount reports
        // 0 until a load replaces it.
        currentList = new FileList();
        listCache.put(navPath.peekId(), currentList);
    }

    @Override
    public PathParams getCurrentParams() {
        PathParams pathParams = new PathParams();
        pathParams.name = navPath.peekName();
        // Needs a non-empty stack, because peekId is unboxed into a long field; opRights is left
        // null.
        pathParams.id = navPath.peekId();
        pathParams.lastOpTime = "";

        return pathParams;
    }

    @Override
    public void fetchCurrentFolder(PathPicker.PickerCallback callback) {
        Folder dir = new Folder();
        // Needs a non-empty stack for the same unboxing reason.
        dir._id = navPath.peekId();
        dir._name = navPath.peekName();

        if (callback != null) {
            callback.onPicked(dir);
        }
    }

    @Override
    public PathParams getFolderParams(int index) {
        PathParams param = null;
        // Returns null when there is no listing or the index is outside the folder list;
        // loadFolderAt logs that case.
        if (currentList != null && index >= 0 && index < currentList._folderList.size()) {
            Folder dir = currentList._folderList.get(index);
            param = new PathParams();
            param.name = dir._name;
            param.id = dir._id;
            param.lastOpTime = dir._lastOpTime;
        }

        return param;
    }

    @Override
    public void reload(PickerCallback callback) {
        if (navPath.size() == 0) {
            // An empty stack is seeded with a fixed id and display name so there is a folder to
            // reload.
            navPath.push(-11L, "天翼云盘");
        }

        startLoad(navPath.peekId(), navPath.peekName(), callback);
    }

    @Override
    public void cancel() {
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    private void startLoad(long folderId, String name, PickerCallback callback) {
        Executor exe = ((ApplicationEx) ApplicationEx.application).getSerialExecutor();

        BaseAsyncTask<Object, Void, FileList> t = new SimpleLoadTask(this,connection,callback,folderId,name);
        // The task is registered with the connection and kept in loadTask before it runs, so
        // cancel can reach it.
        connection.addTask(t);
        loadTask = t;

        // The folder id is the only execute argument, and the task reads it as values[0].
        loadTask.executeOn(exe,folderId);
    }

    @Override
    public int getFolderCount() {
        // Returns 0 when there is no listing or it has no folder list, as after a failed load.
        return currentList != null && currentList._folderList != null ? currentList._folderList.size() : 0;
    }

    /**
     * Puts dir at the end of the current folder list, matching by id, and returns its index, or -1
     * when there is no listing. Example: for ids [5, 7, 9], dir 7 is swapped to give [5, 9, 7] and
     * 2 is returned; dir 4 is appended to give [5, 7, 9, 4] and 3 is returned.
     */
    private int insertFolder(Folder dir) {
        int index = -1;

        if (currentList != null) {
            List<Folder> dirs = currentList._folderList;
            if (currentList != null && currentList._folderList != null) {
                boolean inList = false;
                int currentIndex = 0;
                while (currentIndex < dirs.size()) {
                    Folder currentDir = dirs.get(currentIndex);
                    if (currentDir._id == dir._id) {
                        inList = true;
                        break;
                    } else {
                        currentIndex++;
                    }
                }

                if (inList) {
                    // move the found folder to the end of the list
                    while (currentIndex + 1 < dirs.size()) {
                        // Adjacent swaps move the folder to the end while the other folders keep
                        // their order.
                        Collections.swap(dirs, currentIndex, currentIndex + 1);
                        currentIndex++;
                    }
                    index = currentIndex;
                } else {
                    dirs.add(dir);
                    index = dirs.size() - 1;
                }
            }
        }

        return index;
    }

    @Override
    public String getCurrentPath() {
        return navPath != null ? navPath.buildPath(false) : null;
    }
}
