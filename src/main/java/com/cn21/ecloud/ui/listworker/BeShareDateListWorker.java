/*
 * Turns a list of shared files into a list of day headers and file rows. createItems walks the
 * files in order, adds a DATE item whenever the day changes, and resets the selection manager with
 * the full item range and the header positions. Two delegates, keyed by ItemType ordinal, then
 * build and bind the header and file views. File rows load the sharer's avatar and a thumbnail
 * through loadImage, which checks a memory cache and otherwise starts an ImageLoadTask that
 * downloads, keeps a disk copy and draws the result only if the view still shows the same
 * position. Selection mode and the single expanded row decide which controls a row shows, and row
 * clicks go to a ShareFileListener.
 */
package com.cn21.ecloud.ui.listworker;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.Md5Helper;
import com.cn21.cache.PriorityCache;
import com.cn21.common.task.AsyncTask;
import com.cn21.common.task.Cancelable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;

public class BeShareDateListWorker extends MultiTypeListAdapter {

	/**
	 * Private copy of the files in display order, read by createItems whenever the item list is
	 * rebuilt.
	 */
	List<BeSharedFile> sharedFiles;
	/**
	 * Memory caches for decoded thumbnails, keyed by file id text, and for circular avatars, keyed
	 * by account. They outlive row recycling, so a rebound row can show a bitmap without a new
	 * download.
	 */
	private PriorityCache<String, Bitmap> fileIconCache;
	private PriorityCache<String, Bitmap> avatarCache;
	private BaseActivity activity;
	
	/**
	 * Starts with range -1..-1 and no headers. createItems resets it after each rebuild with the
	 * item range and the date-header positions.
	 */
	private RangeSelectionManager selector;
	private ShareFileListener listener;
	
	/**
	 * Kept so the adapter can reach the row delegate, whose expandedPosition holds the one open
	 * row.
	 */
	ShareFileItemProvider shareFileProvider;
	
	public BeShareDateListWorker(BaseActivity activity, List<BeSharedFile> sharedFiles,
			ShareFileListener listener) {
		this.activity = activity;
		this.listener = listener;
		// selector, listener and the caches are assigned before loadItems and loadTypeDelegates,
		// because createItems resets selector and createTypeDelegates passes listener into the row
		// delegate.
		this.selector = new RangeSelectionManager(-1, -1, null);
		
		fileIconCache = new PriorityCache<String, Bitmap>(50, 20);
		avatarCache = new PriorityCache<String, Bitmap>(50, 20);
		
		// Copying the elements means later edits to the caller's list do not change the rows. A
		// null list throws NullPointerException here.
		this.sharedFiles = new ArrayList<BeSharedFile>();
		for (BeSharedFile file : sharedFiles) {
			this.sharedFiles.add(file);
		}
		
		loadItems();
		loadTypeDelegates();
	}

	/**
	 * Replaces the files and rebuilds the items only. The type delegates are not recreated, so
	 * shareFileProvider and its expandedPosition carry over to the new list.
	 */
	public void setSharedFiles(List<BeSharedFile> sharedFiles) {
		this.sharedFiles = new ArrayList<BeSharedFile>();
		for (BeSharedFile file : sharedFiles) {
			this.sharedFiles.add(file);
		}
		
		loadItems();
	}
	
	/**
	 * Maps each selected position back through getItem and keeps only BeSharedFile objects, so a
	 * selected position holding a date header adds nothing.
	 */
	public List<BeSharedFile> getSelectedFiles() {
        ArrayList<BeSharedFile> result = new ArrayList<BeSharedFile>();
        for (int index : selector.getSelectedPositions()) {
            Object selectedObj = super.getItem(index);
            if (selectedObj != null && (selectedObj instanceof BeSharedFile)) {
                result.add((BeSharedFile) selectedObj);
            }
        }
        return result;
    }
	
