/*
 * Loads the map of an album to its stored child ids off the UI thread, then stores it on the
 * owning panel and shows or hides the panel's tip from it. doInBackground and onPostExecute only
 * forward to loadAlbumMap and showLoadResult, so those two steps can be overridden on their own.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.cache.dao2.AlbumRelateDao;

import java.util.Map;
import java.util.Set;

class AlbumRetryLoadTask extends BaseAsyncTask<Long, Void, Map<Long, Set<Long>>> {
    final AlbumRetryPanel owner;

    AlbumRetryLoadTask(AlbumRetryPanel owner) {
        this.owner = owner;
    }

    @Override
    protected Map<Long, Set<Long>> doInBackground(Long... params) {
        return loadAlbumMap(params);
    }

    @Override
    protected void onPostExecute(Map<Long, Set<Long>> result) {
        showLoadResult(result);
    }

    protected Map<Long, Set<Long>> loadAlbumMap(Long... albumIds) {
        // Only the first argument is read, so execute must be given at least one id; with none
        // this indexing throws.
        long albumId = albumIds[0];
        return AlbumRelateDao.getInstance(ApplicationEx.application).getChildIdsByParent(albumId);
    }

    protected void showLoadResult(Map<Long, Set<Long>> result) {
        // When the activity is finishing, the result is dropped and the panel is not touched.
        if (!owner.activity.isFinishing()) {
            owner.retryMap = result;
            // An empty map hides the tip; any entry shows it.
            owner.tipView.setVisibility(owner.retryMap.isEmpty() ? View.GONE : View.VISIBLE);
            owner.reset();
        }
    }
}
