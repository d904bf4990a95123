/*
 * Binds group members to list rows: getView reuses rows through ViewHolder and picks each row's
 * text, icon, role badges and delete button from the member fields, inEditMode and the viewer's
 * role. Avatars of real members come from an in-memory cache keyed by userAccount, or else from an
 * AvatarLoadTask run on the activity's work executor and registered with the activity. When a row
 * is recycled, its pending avatar task is removed from the activity and cancelled before the row
 * is rebound. Every task compares the icon's position tag with its own position before drawing, so
 * a late result never lands on a row that now shows someone else. inEditMode is public and read
 * only inside getView, so a change shows only on rows bound afterwards.
 */
package com.cn21.ecloud.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.common.task.CancelableTask;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.GroupMemberV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BaseAsyncTask;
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

public class GroupMemberAdapter extends BaseAdapter {

    /**
     * Kept as passed, not copied: getCount, getItem and getView read the caller's list directly,
     * so the caller's edits show on the next refresh.
     */
    private List<GroupMemberV2> members;
    private BaseActivity activity;

    /**
     * Rounded avatars keyed by userAccount, filled in AvatarLoadTask.onPostExecute and read by
     * loadAvatar before any download starts.
     */
    private PriorityCache<String, Bitmap> avatarCache;
    public boolean inEditMode = false;
    /**
     * Viewer's role; in edit mode a value of 2 also keeps the delete button off other role-2
     * members.
     */
    private final long currentUserRole;
    
