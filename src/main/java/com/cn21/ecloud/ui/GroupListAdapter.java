/*
 * Fills a list with one row per group, showing its name, its creator, its last operation time, a
 * new-message marker and an icon that is loaded off the UI thread. getView reuses row views
 * through a holder and cancels any icon load still pending on a reused row before binding the new
 * group. loadIcon serves icons from a memory cache keyed by groupSpaceId; otherwise it starts a
 * GroupIconLoadTask on the activity's work executor and registers it with the activity. The task
 * downloads the icon once into the download directory, then decodes and filters it. Back on the UI
 * thread it caches the bitmap and shows it only if the view still belongs to the same position.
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
import com.cn21.common.task.CancelableTask;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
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

public class GroupListAdapter extends BaseAdapter {
	private List<GroupSpaceV2> groups;
	private BaseActivity activity;
	/**
	 * Shared by loadIcon, which reads it, and GroupIconLoadTask.onPostExecute, which fills it;
	 * clearCache empties it.
	 */
	private PriorityCache<Long, Bitmap> bitmapCache;
	/**
	 * The dimension is truncated to whole pixels and used as both the target width and height when
	 * decoding.
	 */
	private int iconSize;
	
	public GroupListAdapter(BaseActivity activity, List<GroupSpaceV2> groups) {
		this.activity  = activity;
		this.groups = groups;
		this.iconSize = (int) activity.getResources().getDimension(R.dimen.group_list_icon_w);
		bitmapCache = new PriorityCache<Long, Bitmap>(50, 20);
	}
	
	public void clearCache(){
		if(bitmapCache != null){
			bitmapCache.clear();
		}		
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they follow list order rather than group identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GroupItemViewHolder holder;
		
		// A row view is inflated afresh when there is nothing to reuse or when its tag is not one
		// of this adapter's holders.
		if (convertView == null || !(convertView.getTag() instanceof GroupItemViewHolder)) {
			convertView = activity.getLayoutInflater().inflate(R.layout.group_list_item, null);
			holder = new GroupItemViewHolder();
			bindViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (GroupItemViewHolder) convertView.getTag();
			// The previous load is cancelled and also removed from the activity's request
			// tracking; the weak reference can come back null, which is skipped.
			if (holder != null && holder.pendingRequest !=null) {
				Cancelable req = holder.pendingRequest.get();
				if (req != null) {
					activity.removeRequest(req);
					req.cancel();
				}
				holder.pendingRequest = null;
			}
		}
		
		GroupSpaceV2 currGroup = groups.get(position);
		
		// The placeholder is set first so a reused view never shows the previous group's icon
		// while loading, and the position tag is what onPostExecute later compares against.
		holder.icon.setImageResource(R.drawable.group_icon);
		holder.icon.setTag(position);
		loadIcon(holder, holder.icon, position, currGroup);
		if(currGroup.hasNew()){
			holder.newMsgIcon.setVisibility(View.VISIBLE);
		}else{
			holder.newMsgIcon.setVisibility(View.GONE);
		}
		holder.nameText.setText(currGroup.groupName);
		
		// TextUtils.isEmpty covers both null and empty nicknames; in either case the account is
		// shown with its email domain stripped.
		String creator = "";
		if(!TextUtils.isEmpty(currGroup.creator.nickname)){
			creator = currGroup.creator.nickname;
		}else{
			creator = CommonUtils.stripEmailDomain(currGroup.creator.userAccount);
		}
		holder.creatorText.setText(creator);
		holder.updateTimeText.setText(currGroup.lastOpTime);
		return convertView;
	}
	
	private void bindViews(View view, GroupItemViewHolder holder) {
		holder.icon = (ImageView) view.findViewById(R.id.group_icon);
		holder.newMsgIcon = (ImageView) view.findViewById(R.id.group_new_msg_iv);
		holder.nameText = (TextView) view.findViewById(R.id.group_name_tv);
		holder.creatorText = (TextView) view.findViewById(R.id.group_creater_tv);
		holder.memberNumText = (TextView) view.findViewById(R.id.group_member_num_tv);
		holder.updateTimeText = (TextView) view.findViewById(R.id.group_update_time_tv);
	}

	class GroupItemViewHolder {
		public ImageView icon;
		public ImageView newMsgIcon;
		public TextView nameText;
		public TextView creatorText;
		public TextView memberNumText;
		public TextView updateTimeText;
		
		WeakReference<Cancelable> pendingRequest;
	}
	
	private void loadIcon(GroupItemViewHolder holder, ImageView iconView, int position, GroupSpaceV2 currGroup){
		Bitmap cached = bitmapCache.get(currGroup.groupSpaceId);
		if (cached != null) {
			iconView.setImageBitmap(cached);
		}else{
			GroupIconLoadTask loadTask = new GroupIconLoadTask(activity, iconView, currGroup, position);
			// An empty parameter array is passed because loadBitmap reads only the group it was
			// built with.
			CancelableTask req = loadTask.executeOnExecutor(activity.getWorkExecutor(), new String[0]);
			activity.addRequest(req);
			holder.pendingRequest = new WeakReference<Cancelable>(req);
		}
	}
	
	class GroupIconLoadTask extends BaseAsyncTask {
		private BaseActivity activity;
		private WeakReference<ImageView> iconView;
		private GroupSpaceV2 group;
		private int position;
		
		// Forwards the raw task parameters and result to the typed methods
		@Override
		protected Object doInBackground(Object[] params) {
			return loadBitmap((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			onPostExecute((Bitmap) result);
		}
		
		public GroupIconLoadTask(BaseActivity activity, ImageView imageView, GroupSpaceV2 group, int position) {
			super(activity);
			this.activity = activity;
			this.iconView = new WeakReference<ImageView>(imageView);
			this.group = group;
			this.position = position;
		}
		
		protected Bitmap loadBitmap(String... params){
			String groupIconUrl = group.groupIconUrl;
			// Naming the file after the MD5 of the URL maps the same URL to the same file, so a
			// later task finds it and skips the download.
			String groupIconFileName = "group_icon_" + new Md5Helper().getMD5String(groupIconUrl) + ".tmp";
			File groupIconFile = new File(StorageManager2.getInstance().getDownloadDir(), groupIconFileName);
			//下载文件到临时文件中
			Random random = new Random();
			// Appending the current time and a random int keeps temp names apart when several
			// tasks run at once.
			String tempFilePath = StorageManager2.getInstance().getTempDirPath() + System.currentTimeMillis() + random.nextInt() + ".tmp";
			FileOutputStream fos = null;
			try {
				// The download happens only when the file is missing or empty, and it is written
				// to the temp path first and then moved into place.
				if(!groupIconFile.exists() || groupIconFile.length() == 0L){
					ensureDownloadService();
					fos = new FileOutputStream(tempFilePath);
					downloadService.download(groupIconUrl, 0L, 0L, fos, null);
					FileUtil.moveFile(tempFilePath, groupIconFile.getPath());
				}
				
				Bitmap originBitmap = BitmapUtils.decodeSampledFile(groupIconFile.getPath(), iconSize, iconSize);
				Bitmap bitmap = originBitmap;
				// Groups whose status is 3 get a color filter applied before the final effect.
				boolean dismiss = (group.groupStatus == 3L);
				if(dismiss){
					bitmap = BitmapUtils.applyColorFilter(originBitmap, 0x80ffffff);
				}
				bitmap = BitmapUtils.applyEffect(bitmap, false, 0, 0.0f);
				
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally{
				// The temp path is deleted on every exit path, whether or not the download
				// succeeded.
				FileUtil.deleteFile(tempFilePath);
				if(fos != null){
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		protected void onPostExecute(Bitmap bitmap) {
			if (activity == null || activity.isFinishing() || bitmap == null || iconView == null) {
				return;
			}

			ImageView view = iconView.get();
			if (view == null) {
				return;
			}

			// The bitmap is cached even when the tag differs, so the row at the original position
			// finds it on its next bind; it is set only when the view still shows that position.
			int tag = (Integer) view.getTag();	
			bitmapCache.put(group.groupSpaceId, bitmap);
			if (tag == position) {
				view.setImageBitmap(bitmap);
			} 
		}
	}
}
