/*
 * Lists the receivers of a share, one row per Receiver, each with a display name and a portrait
 * loaded in the background. getView reuses rows through ViewHolder. For a recycled row, it cancels
 * any portrait load still running and resets the icon before starting the next load. loadPortrait
 * first checks an in-memory cache keyed by account; otherwise it runs a PortraitLoadTask on the
 * activity's executor and registers it with the activity. Each icon's tag holds its row position,
 * so a late result is drawn only if the row still shows the same position.
 */
package com.cn21.ecloud.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.common.task.CancellableTask;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ShareFileDetails.Receiver;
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

public class ShareDetailAdapter extends BaseAdapter {

    /**
     * Inflates the rows, supplies the work executor and keeps track of running portrait requests.
     */
    private BaseActivity activity;
    /**
     * Count and items come straight from this list, so it must be non-null.
     */
    private List<Receiver> receivers;
    /**
     * In-memory portrait bitmaps keyed by userAccount. Finished tasks fill it, and loadPortrait
     * reads it before starting a download.
     */
    private PriorityCache<String, Bitmap> portraitCache;

    public class ViewHolder {
        /**
         * Weak reference to the row's current portrait request, so getView can cancel it on reuse
         * without the holder keeping the task alive.
         */
        WeakReference<Cancelable> portraitTask;
        Drawable defaultIcon;
        
