/*
 * Shows a list of group spaces, one row per group with an icon and the group name. getView reuses
 * rows through ViewHolder. For a reused row it first cancels that row's pending icon load. It then
 * resets the icon to a placeholder and tags the ImageView with the row's position. loadIcon either
 * sets a bitmap from the in-memory cache, keyed by groupSpaceId, or starts an IconLoadTask on the
 * activity's work executor. That task publishes any icon already on disk as progress, downloads a
 * fresh copy into a temp file and moves it into the icon cache directory. On finish it fills the
 * shared memory cache and shows the bitmap only while the ImageView's tag still equals the task's
 * position.
 */
package com.cn21.ecloud.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.common.task.CancelableAsyncTask;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.Md5Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;

public class GroupListAdapter2 extends BaseAdapter{
    /**
     * Stored as given; getCount, getItem and getView read this list directly rather than a copy.
     */
    private List<GroupSpaceV2> groups;
    private BaseActivity activity;
    
    /**
     * Pixel size from a dimension resource, truncated to int; used as both the width and height
     * bound when decoding icons.
     */
    private int iconSize;
    /**
     * Memory icons keyed by groupSpaceId: loadIcon reads it on the UI side and
     * IconLoadTask.onPostExecute writes into it.
     */
    private PriorityCache<Long, Bitmap> bitmapCache;
    
    public GroupListAdapter2(BaseActivity activity, List<GroupSpaceV2> groups){
        this.activity = activity;
        this.groups = groups;
        this.iconSize = (int) activity.getResources().getDimension(R.dimen.group_list_icon_w);
        this.bitmapCache = new PriorityCache<Long, Bitmap>(50, 20);
    }
    
    /**
     * Only the memory copies are dropped; files in the icon cache directory stay, so later loads
     * still get the disk preview before downloading.
     */
    public void clearBitmapCache(){
        if(bitmapCache != null){
            bitmapCache.clear();
        }
    }
    
    public int getCount() {
        return groups.size();
    }

    public Object getItem(int position) {
        return groups.get(position);
    }

    /**
     * The id is the position itself, so it identifies a slot, not a group, once the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view whose tag is not a ViewHolder is inflated fresh instead of reused.
        if(convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
        	convertView = activity.getLayoutInflater().inflate(R.layout.group_list_item, null);
            holder = new ViewHolder();
            initViews(convertView, holder);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may still have a load running for its previous position; it is
            // cancelled and removed from the activity's requests before a new one starts for this
            // row.
            if(holder != null && holder.pendingTask != null){
                Cancelable task = holder.pendingTask.get();
                if(task != null){
                    activity.removeRequest(task);
                    task.cancel();
                }
                holder.pendingTask = null;
            }
        }
        
        GroupSpaceV2 groupSpace = groups.get(position);
        // Placeholder first, so a recycled row never briefly shows the previous group's icon.
        holder.icon.setImageResource(R.drawable.group_icon);
        // The tag is what IconLoadTask compares against: if row 3 is recycled for position 12, the
        // task for 3 still caches its bitmap but no longer draws it.
        holder.icon.setTag(Integer.valueOf(position));
        loadIcon(holder, holder.icon, position, groupSpace);
        
        holder.nameView.setText(groupSpace.groupName);
        
        String creatorName;
        // Nickname is preferred; an empty one falls back to the account with its email domain
        // stripped.
        if(!TextUtils.isEmpty(groupSpace.creator.nickname)){
            creatorName = groupSpace.creator.nickname;
        }else{
            creatorName = CommonUtils.stripEmailDomain(groupSpace.creator.userAccount);
        }
        
        return convertView;
    }
    
    /**
     * Runs once per inflated row; the creator, member-count, update-time and tip views are hidden
     * here and never shown again by this adapter.
     */
    private void initViews(View convertView, ViewHolder holder){
        holder.icon = (ImageView) convertView.findViewById(R.id.group_icon);
        holder.newMsgIcon = (ImageView) convertView.findViewById(R.id.group_new_msg_iv);
        holder.nameView = (TextView) convertView.findViewById(R.id.group_name_tv);
        
        holder.creatorView = (TextView) convertView.findViewById(R.id.group_creater_tv);
        holder.creatorView.setVisibility(View.GONE);
        holder.memberNumView = (TextView) convertView.findViewById(R.id.group_member_num_tv);
        holder.memberNumView.setVisibility(View.GONE);
        holder.updateTimeView = (TextView) convertView.findViewById(R.id.group_update_time_tv);
        holder.updateTimeView.setVisibility(View.GONE);
        
        convertView.findViewById(R.id.tip_tv).setVisibility(View.GONE);
    }
    
