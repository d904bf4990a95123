/*
 * Adapts a list of LocalFolderBean objects into single-type list rows that show a folder's name,
 * file count and a thumbnail loaded off the UI thread. The constructor builds items and type
 * delegates through MultiTypeListAdapter, while setFolders rebuilds only the items.
 * FolderViewFactory inflates each row with a ViewHolder tag, and bindView tags the icon with the
 * row position. loadThumbnail then either serves a cached bitmap or starts a ThumbnailTask, which
 * fills the cache and sets the image only if the icon's tag still equals its position. Thumbnail
 * loading casts mContext to BaseActivity, so the context passed in must be one.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.cache.PriorityCache;
import com.cn21.common.task.BaseTask;
import com.cn21.common.task.Cancelable;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.LocalFolderBean;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFolderListWorker extends MultiTypeListAdapter {

    public enum FolderType {
        DIRECTORY
    }

    private Context mContext;
    /**
     * Read by createItems on every loadItems call and iterated without a null check, so it must
     * not be null.
     */
    private List<LocalFolderBean> folderList;
    private OnFolderClickListener listener;

    /**
     * 缩略图缓存
     */
    private PriorityCache<Long, Bitmap> thumbCache;


    public LocalFolderListWorker(Context mContext, List<LocalFolderBean> folderList,
                                 OnFolderClickListener listener) {
        this.mContext = mContext;
        this.folderList = folderList;
        this.listener = listener;
        // Shared by all rows and keyed by thumbsNailsId. Only ThumbnailTask.onPostExecute adds
        // entries, so a folder's bitmap is decoded once and then reused each time its row is bound
        // again.
        thumbCache = new PriorityCache<>(50, 20);
        // Items are built before delegates, and both rely on folderList and listener being
        // assigned above.
        this.loadItems();
        this.loadTypeDelegates();
    }

    public void setFolders(List<LocalFolderBean> folderList){
        // Only the items are rebuilt here; the delegates built in the constructor are not
        // recreated, since there is still just the one row type.
        this.folderList = folderList;
        this.loadItems();
    }
    @Override
    protected Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> map = new HashMap<>();
        // The enum ordinal is the view-type key, and createItems writes the same ordinal, so every
        // item resolves to this delegate.
        map.put(FolderType.DIRECTORY.ordinal(), new FolderViewFactory(listener));
        return map;
    }


    @Override
    protected List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<>();
        // One item per bean in list order, so item positions match indexes in folderList.
        for (int index = 0; index < folderList.size(); index++) {
            ListItem item = new ListItem();
            item.type = FolderType.DIRECTORY.ordinal();
            item.obj = folderList.get(index);
            items.add(item);
        }
        return items;
    }


    public class ViewHolder {

        @InjectView(R.id.iv_local_folder_icon)
        ImageView ivLocalFolderIcon;
        @InjectView(R.id.tv_local_folder)
        TextView tvLocalFolder;
        @InjectView(R.id.tv_folder_count)
        TextView tvCount;

        /**
         * Set in loadThumbnail each time a task is started; a cache hit leaves the earlier value
         * in place.
         */
        WeakReference<Cancelable> thumbLoadRef;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * On a cache hit the bitmap is set at once. On a miss the icon is cleared first, so a recycled
     * row does not keep the previous folder's picture while the task runs. The ThumbnailTask is
     * then run on the activity's work executor and passed to addRequest.
     */
    private void loadThumbnail(ViewHolder holder, ImageView imageView, int position, LocalFolderBean folderBean) {
        Bitmap thumb = thumbCache.get(folderBean.thumbsNailsId);
        if (thumb != null) {
            imageView.setImageBitmap(thumb);
        } else {
            imageView.setImageDrawable(null);
            BaseTask task = new ThumbnailTask((BaseActivity) mContext, imageView, position, folderBean).executeOn(((BaseActivity) mContext).getWorkExecutor(), new String[0]);
            ((BaseActivity) mContext).addRequest(task);
            holder.thumbLoadRef = new WeakReference<>(task);
        }
    }

    /**
     * Decodes one folder thumbnail in doInBackground. It holds the ImageView weakly and checks the
     * view's tag against its own position, so a row that has been rebound to another position is
     * not overwritten.
     */
    class ThumbnailTask extends BaseAsyncTask<String, Bitmap, Bitmap> {
        private WeakReference<ImageView> imageViewRef;
        private int position;
        private BaseActivity activity;
        private LocalFolderBean folderBean;

        public ThumbnailTask(BaseActivity activity, ImageView imageView, int position, LocalFolderBean folderBean) {
            super(activity);
            this.activity = activity;
            this.imageViewRef = new WeakReference<>(imageView);
            this.position = position;
            this.folderBean = folderBean;
        }

        @Override
        protected void onProgressUpdate(Bitmap... bitmap) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Bitmap tempBitmap = bitmap[0];
            if (tempBitmap == null || imageViewRef == null) {
                return;
            }
            ImageView imv = imageViewRef.get();
            if (imv == null) {
                return;
            }
            // bindView tags the icon with its position, so a mismatch means the view now shows
            // another row. Example: a task started for position 3 finds tag 11 after the view was
            // rebound, and 11 != 3, so the bitmap is dropped.
            if ((Integer) imv.getTag() != this.position) {
                return;
            }
            imv.setImageBitmap(tempBitmap);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return BitmapUtils.getFolderThumbnail(LocalFolderListWorker.this.mContext, folderBean);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Results are discarded once the activity is finishing, so nothing is cached or drawn.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            ImageView imv = null;
            if (imageViewRef != null) {
                imv = imageViewRef.get();
            }
            if (imv != null) {
                int tag = (Integer) imv.getTag();
                if (bitmap != null) {
                    // Cached even when the view has been recycled, so the next bind of this folder
                    // hits the cache instead of decoding again.
                    thumbCache.put(folderBean.thumbsNailsId, bitmap);
                    if (tag == this.position) {
                        imv.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }


    class FolderViewFactory implements TypeDelegate {

        OnFolderClickListener listener;

        public FolderViewFactory(OnFolderClickListener listener) {
            this.listener = listener;
        }

        @Override
        public View createView(int type, ViewGroup parentView) {
            // Inflated without a parent. The ViewHolder is stored as the tag, so bindView reuses
            // the child views already looked up.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.local_image_folder_item2, null, false);
            convertView.setTag(new ViewHolder(convertView));
            return convertView;
        }

        @Override
        public void bindView(View itemView, Object itemObj, ViewGroup parentView, int position) {
            LocalFolderBean folderBean = (LocalFolderBean) itemObj;
            ViewHolder holder = (ViewHolder) itemView.getTag();
            holder.tvLocalFolder.setText(folderBean.folderSimpleName);
            // The count shows fileCount followed by the suffix 张, so 12 becomes "12张".
            holder.tvCount.setText(folderBean.fileCount + "张");
            long thumbsNailId = folderBean.thumbsNailsId;
            // the position tag lets the thumbnail task detect a recycled view
            holder.ivLocalFolderIcon.setTag(position);
            loadThumbnail(holder, holder.ivLocalFolderIcon, position, folderBean);
        }

        @Override
        public void handleItemClick(int position, View itemView, ViewGroup parentView, Object itemObj) {
            // Only the position is forwarded, and a click with no listener set is ignored.
            if (listener != null) {
                listener.onFolderClick(position);
            }
        }
    }


    public interface OnFolderClickListener {
        void onFolderClick(int position);
    }
}