        @InjectView(R.id.user_icon)
        ImageView userIcon;
        @InjectView(R.id.user_name)
        TextView userName;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
            // The layout's own icon is saved so a recycled row can be reset to it.
            defaultIcon = userIcon.getDrawable();
        }
    }

    public ShareDetailAdapter(BaseActivity act, List<Receiver> list) {
        activity = act;
        receivers = list;
        portraitCache = new PriorityCache<String, Bitmap>(50, 20);
    }

    @Override
    public int getCount() {
        return receivers.size();
    }

    @Override
    public Object getItem(int position) {
        return receivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Receiver receiver = receivers.get(position);

        ViewHolder holder = null;
        // A new row is inflated and gets a holder stored as its tag. A recycled row already
        // carries its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.share_detail_receiver_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
           // The row last showed another receiver, so that receiver's pending load is removed from
           // the activity and cancelled.
           if (holder.portraitTask != null) {
               Cancelable cancelable = holder.portraitTask.get();
               if (cancelable != null) {
                   activity.removeRequest(cancelable);
                   cancelable.cancel();
               }
               holder.portraitTask = null;
           }
           // Resetting the icon prevents the previous receiver's picture from staying visible,
           // both while the new one loads and when the new receiver has no portrait URL.
           holder.userIcon.setImageDrawable(holder.defaultIcon);
        }
        
        String text = "";
        // Uses the nickname when it is non-empty; otherwise the account is passed through
        // CommonUtils.stripEmailDomain.
        if (!TextUtils.isEmpty(receiver.nickname)) {
            text = receiver.nickname;
        } else {
            text = CommonUtils.stripEmailDomain(receiver.userAccount);
        }

        holder.userName.setText(text);

        // 头像
        holder.userIcon.setTag(position);
        // The icon's tag was just set to this position. The task compares the tag with its own
        // position before drawing, so a row since reused for another position is not overwritten.
        loadPortrait(activity, holder.userIcon, receiver, holder, position);

        return convertView;
    }
    
    private void loadPortrait(BaseActivity activity, ImageView userIconView, Receiver receiver, ViewHolder holder, int position) {
        
        // A receiver without a portrait URL keeps the default icon, and no task starts.
        if (activity == null || receiver == null || TextUtils.isEmpty(receiver.headPortraitUrl)) return;
        
        // The cache is keyed by account rather than URL, so receivers with the same account share
        // one entry.
        Bitmap bmp = portraitCache.get(receiver.userAccount);
        
        if (bmp != null) {
            userIconView.setImageBitmap(bmp);
        } else {
            PortraitLoadTask task = new PortraitLoadTask(activity, userIconView, receiver, position);
            // Runs with no parameters because the task reads the URL from the receiver. addRequest
            // lets the activity track the task until getView removes it.
            CancellableTask request = task.executeOnExecutor(activity.getWorkExecutor(), new String[] {});
            activity.addRequest(request);
            //捕获引用
            holder.portraitTask = new WeakReference<Cancelable>(request);
        }
    }
    
    /**
     * Loads one receiver's portrait. The background step publishes a disk-cached copy as progress
     * if one exists, then returns the freshly downloaded bitmap. Each result is drawn only while
     * the image view still carries this task's position.
     */
    class PortraitLoadTask extends BaseAsyncTask<String, Bitmap, Bitmap> {
 
        /**
         * Held weakly so a pending task does not keep a recycled or destroyed view alive.
         */
        private WeakReference<ImageView> imageViewRef;
        private Receiver receiver;

        private int position;
        private BaseActivity activity;

        public PortraitLoadTask(BaseActivity activity, ImageView userIconView, Receiver receiver, int position) {
            super(activity);
            this.activity = activity;
            this.imageViewRef = new WeakReference<ImageView>(userIconView);
            this.receiver = receiver;
            this.position = position;
        }

        @Override
        protected Bitmap doInBackground(String... params) {         
            return downloadPortrait(params);
        }

        @Override
        protected void onProgressUpdate(Bitmap[] values) {
            setPortrait(values);
        }
        
        protected void setPortrait(Bitmap[] values) {
            
            // Runs on the UI thread. Nothing is drawn if the activity is finishing, the bitmap is
            // null, the view has been collected, or the view's tag now holds another position.
            if (activity != null && !activity.isFinishing()) {
                Bitmap bmp = values[0];
                if (bmp != null && imageViewRef != null) {
                    ImageView userIconView = imageViewRef.get();
                    if (userIconView != null) {
                        int pos = (Integer) userIconView.getTag();
                        if (pos == position) {
                            userIconView.setImageBitmap(bmp);
                        }
                    }
                }
            }
        }
        
        protected Bitmap downloadPortrait(String... params) {
            
            Bitmap bmp = null;
            FileOutputStream fos = null;
            
            String url = receiver.headPortraitUrl;
            // The cache file name comes from the MD5 of the URL, so each distinct URL maps to one
            // file under the cache path.
            String md5 = new Md5Helper().getMD5String(url);
            String name = "user_icon_" + md5 + ".tmp";
            String cacheFilePath = StorageManager2.getInstance().getCachePath() + name;
            Random r = new Random();
            // The current time plus a random int gives each download its own temp file, even when
            // several run at once.
            String tempPath = StorageManager2.getInstance().getTempPath()+System.currentTimeMillis()+r.nextInt()+".tmp";
            
            try {
                // 先显示本地缓存的头像
                File cacheFile = new File(cacheFilePath);
                // A copy kept from an earlier download is published at once, so it shows while the
                // new download runs.
                if (cacheFile.exists()) {
                    Bitmap cachedBmp = BitmapUtils.decodeSampledBitmap(cacheFilePath, 50, 50);
                    if (null != cachedBmp) {
                        cachedBmp = BitmapUtils.transformBitmap(cachedBmp, false, 1, 1);
                        if (null != cachedBmp) {
                            this.publishProgress(cachedBmp);
                        }
                    }
                }

                // Must run before downloadService is used below.
                ensureDownloadService();

                fos = new FileOutputStream(tempPath);
                downloadService.download(url, 0, 0, fos, null);
                bmp = BitmapUtils.decodeSampledBitmap(tempPath, 50, 50);
                bmp = BitmapUtils.transformBitmap(bmp, false, 1, 1);
                // The cache file is replaced only when the download decoded to a bitmap, so a
                // failed or unreadable download leaves the previous cached copy in place.
                if (null != bmp) {
                    FileUtil.moveFile(tempPath, cacheFilePath);
                }
            } catch (CancellationException e) {
                e.printStackTrace();
            } catch (ECloudResponseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so a download that failed or did not decode leaves no temp
                // file behind.
                FileUtil.deleteFile(tempPath);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A null result means there is no fresh portrait. onPostExecute then leaves the view
            // as it is, including any disk-cached copy shown earlier.
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // A non-null result is cached by account whenever the view is still reachable, even if
            // the row now shows someone else. It is drawn only when the view's tag still equals
            // this task's position.
            if (activity != null && !activity.isFinishing()) {
                
                ImageView userIconView = null;
                if (imageViewRef != null) {
                    userIconView = imageViewRef.get();
                }

                if (userIconView != null) {
                    int pos = (Integer) userIconView.getTag();
                    if (result != null) {
                        portraitCache.put(receiver.userAccount, result);
                        if (pos == position) {
                            userIconView.setImageBitmap(result);
                        }
                    }
                }
            }
        }

    }
}
