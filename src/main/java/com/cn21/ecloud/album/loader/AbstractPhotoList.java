/*
 * Holds a photo list split into timed and untimed PhotoFile lists and drives an AlbumImgListWorker
 * that shows and selects them. Subclasses fill the two lists and the hasMore flags, and this class
 * answers counts, selection, grouping by shoot time and selected ids from them. Selection itself
 * lives in the list worker. The selectedTimedCount and selectedUntimedCount counters are kept here
 * and are reset by clearData, setSelectedState and selectAll. getDataList and addPicToAlbum throw
 * unless a subclass overrides them.
 */
package com.cn21.ecloud.album.loader;

import android.support.annotation.NonNull;

import com.cn21.common.task.Cancelable;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.GroupSelectable;
import com.cn21.ecloud.common.adapter.ItemAdapter;
import com.cn21.ecloud.ui.listworker.AlbumImgListWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

abstract class AbstractPhotoList implements PhotoListController {
    /** 已选择的有拍摄时间的照片数 */
    int selectedTimedCount;

    /** 已选择的未知时间的照片数 */
    int selectedUntimedCount;

    /**
     * Read by hasMore for phType 0, as hasMoreUntimed is for phType 1; both start false and
     * nothing in this class sets them.
     */
    protected boolean hasMoreTimed = false;

    protected boolean hasMoreUntimed = false;

    protected final BaseActivity activity;
    protected AlbumImgListWorker listWorker;

    /**
     * query is the current request set through setQuery; request is the pending job that
     * cancelRequest cancels and clears.
     */
    protected PhotoQuery query;
    protected PhotoQuery lastQuery;
    protected Cancelable request;

    protected ResultCallback callback;
    protected OperationListener listener;

    /** 有拍摄时间的照片 */
    protected List<PhotoFile> timedPhotos = new ArrayList<>();
    /** 未知时间的照片 */
    protected List<PhotoFile> untimedPhotos = new ArrayList<>();

    /**
     * Same pattern as PhotoQuery.beginDate, for example 1970-01-01 00:00:00.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AbstractPhotoList(BaseActivity activity) {
        this.activity = activity;
        this.listWorker = new AlbumImgListWorker(this.activity, null, new AlbumPicClickListener(this));
        // The selection starts in the selected state, and selectAll(false) then clears every
        // item.
        listWorker.getSelection().setSelectedState(true);
        listWorker.selectAll(false);
    }

    @Override
    public int getSelectedUntimedCount() {
        return selectedUntimedCount;
    }

    @Override
    public int getSelectedTimedCount() {
        return selectedTimedCount;
    }

    @Override
    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setQuery(PhotoQuery query) {
        this.query = query;
    }

    /**
     * With no pending request this only resets the field to null, so repeated calls do nothing
     * more.
     */
    public void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
        request = null;
    }

    @Override
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean hasMore(int phType) {
        // Only phType 0 and 1 have flags; any other value reads false.
        if (phType == 0) {
            return hasMoreTimed;
        } else if (phType == 1) {
            return hasMoreUntimed;
        }
        return false;
    }

    @Override
    public int getTotalCount() {
        // Counts every loaded photo whether selected or not; 5 untimed plus 12 timed gives 17.
        return untimedPhotos.size() + timedPhotos.size();
    }

    @Override
    public void clearData() {
        // Lists and both selected counters are cleared together so the counts never refer to
        // photos that are gone; the worker then gets null date groups.
        untimedPhotos.clear();
        timedPhotos.clear();
        selectedTimedCount = selectedUntimedCount = 0;
        listWorker.updateDateGroups(null);
    }

    @Override
    public ItemAdapter getListWorker() {
        return listWorker;
    }

    @Override
    public GroupSelectable getSelector() {
        return listWorker.getSelection();
    }

    @Override
    public void setSelectedState(boolean selected) {
        // Only the counters are reset here; both photo lists keep their contents.
        getSelector().setSelectedState(selected);
        selectedTimedCount = selectedUntimedCount = 0;
    }

    @Override
    public void selectAll(boolean selected) {
        if (listWorker != null) {
            listWorker.selectAll(selected);
            // The counters assume every loaded photo is now selected: with 5 untimed and 12 timed
            // photos, selectAll(true) sets 5 and 12, and selectAll(false) sets both to 0.
            selectedUntimedCount = selected ? untimedPhotos.size() : 0;
            selectedTimedCount = selected ? timedPhotos.size() : 0;
        }
    }


    @Override
    public int getDataSize() {
        // Counts checked photos only, unlike getTotalCount, which counts all loaded ones.
        return listWorker.getSelectedPhotos().size();
    }

    @Override
    public List<PhotoFile> getCheckedPhotos() {
        return listWorker.getSelectedPhotos();
    }

    @Override
    public List<PhotoFile> getAllPhotos() {
        // Untimed photos come first, then timed, in a new list on each call, so callers can change
        // it without touching the fields.
        List<PhotoFile> all = new ArrayList<PhotoFile>();
        all.addAll(untimedPhotos);
        all.addAll(timedPhotos);
        return all;
    }

    @Override
    public void setSelectable(boolean showSelectAll) {
        listWorker.setShowSelectAll(showSelectAll);
    }

    @Override
    public void getDataList(boolean showProgress, boolean noTimeMode) {
        // The base throws, so a subclass that loads data must override this.
        throw new UnsupportedOperationException("getDataList is unsupported");
    }

    @Override
    public void addPicToAlbum(long albumId) {
        throw new UnsupportedOperationException("addPicToAlbum is unsupported");
    }
    //*************************************内部方法*****************************************//

    protected final List<String> getSelectedIds() {
        // Returns null rather than an empty list when nothing is loaded or nothing is selected, so
        // callers must check for null. Example: selected photos with phFileId 12 and 34 give
        // ["12", "34"].
        if (listWorker.getCount() == 0) {
            return null;
        }

        List<PhotoFile> photoFileList = listWorker.getSelectedPhotos();
        if (photoFileList == null || photoFileList.isEmpty()) {
            return null;
        }
        List<String> fileIds = new ArrayList<String>();
        for (PhotoFile file : photoFileList) {
            fileIds.add(String.valueOf(file.phFileId));
        }
        return fileIds;
    }

    @NonNull
    protected SortedMap<String, List<PhotoFile>> groupByShootTime() {
        // 按日期分组
        SortedMap<String, List<PhotoFile>> group = new TreeMap<String, List<PhotoFile>>(new ReverseStringComparator(this));
        if (!untimedPhotos.isEmpty()) {
            group.put("未知时间", untimedPhotos);
        }

        if (timedPhotos == null || timedPhotos.isEmpty()) {
            return group;
        }

        List<PhotoFile> timed = timedPhotos;
        List<PhotoFile> photoFileList = new ArrayList<PhotoFile>();
        String shootTime = timed.get(0).shootTime;
        // Walks timedPhotos once and starts a new group each time shootTime differs from the
        // previous photo. Equal times must be adjacent, because a later run with the same key
        // replaces the earlier list. Example: times A, A, B give A to [p1, p2] and B to [p3].
        for (PhotoFile photoFile : timed) {
            String newTime = photoFile.shootTime;
            if (newTime.equals(shootTime)) {
                photoFileList.add(photoFile);
                continue;
            }

            group.put(shootTime, photoFileList);
            photoFileList = new ArrayList<PhotoFile>();
            photoFileList.add(photoFile);
            shootTime = newTime;
        }
        // The loop stores a group only when the time changes, so the last run is stored here.
        group.put(shootTime, photoFileList);
        return group;
    }
}