    /**
     * A cache hit draws synchronously; a miss starts a task and keeps only a weak reference to it,
     * so the holder does not keep a finished task alive.
     */
    private void loadIcon(ViewHolder holder, ImageView view, int position, GroupSpaceV2 group){
        Bitmap bitmap = bitmapCache.get(group.groupSpaceId);
        if(bitmap == null){
            CancelableAsyncTask task = new IconLoadTask(activity, view, group, position)
                    .executeOn(activity.getWorkExecutor(), new String[0]);
            activity.addRequest(task);
            
            holder.pendingTask = new WeakReference<Cancelable>(task);
            
        }else{
            view.setImageBitmap(bitmap);
        }
    }
    
    
    class ViewHolder {
        public ImageView icon;
        public ImageView newMsgIcon;
        public TextView nameView;
        public TextView creatorView;
        public TextView memberNumView;
        public TextView updateTimeView;
        WeakReference<Cancelable> pendingTask;
    }
    
    /**
     * Holds the ImageView weakly so a detached row can be collected; the position captured here is
     * checked against the view's tag before drawing.
     */
    class IconLoadTask extends com.cn21.ecloud.utils.BaseAsyncTask {
        private BaseActivity activity;
        private WeakReference<ImageView> iconRef;
        private GroupSpaceV2 group;
        private int position;
        
        public IconLoadTask(BaseActivity activity, ImageView imageView, GroupSpaceV2 group, int position){
            super(activity);
            this.activity = activity;
            this.iconRef = new WeakReference<ImageView>(imageView);
            this.group = group;
            this.position = position;
        }

        // Untyped task callbacks delegate to the typed implementations below
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadIcon((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((Bitmap) result);
        }

        /**
         * Progress values carry the disk-cached preview published by downloadIcon.
         */
        @Override
        protected void onProgressUpdate(Object[] values) {
            showBitmap((Bitmap[]) values);
        }

        /**
         * Draws the preview only if the activity is still alive and the row still shows this
         * position; unlike onPostExecute it does not put the preview into the memory cache.
         */
        protected void showBitmap(Bitmap[] bitmaps) {
            if(activity == null || activity.isFinishing()){
                return; 
            }
            Bitmap bitmap = bitmaps[0];
            if(bitmap != null && iconRef != null){
                ImageView imageView = iconRef.get();
                if(imageView != null && ((Integer)imageView.getTag()).intValue() == position){
                    imageView.setImageBitmap(bitmap);
                }
            }
            
        }

        protected Bitmap downloadIcon(String[] strings) {
            Bitmap bitmap = null;
            String groupIconUrl = group.groupIconUrl;
            String cacheName = "";
            if(group.groupIconUrl != null){
                // The file name comes from the MD5 of the icon URL, so groups that share a URL
                // share one cached file.
                cacheName = "group_icon_" + new Md5Helper().getMD5String(group.groupIconUrl) + ".tmp";
            }
            String path = StorageManager2.getInstance().getIconCacheDir() + cacheName;
            Random random = new Random();
            // Timestamp plus a random int gives each run its own temp file, so concurrent
            // downloads do not write to the same path.
            String tmpPath = StorageManager2.getInstance().getTempDir() + System.currentTimeMillis() + random.nextInt() + ".tmp";
            FileOutputStream fos = null;
            try {
                // Show the previously cached icon while the fresh one downloads
                if(new File(path).exists()){
                    Bitmap cacheBitmap = BitmapUtils.decodeBitmap(path, iconSize , iconSize);
                    if(cacheBitmap != null){
                        if(cacheBitmap != null){
                            // Status 3 groups get a white overlay at alpha 0x80, about half of
                            // 255, on both the preview and the fresh icon.
                            if(group.groupStatus == 3){
                                cacheBitmap = BitmapUtils.overlayColor(cacheBitmap, 0x80ffffff);
                            }
                            publishProgress(new Bitmap[]{cacheBitmap});
                        }
                    }
                }
                ensureDownloadService();
                fos = new FileOutputStream(tmpPath);
                downloadService.download(groupIconUrl, 0L, 0L, fos, null);
                
                // The download is decoded within iconSize by iconSize, the same bounds as the
                // preview.
                bitmap = BitmapUtils.decodeBitmap(tmpPath, iconSize , iconSize);
                if(group.groupStatus == 3){
                    bitmap = BitmapUtils.overlayColor(bitmap, 0x80ffffff);
                }
                
                // The cache file is replaced only by a download that decoded, so a failed one
                // leaves the previous disk copy in place.
                if(bitmap != null){
                    FileUtil.moveFile(tmpPath, path);
                }
            } catch (CancellationException e) {
                e.printStackTrace();
            } catch (ECloudResponseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The temp file is deleted on every path, success or failure.
                FileUtil.deleteFile(tmpPath);
                
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            return bitmap;
        }
        
        /**
         * Caches the bitmap even when the row has moved on, so the next bind of this group hits
         * memory; it draws only when the tag still equals position.
         */
        protected void onPostExecute(Bitmap bitmap) {
            if(activity == null || activity.isFinishing()){
                return; 
            }
            ImageView imageView = null;
            if(iconRef != null){
                imageView = iconRef.get();
            }
            if(imageView != null){
                int showingPosition = ((Integer) imageView.getTag()).intValue();
                if(bitmap != null){
                    bitmapCache.put(group.groupSpaceId, bitmap);
                    if(showingPosition == position){
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }
        
    }
}