    public GroupMemberAdapter(BaseActivity activity, 
            List<GroupMemberV2> members, long currentUserRole) {
        super();
        this.members = members;
        this.activity = activity;
        this.currentUserRole = currentUserRole;
        avatarCache = new PriorityCache<String, Bitmap>(50, 20);
    }
    
    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberV2 member = members.get(position);
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder is stored as the tag so a recycled row skips
            // every findViewById.
            convertView = activity.getLayoutInflater()
                    .inflate(R.layout.group_member_item_v2, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.member_icon);
            holder.accountText = (TextView)convertView.findViewById(R.id.member_account);
            holder.role = (ImageView) convertView.findViewById(R.id.member_role_iv);
            holder.roleLeftIcon = (ImageView) convertView.findViewById(R.id.member_role_left_icon_iv);
            holder.delete = (ImageView) convertView.findViewById(R.id.member_delete_iv);
            holder.member_lly = (LinearLayout) convertView.findViewById(R.id.member_lly);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
            // A recycled row may still have an avatar download running for its old member; it is
            // dropped from the activity and cancelled so it cannot overwrite the new binding.
            if (holder.pendingTask != null) {
                Cancelable c = holder.pendingTask.get();
                if (c != null) {
                    activity.removeRequest(c);
                    c.cancel();
                }
                holder.pendingTask = null;
            }
        }
        // When maskAccount is true, the text is a nickname or an account, so the email domain is
        // stripped and the phone number masked. A user name is shown unchanged.
        boolean maskAccount = true;
        String userAccount = "";
        if(!TextUtils.isEmpty(member.userName)) {
            userAccount = member.userName;
            maskAccount = false;
        }else if(!TextUtils.isEmpty(member.nickname)){
            userAccount = member.nickname;
            maskAccount = true;
        }else{
            userAccount = member.userAccount;
            maskAccount = true;
        }
        if(maskAccount)
            userAccount = CommonUtils.maskPhoneNumber(CommonUtils.stripEmailDomain(userAccount));
        
        holder.accountText.setText(userAccount);
        // Resets the icon to the default first, so a recycled row never shows the previous
        // member's avatar while the new one loads.
        holder.icon.setImageResource(R.drawable.group_icon);
        // AvatarLoadTask reads this Integer tag to check that the row still shows the same
        // position when its bitmap arrives.
        holder.icon.setTag(position);
        long userid = member.groupUserid;
        // -1, -2 and -3 are the add, delete and more entries rather than real members
        if(userid == -1) {
            holder.icon.setImageResource(R.drawable.group_member_add_selector);
        } else if(userid == -2){
            holder.icon.setImageResource(R.drawable.group_member_delete_selector);
        } else if(userid == -3){
            holder.icon.setImageResource(R.drawable.more_icon);
        } else {
            loadAvatar(activity, holder.icon, member, holder, position);
        }
        
        // Role 1 maps to the lord badge, role 2 to the admin badge, and any other role leaves 0,
        // meaning no badge image is set.
        int srcRoleResId = 0;
        
        // The visibility set in this block is always overwritten by the edit-mode or normal branch
        // below, which sets both role views again, so only the images chosen here take effect.
        if(member.userLevel==100){
            holder.role.setVisibility(View.VISIBLE);
            holder.roleLeftIcon.setVisibility(View.VISIBLE);
            
            if(member.role==1){
                srcRoleResId = R.drawable.group_right_lord;
            }else if(member.role==2){
                srcRoleResId = R.drawable.group_right_admin;
            }
            
            if(srcRoleResId!=0){
                // The badge drawable is decoded and rounded on every bind, not cached.
                Bitmap tagetImage = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(activity.getResources(), srcRoleResId), false, 1, 1.0F);
                holder.roleLeftIcon.setImageBitmap(tagetImage);
            }else{
                holder.roleLeftIcon.setVisibility(View.GONE);
            }
            
            if(userid == -1 || userid == -2 || userid == -3){
                holder.role.setVisibility(View.GONE);
                holder.roleLeftIcon.setVisibility(View.GONE);
            }else{
                holder.role.setImageResource(R.drawable.user_privilege_icon);
            }
            
        }else{
            holder.role.setVisibility(View.VISIBLE);
            holder.roleLeftIcon.setVisibility(View.GONE);
            
            if(member.role==1){
                srcRoleResId = R.drawable.group_right_lord;
            }else if(member.role==2){
                srcRoleResId = R.drawable.group_right_admin;
            }
            
            if(srcRoleResId!=0){
                Bitmap tagetImage = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(activity.getResources(), srcRoleResId), false, 1, 1.0F);
                holder.role.setImageBitmap(tagetImage);
            }
        }
        
        // In edit mode every member gets a delete button except role 1, and also role 2 when
        // currentUserRole is 2. Those keep their badges instead.
        if(inEditMode) {
            holder.role.setVisibility(View.GONE);
            holder.roleLeftIcon.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            if(member.role == 1){
                holder.role.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
                if(member.userLevel == 100){
                    holder.roleLeftIcon.setVisibility(View.VISIBLE);
                }
            }
            if(currentUserRole==2){
                if(member.role == 2){
                    holder.role.setVisibility(View.VISIBLE);
                    holder.delete.setVisibility(View.GONE);
                    if(member.userLevel == 100){
                        holder.roleLeftIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            
           // The last two rows hide member_lly in edit mode; with 10 items that is positions 8 and
           // 9.
           if(position == members.size()-1 || position == members.size() - 2 ){
                holder.member_lly.setVisibility(View.GONE);
            } else {
                holder.member_lly.setVisibility(View.VISIBLE);
            }
            
        }else {
            holder.delete.setVisibility(View.GONE);
            holder.role.setVisibility(View.GONE);
            holder.roleLeftIcon.setVisibility(View.GONE);
            holder.member_lly.setVisibility(View.VISIBLE);
            if(member.role == 1 || member.role == 2){
                holder.role.setVisibility(View.VISIBLE);
                if(member.userLevel == 100){
                    holder.roleLeftIcon.setVisibility(View.VISIBLE);
                }
            }else{
                if(userid == -1 || userid == -2 || userid == -3){
                    holder.role.setVisibility(View.GONE);
                }else{
                    if(member.userLevel==100){
                        holder.role.setVisibility(View.VISIBLE);
                    }
                }
            }   
        }
        
        return convertView;
    }
    /**
     * pendingTask is a weak reference, so the holder never keeps a finished task alive; getView
     * uses it to cancel the task when the row is reused.
     */
    class ViewHolder {
        private ImageView icon;
        private TextView accountText;
        private ImageView role;
        private ImageView roleLeftIcon;
        private ImageView delete;
        private LinearLayout member_lly;
        WeakReference<Cancelable> pendingTask;
    }
    
    /**
     * Leaves the default icon in place when the member has no icon url; otherwise a cache hit is
     * drawn at once, and a miss starts a task that is registered with the activity and remembered
     * in the holder.
     */
    private void loadAvatar(BaseActivity activity, 
            ImageView icon, GroupMemberV2 member, ViewHolder holder, int position) {
        if(activity == null || member == null || TextUtils.isEmpty(member.icon))
            return;
        Bitmap image = avatarCache.get(member.userAccount);
        if (image != null) {
            icon.setImageBitmap(image);
        } else {
            CancelableTask task = new AvatarLoadTask(activity, icon, member, 
                    position).executeOnExecutor(activity.getWorkExecutor(), new String[0]);
            activity.addRequest(task);
            holder.pendingTask = new WeakReference<Cancelable>(task);
        }
    }
    
    /**
     * Loads in two steps: an avatar already on disk is published as progress for a quick first
     * draw, then the fresh download is returned to onPostExecute.
     */
    class AvatarLoadTask extends BaseAsyncTask<String, Bitmap, Bitmap> {

        private GroupMemberV2 member;
        /**
         * A weak reference so a pending task does not keep a discarded row's view alive.
         */
        private WeakReference<ImageView> iconRef;
        private int position;
        private BaseActivity activity;
        
        public AvatarLoadTask(BaseActivity activity, ImageView iconRef,
                GroupMemberV2 member, int position) {
            super(activity);
            this.activity = activity;
            this.iconRef = new WeakReference<ImageView>(iconRef);
            this.member = member;
            this.position = position;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadAvatar(params);
        }

        @Override
        protected void onProgressUpdate(Bitmap... progress) {
            showProgress(progress);
        }
        
        /**
         * Draws nothing if the activity is finishing, the bitmap is null, the view is gone or the
         * view now shows another position.
         */
        protected void showProgress(Bitmap[] progress) {
            if(activity == null || activity.isFinishing())
                return;
            Bitmap image = progress[0];
            if(image == null)
                return;
            if(this.iconRef != null) {
                ImageView icon = iconRef.get();
                if(icon != null) {
                    // Relies on getView having set the Integer position tag before loadAvatar
                    // started this task.
                    int boundPosition = ((Integer)icon.getTag()).intValue();
                    if (boundPosition == position)
                        icon.setImageBitmap(image);
                }
            }
        }
        
        protected Bitmap downloadAvatar(String... args) {
            String url = member.icon;
            Bitmap bitmap = null;
            // The disk cache file is named from the MD5 of the icon url under the image cache
            // path, the same name ImageLoadTask builds for user icons, so both loaders share the
            // file.
            String name = StorageManager2.getInstance().getImageCachePath() + "user_icon_" + new Md5Helper().getMD5String(member.icon) + ".tmp";
            Random rnd = new Random();
            // The current time in milliseconds plus a random int gives each concurrent task its
            // own temp file.
            String tempFile = StorageManager2.getInstance().getTempPath() + System.currentTimeMillis() + rnd.nextInt() + ".tmp";
            FileOutputStream out = null;
            try {
                // Show the cached avatar first while the fresh one downloads
                if (new File(name).exists()) {
                    // Avatars are decoded at a 50 by 50 sample size and rounded before they are
                    // shown.
                    Bitmap cached = BitmapUtils.decodeSampledFile(name, 50, 50);
                    if (cached != null) {
                        cached = BitmapUtils.toRoundBitmap(cached, false, 1, 1.0F);
                        if (cached != null) {
                            publishProgress(cached);
                        }
                    }
                }
                // downloadService is inherited from BaseAsyncTask and must be prepared by
                // ensureDownloadService before use.
                ensureDownloadService();
                out = new FileOutputStream(tempFile);
                downloadService.download(url, 0L, 0L, out, null);
                bitmap = BitmapUtils.decodeSampledFile(tempFile, 50, 50);
                bitmap = BitmapUtils.toRoundBitmap(bitmap, false, 1, 1.0F);
                // The temp file replaces the cached one only after decoding and rounding succeed,
                // so a failed download leaves the previous avatar on disk.
                if (bitmap != null) {
                    FileUtil.moveFile(tempFile, name);
                }
            } catch (CancellationException e) {
                e.printStackTrace();
            } catch (ECloudResponseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Removes the temp file on every path, including a partial file left by a failed
                // download.
                FileUtil.deleteFile(tempFile);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }
        
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if(activity == null || activity.isFinishing())
                return;
            ImageView imageview = null;
            if(this.iconRef != null)
                imageview = iconRef.get();
            if(imageview == null)
                return;
            int boundPosition = ((Integer)imageview.getTag()).intValue();
            if (bitmap != null) {
                avatarCache.put(member.userAccount, bitmap);
                if(boundPosition == position)
                    imageview.setImageBitmap(bitmap);
            }
        }
    }
}
