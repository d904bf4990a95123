/*
 * Maps a touch point to an item index. It walks the visible rows of the list and asks the worker
 * to hit-test each row whose tag is an ImgsViewHolder. The first non-negative index wins, and a
 * null list or no hit gives -1.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;
import android.widget.ListView;

import com.cn21.ecloud.common.dragselect.IndexResolver;

class ImageListHitTester implements IndexResolver {

    final CategoryPicListWorker worker;
    final ListView listView;

    ImageListHitTester(CategoryPicListWorker worker, ListView listView) {
        this.worker = worker;
        this.listView = listView;
    }

    @Override
    public int indexAt(float x, float y) {
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            // getChildAt counts from the first visible row, so end - start + 1 children cover the
            // visible range. For example, positions 10 to 14 give children 0 to 4.
            for (int i = 0; i < end - start + 1; i++) {
                View view = listView.getChildAt(i);
                if (view == null) {
                    continue;
                }
                Object viewTag = view.getTag();
                if (viewTag instanceof CategoryPicListWorker.ImgsViewHolder) {
                    int index = worker.findTouchedIndex((CategoryPicListWorker.ImgsViewHolder) viewTag, x, y);
                    if (index >= 0) {
                        return index;
                    }
                }
            }
        }
        return -1;
    }
}