	/**
	 * Returns true as soon as one file has an empty md5, which bindView treats as a folder. An
	 * empty list gives false.
	 */
	public boolean hasFileWithoutMd5(List<BeSharedFile> fileList) {
		boolean result = false;
		for (BeSharedFile file : fileList) {
			if (TextUtils.isEmpty(file.md5)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public SelectionManager getSelector() {
        return selector;
    }

	@Override
	public List<ListItem> createItems() {
		List<ListItem> listItems = new ArrayList<ListItem>();
		
		// With no list, the selector gets no range and no headers, and an empty item list is
		// returned.
		if (sharedFiles == null) {
			selector.reset(-1, -1, null);
		} else {
			Set<Integer> headerPositions = new HashSet<Integer>();
			Date preDate = null;
			for (BeSharedFile file : sharedFiles) {
				Date currentDate = null;
				try {
					// parse reads only the leading yyyy-MM-dd part, so a shareDate with a time
					// after it still maps to midnight of that day, and files from the same day
					// compare equal.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					currentDate = simpleDateFormat.parse(file.shareDate);
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				// A file whose shareDate is null or cannot be parsed is left out entirely, with no
				// row and no header.
				if (currentDate == null) continue;
				
				if (preDate == null || !preDate.equals(currentDate)) {
					ListItem dateItem = new ListItem();
					dateItem.type = ItemType.DATE.ordinal();
					dateItem.obj = currentDate;
					listItems.add(dateItem);
					
					// Records the header's index so the selector can tell header positions from
					// file positions.
					headerPositions.add(listItems.size() - 1);
					
					preDate = currentDate;
				}
				
				ListItem fileItem = new ListItem();
				fileItem.type = ItemType.SHARE_FILE.ordinal();
				fileItem.obj = file;
				listItems.add(fileItem);
			}
			
			// If every file fails to parse, the list is empty and the selector gets the -1 range,
			// as in the null case, but with an empty header set.
			if (listItems.isEmpty()) {
				selector.reset(-1, -1, headerPositions);
			} else {
				selector.reset(0, listItems.size() - 1, headerPositions);
			}
		}
		
		return listItems;
	}

	@Override
	public Map<Integer, TypeDelegate> createTypeDelegates() {
		Map<Integer, TypeDelegate> typeDelegates = new HashMap<Integer, TypeDelegate>();
		typeDelegates.put(ItemType.DATE.ordinal(), new DateItemProvider());
		
		shareFileProvider = new ShareFileItemProvider(listener);
		typeDelegates.put(ItemType.SHARE_FILE.ordinal(), shareFileProvider);
		
		return typeDelegates;
	}

	public static enum ItemType {
		DATE, SHARE_FILE
	}
	
	class DateItemProvider implements TypeDelegate {

		@Override
		public View createView(int position, ViewGroup parent) {
			// Inflated without a parent. The holder is stored as the tag so bindView can fetch it
			// from a recycled view.
			View convertView = LayoutInflater.from(activity).inflate(R.layout.share_date_show, null, false);
			DateViewHolder holder = new DateViewHolder(convertView);
			convertView.setTag(holder);
			return convertView;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public void bindView(View v, Object itemData, ViewGroup parent,
				int position) {
			Date date = (Date) itemData;
			
			DateViewHolder holder = (DateViewHolder) v.getTag();
			// Compares day strings rather than Date values, so the time of day is ignored. A
			// header for the device's current day shows the today label, one for the day before
			// shows the yesterday label, and any other day stays as yyyy-MM-dd.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String shareDateStr = simpleDateFormat.format(date);
			Date currentDate = new Date();
			Calendar calendar = Calendar.getInstance();
	        calendar.add(Calendar.DAY_OF_MONTH, -1);
	        Date yesterdayDate = calendar.getTime();

			if (shareDateStr.equals(simpleDateFormat.format(currentDate))) {
				shareDateStr = "今天";
			}
			if (shareDateStr.equals(simpleDateFormat.format(yesterdayDate))) {
				shareDateStr = "昨天";
			}

			holder.dateShowTxt.setText(shareDateStr);
		}

		@Override
		public void handleItemClick(int position, View v, ViewGroup parent,
				Object itemData) {
			
		}

	}
	
	class ShareFileItemProvider implements TypeDelegate {

		ShareFileListener listener;
		/**
		 * Position of the one row whose extend menu is open, where -1 means none. Because a single
		 * int is kept, at most one row can be expanded at a time.
		 */
		int expandedPosition = -1;
		
		public ShareFileItemProvider(ShareFileListener listener){
			this.listener = listener;
		}
		
		@Override
		public View createView(int position, ViewGroup parent) {
			View convertView = LayoutInflater.from(activity).inflate(R.layout.share_file_show, null, false);
			FileViewHolder holder = new FileViewHolder(convertView);
			
			// The user line, the baseline and the two extend-menu labels and icons do not depend
			// on the row, so they are set once here rather than on every bind.
			holder.baseline.setVisibility(View.VISIBLE);
			holder.userInfo_llyt.setVisibility(View.VISIBLE);
			
			holder.copyIcon.setBackgroundResource(R.drawable.file_save_selector);
			holder.copyText.setText("转存");
			holder.downloadIcon.setBackgroundResource(R.drawable.file_down_selector);
			holder.downloadText.setText("下载");
			
			convertView.setTag(holder);
			
			return convertView;
		}

		@Override
		public void bindView(View v, Object itemData, ViewGroup parent,
				int position) {
			BeSharedFile sharedFile = (BeSharedFile) itemData;
			FileViewHolder holder = (FileViewHolder) v.getTag();
			holder.sharedFile = sharedFile;
			
			// A recycled view may still have image downloads running for the row it showed before.
			// They are cancelled and removed from the activity's request list, and the holder's
			// links are dropped so the new row can start its own.
			if (holder.iconTask != null) {
				Cancelable task = holder.iconTask.get();
				if (task != null) {
					activity.removeRequest(task);
					task.cancel();
				}
				holder.iconTask = null;
			}
			
			if (holder.avatarTask != null) {
				Cancelable task = holder.avatarTask.get();
				if (task != null) {
					activity.removeRequest(task);
					task.cancel();
				}
				holder.avatarTask = null;
			}
			
			// 加载图片
			holder.userAvatar.setImageResource(R.drawable.setting_user_icon);
			// The default avatar is set first so a recycled view never shows the previous row's
			// avatar while the new one loads. The tag records which position the view now shows,
			// and ImageLoadTask compares it before drawing.
			if (!TextUtils.isEmpty(sharedFile.headportUrl)) {
				holder.userAvatar.setTag(position);
				loadImage(activity, holder.userAvatar, sharedFile, holder, position, true);
			}
			
			// The badge is shown only when userLevel is exactly 100. Otherwise it is hidden
			// explicitly, since a recycled view may have left it visible.
			if (sharedFile.userLevel == 100) {
				holder.userAvatarVipIcon.setVisibility(View.VISIBLE);
				holder.userAvatarVipIcon.setImageResource(R.drawable.user_privilege_beshare);
			} else {
				holder.userAvatarVipIcon.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(sharedFile.nickName)) {
				// Concatenating with "" turns a null account into the text "null" rather than
				// throwing.
				holder.userName.setText(sharedFile.account + "");
			} else {
				holder.userName.setText(sharedFile.nickName);
			}
			
			
			if (TextUtils.isEmpty(sharedFile.md5)) {// 文件夹
				holder.icon.setImageResource(R.drawable.icon_folder);
				holder.size.setVisibility(View.GONE);
			} else {// 文件
				// A file with size 0 gets only a name-based icon and no thumbnail request.
				// Otherwise the size is shown, and the icon comes from the type field when that is
				// 1, 2 or 3, or from the file name when it is not.
				if (sharedFile.size != 0) {
					holder.size.setVisibility(View.VISIBLE);
					holder.size.setText(FileUtil.formatFileSize(sharedFile.size));
					if (sharedFile.type != -1 && (sharedFile.type == 1 || sharedFile.type == 3 || sharedFile.type == 2)) {
						holder.icon.setImageResource(FileIconHelper.getInstance().getIconByType(sharedFile.type));
					} else {
						holder.icon.setImageResource(FileIconHelper.getInstance().getIconByFileName(sharedFile.name));
					}
					holder.icon.setTag(position);
					// The thumbnail is fetched only when the type worked out from the name is 1 or
					// 3. The fetch happens after the icon tag is set, because ImageLoadTask reads
					// that tag.
					int type = FileUtil.getFileType(sharedFile.name);
					if (type == 1 || type == 3) {
						loadImage(activity, holder.icon, sharedFile, holder, position, false);
					}
				} else {
					holder.size.setVisibility(View.GONE);
					holder.icon.setImageResource(FileIconHelper.getInstance().getIconByFileName(sharedFile.name));
				}
			}
			
			holder.name.setText(sharedFile.name);
			// This text is kept when shareDate cannot be parsed, so the time field shows a
			// placeholder instead of a blank.
			String timeHint = "未知";
            try {
               timeHint = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(DateUtils.parseDateTime(sharedFile.shareDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.time.setText(timeHint);
			
            // Visibilities are set explicitly in both branches below because views are reused
            // across rows and across selection modes.
            holder.rlSelectFile.setVisibility(View.VISIBLE);
            
            // In selection mode the extend menu, its divider and the select row are hidden, and
            // the check image shows whether this position is selected.
            if (selector.isSelectionMode()) {//选择模式
                holder.extend_llyt.setVisibility(View.GONE);
                holder.expandLine.setVisibility(View.GONE);
                holder.rlSelectFile.setVisibility(View.GONE);
                holder.selectAction.setVisibility(View.VISIBLE);
    			
    			if (selector.isSelected(position)) {
    				holder.selectAction.setImageResource(R.drawable.transfer_select_press);
    			} else {
    				holder.selectAction.setImageResource(R.drawable.transfer_select_normal);
    			}
            } else {//非选择模式
            	// INVISIBLE, unlike GONE, keeps the check image's space in the layout.
            	holder.selectAction.setVisibility(View.INVISIBLE);
                holder.extend_bt.setVisibility(View.VISIBLE);
                
                //扩展菜单展开
                if (expandedPosition == position) {
                	holder.extend_llyt.setVisibility(View.VISIBLE);
                	holder.extend_bt.setImageResource(R.drawable.item_hide_bt);
                	holder.expandLine.setVisibility(View.VISIBLE);
                	// For a folder the right extend button is hidden. It is looked up by the same
                	// id that extendRightLlyt is bound to.
                	if(TextUtils.isEmpty(sharedFile.md5)) {
    					View right_llyt = holder.extend_llyt.findViewById(R.id.extend_right_llyt);
    					right_llyt.setVisibility(View.GONE);
    				} else {
    					holder.extendRightLlyt.setVisibility(View.VISIBLE);
    				}
                }
                //扩展菜单收起
                else {
                	holder.extend_llyt.setVisibility(View.GONE);
                	holder.extend_bt.setImageResource(R.drawable.item_extend_bt);
                	holder.expandLine.setVisibility(View.GONE);
                }
            }
            
            // Listeners are replaced on every bind so clicks carry the file and position this view
            // shows now.
            bindClickListeners(sharedFile, position, holder);
		}

		private void bindClickListeners(BeSharedFile sharedFile, int position,
				FileViewHolder holder) {
			// One listener instance serves all seven views and receives this delegate, the file
			// and the position.
			BeShareItemClickListener clickListener = new BeShareItemClickListener(this, sharedFile, position);
			holder.rlSelectFile.setOnClickListener(clickListener);
			holder.extend_llyt.setOnClickListener(clickListener);
			holder.copyIcon.setOnClickListener(clickListener);
			holder.downloadIcon.setOnClickListener(clickListener);
			holder.fileItem_llyt.setOnClickListener(clickListener);
			holder.extendLeftLlyt.setOnClickListener(clickListener);
			holder.extendRightLlyt.setOnClickListener(clickListener);
		}

		/**
		 * Forwards an item click to the provider's listener with the file and its list position,
		 * which counts date headers.
		 */
		@Override
		public void handleItemClick(int position, View v, ViewGroup parent,
				Object itemData) {
			BeSharedFile sharedFile = (BeSharedFile) itemData;
			listener.onFileClick(sharedFile, position);
		}
		
	}
	
	/**
	 * Returns without loading when there is no activity, no file, or no URL for the requested kind
	 * of image.
	 */
	private void loadImage(BaseActivity activity, ImageView iv, BeSharedFile sharedFile, FileViewHolder holder, final int position, boolean avatar) {
		if(activity == null || sharedFile == null) return;
		if (!avatar && TextUtils.isEmpty(sharedFile.smallUrl)) return;
		if (avatar && TextUtils.isEmpty(sharedFile.headportUrl)) return;
		
		Bitmap bitmap = null;
		// Avatars are cached by account, so every row from the same account reuses one entry.
		// Thumbnails are cached by file id.
		if (avatar) {
			bitmap = avatarCache.get(sharedFile.account);
		} else {
			bitmap = fileIconCache.get(sharedFile.id + "");
		}
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			// On a cache miss, the download runs on the activity's work executor and is registered
			// with the activity. The holder keeps only a weak reference, so the next bind of this
			// view can cancel the task without keeping it alive.
			AsyncTask task = new ImageLoadTask(activity, iv, sharedFile, position, avatar).executeOnExecutor(activity.getWorkExecutor(), new String[0]);
			activity.addRequest(task);
			if (avatar) {
				holder.avatarTask = new WeakReference<Cancelable>(task);
			} else {
				holder.iconTask = new WeakReference<Cancelable>(task);
			}
		}
	}
	
	/**
	 * Downloads one avatar or thumbnail off the UI thread and, for avatars, publishes an existing
	 * disk copy early through progress. On completion it stores the bitmap in the memory cache and
	 * draws it only if the ImageView still shows the same position.
	 */
	class ImageLoadTask extends BaseAsyncTask {
		
		private BaseActivity activity;
		/**
		 * Held weakly so the task does not keep the ImageView alive after the list drops it.
		 */
		private WeakReference<ImageView> imageViewRef;
		private BeSharedFile sharedFile;
		private int position;
		private boolean isAvatar;
		
		@Override
		protected Object doInBackground(Object[] params) {
			return loadImageInBackground((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onPostExecute((Bitmap) result);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			updateImage((Bitmap[]) values);
		}
		
		public ImageLoadTask(BaseActivity activity, ImageView iv, BeSharedFile sharedFile, int position, boolean isAvatar) {
			super(activity);
			this.activity = activity;
			this.imageViewRef = new WeakReference<ImageView>(iv);
			this.sharedFile = sharedFile;
			this.position = position;
			this.isAvatar = isAvatar;
		}
		
		/**
		 * Draws only while the view's tag still equals this task's position, so a recycled view is
		 * not painted with another row's image.
		 */
		protected void updateImage(Bitmap[] bitmaps) {
	    	if (activity == null || activity.isFinishing()) return;
	    	Bitmap bitmap = bitmaps[0];
			if (bitmap != null && imageViewRef != null) {
				ImageView iv = imageViewRef.get();
				if (iv != null && (Integer)iv.getTag() == position) {
					iv.setImageBitmap(bitmap);
				}
			}
	    }

		protected Bitmap loadImageInBackground(String[] params) {
			Bitmap bitmap = null;
			
			String url = null;
			if (isAvatar) {
				url = sharedFile.headportUrl;
			} else {
				url = sharedFile.smallUrl;
			}
			
			// The disk-cache name is built from the MD5 of the URL, so the same URL always maps to
			// the same file for both avatars and thumbnails.
			String fileName = "user_icon_" + new Md5Helper().getMD5String(url) + ".tmp";
			String localPath = StorageManager2.getInstance().getImageCachePath() + fileName;
			
			// A temp name made from the current time plus a random int keeps parallel downloads
			// from writing the same file.
			Random r = new Random();
	        String destFileName = "" + System.currentTimeMillis() + r.nextInt() + ".tmp";
	        String destPath = StorageManager2.getInstance().getTempPath() + destFileName;
			
			FileOutputStream outputStream = null;
			try {
				File file = new File(localPath);
				// Only avatars are shown from the disk copy right away. The download below still
				// runs in every case and replaces that early image.
				if (file.exists()) {
					Bitmap cachedBitmap = BitmapUtils.decodeBitmap(localPath, 50, 50);
					if (cachedBitmap != null && isAvatar) {
						Bitmap circularBitmap = BitmapUtils.createCircleBitmap(cachedBitmap, false, 1, 1.0F);
						if (circularBitmap != null) {
							publishProgress(new Bitmap[] { circularBitmap });
						}
					}
				}
				
				ensureDownloadService();
				outputStream = new FileOutputStream(destPath);
				
				downloadService.download(url, 0, 0, outputStream, null);
				
				bitmap = BitmapUtils.decodeBitmap(destPath, 50, 50);
				if (isAvatar) {
					bitmap = BitmapUtils.createCircleBitmap(bitmap, false, 1, 1.0F);
				}
				
				// The temp file is moved into the disk cache only if it decoded. The finally block
				// then deletes the temp path, which removes a download that did not decode.
				if (bitmap != null) {
					FileUtil.moveFile(destPath, localPath);
				}
				
			} catch (CancellationException e) {
				e.printStackTrace();
			} catch(ECloudResponseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				FileUtil.deleteFile(destPath);
				if(outputStream != null) {
					try {
						outputStream.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			return bitmap;
		}

	    /**
	     * Caches any bitmap even if the view has moved on, so the next bind of that row hits the
	     * cache. For example, a task for position 5 whose view now has tag 12 fills the cache but
	     * leaves the view alone.
	     */
	    protected void onPostExecute(Bitmap bitmap) {
	    	if (activity == null || activity.isFinishing()) return;
	    	ImageView iv = null; 
			if (imageViewRef != null) {
				iv = imageViewRef.get();
			}
			if (iv != null) {
				int imageViewPosition = (Integer)iv.getTag();
				if (bitmap != null) {
					if (isAvatar) {
						avatarCache.put(sharedFile.account, bitmap);
					} else {
						fileIconCache.put(sharedFile.id + "", bitmap);
					}
					if (imageViewPosition == position) {
						iv.setImageBitmap(bitmap);
					}
				}
			}
	    }
	}
	
	/**
	 * Callbacks for a row's actions. Within this file only onFileClick is invoked, from
	 * handleItemClick.
	 */
	public interface ShareFileListener {
		public void onFileCopy(BeSharedFile sharedFile);
		public void onFileDownload(BeSharedFile sharedFile);
		public void onFileClick(BeSharedFile sharedFile, int position);
		public void onFileExtendClick(BeSharedFile sharedFile, int position);
	}

	public class FileViewHolder {
		@InjectView(R.id.extend_left_llyt) LinearLayout extendLeftLlyt;
		@InjectView(R.id.extend_left_icon) ImageView copyIcon;
		@InjectView(R.id.extend_left_txt) TextView copyText;
	    @InjectView(R.id.extend_right_llyt) LinearLayout extendRightLlyt;
	    @InjectView(R.id.extend_right_icon) ImageView downloadIcon;
	    @InjectView(R.id.extend_right_txt) TextView downloadText;
	    @InjectView(R.id.baseline) View baseline;
	    @InjectView(R.id.userinfo_llyt) LinearLayout userInfo_llyt;
	    @InjectView(R.id.user_avatar_vip_icon) ImageView userAvatarVipIcon;
	    @InjectView(R.id.user_avatar) ImageView userAvatar;
	    @InjectView(R.id.user_name) TextView userName;
	    @InjectView(R.id.icon) public ImageView icon;
	    @InjectView(R.id.name) TextView name;
	    @InjectView(R.id.time) TextView time;
	    @InjectView(R.id.size) TextView size;
	    @InjectView(R.id.iv_select_file) ImageView selectAction;
	    @InjectView(R.id.rl_select_file) RelativeLayout rlSelectFile;
	    @InjectView(R.id.file_item_show_op) ImageView extend_bt;
	    @InjectView(R.id.expand_line) View expandLine;
	    @InjectView(R.id.file_item_llyt) LinearLayout fileItem_llyt;
	    @InjectView(R.id.extend_llyt) LinearLayout extend_llyt;
	    
	    /**
	     * The file most recently bound to this holder.
	     */
	    public BeSharedFile sharedFile;
	    /**
	     * Weak links to the image tasks started for this holder, so bindView can cancel them when
	     * the view is reused.
	     */
	    WeakReference<Cancelable> iconTask;
	    WeakReference<Cancelable> avatarTask;
		
		public FileViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
	
	public class DateViewHolder {
		@InjectView(R.id.share_date_show_txt) TextView dateShowTxt;
		
		public DateViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
