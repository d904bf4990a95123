/*
 * Runs a paged search over group spaces. search and loadNextPage ask GroupSearchApi for pages of
 * 10, and SearchCallback merges each answer into groupSpaces, keyword and pageIndex before
 * runnables it posts update GroupSearchView on the main thread. Icons load through the same api,
 * are cached in bitmapCache by id and are read back with getBitmap.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cn21.cache.PriorityCache;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;

import java.util.ArrayList;
import java.util.List;

import me.allenz.androidapplog.Logger;
import me.allenz.androidapplog.LoggerFactory;

public class GroupSearchPresenter {

    GroupSearchView view;
    private GroupSearchApi service;

    private GroupSearchApi.GroupSearchListener searchCallback = new SearchCallback(this);
    private GroupSearchApi.GroupIconListener thumbnailCallback = new ThumbnailCallback(this);

    /**
     * Set only by SearchCallback when an answer arrives; search itself does not change it.
     */
    String keyword;
    int pageIndex;
    List<GroupSpaceV2> groupSpaces;
    PriorityCache<Long, Bitmap> bitmapCache;

    public GroupSearchPresenter(GroupSearchApi service, GroupSearchView view) {
        this.service = service;
        this.view = view;

        init();
    }

    private static final Logger LOGGER = LoggerFactory.getLogger();

    private void init() {
        groupSpaces = new ArrayList<>();
        bitmapCache = new PriorityCache<>(50, 20);
        view.setHasMore(false);
    }

    /**
     * 按关键字搜索群空间（从第一页开始）
     */
    public void search(String k) {
        if (TextUtils.isEmpty(k)) {
            view.showToast("请输入搜索关键字");
            return;
        }

        view.clearSearchFocus();
        view.setLoading(true);
        view.setHasMore(false);
        // Reset to 0 so the callback's increment makes it 1 once page 1 arrives; loadNextPage then
        // asks for page 2.
        pageIndex = 0;
        groupSpaces.clear();
        service.search(k, 1, 10, searchCallback);
    }

    public void loadNextPage() {
        // Uses the keyword and page count left by the last answer, so it continues whatever search
        // was last answered.
        service.search(keyword, pageIndex + 1, 10, searchCallback);
    }

    public Bitmap getBitmap(long id) {
        return bitmapCache.get(id);
    }

    /**
     * @param position ViewHolder的位置
     */
    public void loadThumbnail(int position, long id, String url) {
        service.loadIcon(position, id, url, thumbnailCallback);
    }

}
