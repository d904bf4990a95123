/*
 * Turns a list of DynamicV2 entries into list rows. Each row shows the creator's avatar, name and
 * time, up to eight picture thumbnails in two rows of four, a batch of other files that grows by
 * five per tap on the expand link, and the parent folder paths of the first and last files.
 * getView splits each entry's files by mediaType, keeps the non-picture ones in nonMediaFiles and
 * the visible count in shownCounts, and MoreClickListener later reads and advances both. Click
 * listeners call back into openFile, indexOfFile and openGroupFolder. Thumbnail loads are tracked
 * per row in ViewHolder, so the next getView that receives that view can cancel them.
 */
package com.cn21.ecloud.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.common.task.Cancelable;
import com.cn21.cache.PriorityCache;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.GroupFileActivity;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.analysis.bean.DynamicV2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileDynamicV2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileIconHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDynamicAdapter extends BaseAdapter {
    /**
     * Width left for picture thumbnails: the screen width minus the content's left and right
     * padding and a 9dp picture margin. It is fixed at construction.
     */
    final int contentWidth;
    /**
     * Side of each square thumbnail, a quarter of contentWidth so that four fit in a row. Example:
     * a 1080px screen with paddings of 60 and 30 and a margin of 27 gives contentWidth 963, and
     * integer division gives picSize 240.
     */
    final int picSize;
    /**
     * Target width passed to loadThumbnail for the creator avatar, read once from a dimension
     * resource.
     */
    private int creatorIconSize;
    
	/**
	 * Backing list, with one row per entry. getCount and getItem read it without a null check,
	 * while getView returns null when it is null or empty.
	 */
	private List<DynamicV2> dynamics;
    /**
     * Bitmaps keyed by image URL, shared by avatars and picture thumbnails. loadThumbnail checks
     * it before starting a load.
     */
    PriorityCache<String, Bitmap> bitmapCache;
    /**
     * Strong reference to the constructor's activity. It is used by openGroupFolder, by the
     * share-menu branch of openFile and by MoreClickListener's toast.
     */
    private BaseActivity baseActivity;
    /**
     * Weak reference to the same activity. getView and loadThumbnail stop early once it has been
     * cleared.
     */
    private WeakReference<BaseActivity> activityRef;
    private long groupSpaceId;
    private String groupNumber;
    private String mGroupName;
    
    /**
     * Non-picture files of each row, keyed by list position. It is rewritten on every getView so
     * MoreClickListener can fetch the next batch from the position alone.
     */
    private Map<Integer, List<FileDynamicV2>> nonMediaFiles = new HashMap<Integer, List<FileDynamicV2>>();
    /**
     * Number of non-picture files shown per position. The count survives rebinding, so an expanded
     * row is rebuilt at the same size until notifyDataSetChanged clears it.
     */
    private Map<Integer, Integer> shownCounts = new HashMap<Integer, Integer>();
    /**
     * Number of non-picture files shown before any expansion. The expand-link test in getView and
     * MoreClickListener's step use a literal 5 instead of this field.
     */
    private final int previewLimit = 5;

    /**
     * When true, notifyDataSetChanged collapses every row by clearing shownCounts. Setting this
     * public flag to false keeps expansions across a refresh.
     */
    public boolean clearExpandOnChange = true;

    /**
     * AppGlobals.screenWidth must already be set, because the thumbnail sizes are derived from it
     * here and never recomputed.
     */
    public GroupDynamicAdapter(BaseActivity activity, List<DynamicV2> dynamics, long groupSpaceId, String groupNumber, String groupName) {

    	int paddingleft= activity.getResources().getDimensionPixelSize(R.dimen.group_dynamic_content_paddingLeft);
    	int paddingRight = activity.getResources().getDimensionPixelSize(R.dimen.group_dynamic_content_paddingRight);
    	int marginPic = CommonUtils.dpToPx(activity, 9.0f);
    	
    	contentWidth = AppGlobals.screenWidth - paddingleft - paddingRight - marginPic;
    	picSize = contentWidth / 4;
    	
        this.dynamics = dynamics;
        this.baseActivity = activity;
        this.activityRef = new WeakReference<BaseActivity>(activity);
        this.groupSpaceId = groupSpaceId;
        this.groupNumber = groupNumber;
        this.mGroupName = groupName;
        
        creatorIconSize = (int)activity.getResources().getDimension(R.dimen.dynamic_creator_icon_w);
        
        bitmapCache = new PriorityCache<String, Bitmap>(50, 20);
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A cleared activity reference yields a null row, and nothing is inflated.
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }

        if (dynamics == null || dynamics.size() <= 0) {
            return null;
        }

        ViewHolder holder;

        if (convertView != null) {
            // The recycled view is not reused for display. Its holder, tagged at the end of an
            // earlier getView, is read only to stop the loads that holder started.
            holder = (ViewHolder)convertView.getTag();
             
            // cancel the image loading still pending for the old row
            if(holder.pendingTasks != null){
            	int len = holder.pendingTasks.size();
            	for(int i = 0; i < len; i++){
            		WeakReference<Cancelable> taskRef = holder.pendingTasks.get(i);
            		Cancelable task = taskRef.get();
            		if(task != null){
            			task.cancel();
            			// Each task still reachable through its weak reference is cancelled and
            			// handed to removeRequest. Tasks that were already collected are skipped.
            			activity.removeRequest(task);
            		}
            	}

            	holder.pendingTasks.clear();
            	holder.pendingTasks = null;
            }
        }

        // Every row is inflated anew, with a new holder for its views.
        holder = new ViewHolder();

        // Inflate the content of the row into the row container
        LayoutInflater linf = activity.getLayoutInflater();
        // Inflated with no parent. The picture rows, file rows and path are then added into
        // contentLayout and pathLayout below.
        convertView = linf.inflate(R.layout.group_dynamic_list_item_content, null);
      	holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.dynamic_content_lly);
      	holder.pathLayout = (RelativeLayout)convertView.findViewById(R.id.dynamic_path_rlyt);
      	// Stays hidden until the path view is added further down, which happens only when the
      	// entry has at least one file.
      	holder.pathLayout.setVisibility(View.GONE);
        holder.createDateText = (TextView)convertView.findViewById(R.id.dynamic_create_date);
        holder.createTimeText = (TextView)convertView.findViewById(R.id.dynamic_create_time);
        holder.createNameText = (TextView)convertView.findViewById(R.id.dynamic_create_name);
        holder.vipIcon = (ImageView)convertView.findViewById(R.id.dynamic_create_vip_icon);
        holder.createIcon = (ImageView)convertView.findViewById(R.id.dynamic_create_icon);
        // The avatar and each thumbnail are tagged with the row position, the same position that
        // loadThumbnail hands to the load task.
        holder.createIcon.setTag(position);  
        holder.fileNumText = (TextView)convertView.findViewById(R.id.dynamic_file_num);
        
        // Get the data for one row
        DynamicV2 dynamic = dynamics.get(position);
        
        // Bind the data with the holder
        // picFiles: 图片文件类型
        // otherFiles: 其它文件类型
        List<FileDynamicV2> picFiles = new ArrayList<FileDynamicV2>();
        List<FileDynamicV2> otherFiles = new ArrayList<FileDynamicV2>();
        
        // mediaType 1 marks a picture and every other type goes to the file list. Example: types
        // 1, 3, 1, 0 give two pictures and two other files.
        for (int i = 0; i < dynamic.filedynamicList.size(); i++) {
        	if (dynamic.filedynamicList.get(i).mediaType == 1) {
				picFiles.add(dynamic.filedynamicList.get(i));
			} else {
				otherFiles.add(dynamic.filedynamicList.get(i));
			}
		}
        
        // Stored under the current position before rendering, so the expand link's listener and
        // the path section below can read it.
        nonMediaFiles.put(position, otherFiles);
        
        setCreateDate(holder.createDateText, holder.createTimeText, dynamic.lastOpTime);
        String userName = "";
        if (dynamic.user != null) {
        	// The display name is the first non-empty of userName and nickname; otherwise it falls
        	// back to userAccount, even if that is empty.
        	String name;
        	boolean needFormat;
        	if (!TextUtils.isEmpty(dynamic.user.userName)) {
        		name = dynamic.user.userName;
        		needFormat = false;
			} else if (!TextUtils.isEmpty(dynamic.user.nickname)) {
				name = dynamic.user.nickname;
				needFormat = true;
			} else {
				name = dynamic.user.userAccount; 
				needFormat = true;
			}
        	// nickname and account are formatted before display, the user name is shown as is
        	userName = needFormat ? CommonUtils.maskPhoneNumber(CommonUtils.stripEmailDomain(name)) : name;
            // The avatar loads only when a user is present, as a square thumbnail at
            // creatorIconSize with isCreator true.
            this.loadThumbnail(holder.createIcon, position, dynamic.user.userId, dynamic.user.headPortraitUrl, holder, true, true, creatorIconSize);
        }
        holder.createNameText.setText(userName);
        
        if(dynamic.user != null && dynamic.user.isVipUser()){
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
        
        // dynamicType 1 shows an added-files line that counts every file of the entry, pictures
        // included. Any other type shows the joined-group line.
        if (dynamic.dynamicType == 1) {
        	holder.fileNumText.setText("添加了" + dynamic.filedynamicList.size() + "个文件");
		} else {
			holder.fileNumText.setText("加入了群空间");
		}
        
        // add view of pictures
		addPictureRows(activity, holder, position, picFiles);
		
		// add view of others
		if (shownCounts.get(position) != null) {
			// Rebinding restores the earlier count. Example: 12 files with 10 shown renders the
			// first 10, while a list that shrank below the count renders in full.
			int shown = shownCounts.get(position);
			if (otherFiles.size() > shown) {
				addFileRows(activity, holder, position, otherFiles.subList(0, shown));
			} else {
				addFileRows(activity, holder, position, otherFiles);
			}
		} else {
			// The first bind shows at most previewLimit files and records what it showed. Example:
			// 8 files render 5 and store 5; 3 files render 3 and store 3.
			if (otherFiles.size() > previewLimit) {
				addFileRows(activity, holder, position, otherFiles.subList(0, previewLimit));
				shownCounts.put(position, previewLimit);
			} else {
				addFileRows(activity, holder, position, otherFiles);
				shownCounts.put(position, otherFiles.size());
			}
		}
        
		//add folder path
		if (dynamic.filedynamicList.size() > 0) {
			// Built only for entries with files, because setFolderPath reads the first element of
			// the list.
			holder.pathItem = linf.inflate(R.layout.group_dynamic_list_item_path, null);
			holder.pathText1 = (TextView)holder.pathItem.findViewById(R.id.group_path_tv1);
			holder.pathText2 = (TextView)holder.pathItem.findViewById(R.id.group_path_tv2);
			setFolderPath(holder.pathText1, holder.pathText2, dynamic.filedynamicList);
			
			holder.expandText = (TextView)holder.pathItem.findViewById(R.id.expand_tv);
			holder.expandText.setVisibility(View.GONE);
			
			// Both maps were filled for this position earlier in this call.
			int nonMediaFileCount = nonMediaFiles.get(position).size();
			int showm = shownCounts.get(position) != null ? shownCounts.get(position) : 0;    
			
			// The expand link shows only when there are more than five other files and not all of
			// them are shown. Example: 8 files with 5 shown shows it; after full expansion, a
			// rebind with 8 shown hides it.
			if (nonMediaFileCount > 5) {
				if(nonMediaFileCount > showm) {
					holder.expandText.setVisibility(View.VISIBLE);
					// The listener keeps convertView so it can read this row's holder from the tag
					// and append rows in place.
					holder.expandText.setOnClickListener(new MoreClickListener(activity, convertView, position));
				}
			}
			
			// add dynamic content layout
    		holder.pathLayout.addView(holder.pathItem);
    		holder.pathLayout.setVisibility(View.VISIBLE);
		}
		
        // MoreClickListener and the next getView that receives this view both read the holder from
        // this tag.
        convertView.setTag(holder);
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // shownCounts is keyed by position, so clearing it keeps old counts from attaching to
        // whatever entry now sits at that position. Every row falls back to previewLimit.
        if (clearExpandOnChange)
            shownCounts.clear();

        super.notifyDataSetChanged();
    }
    
    private void addPictureRows(BaseActivity activity, ViewHolder holder, int position, List<FileDynamicV2> files) {
    	
    	// Rows needed, rounded up and capped at two. Example: 5 pictures give 2 rows, 3 give 1,
    	// and 10 give 2 rows showing only the first 8.
    	int rowCount = files.size() % 4 == 0 ? files.size() / 4 : files.size() / 4 + 1;
    	rowCount = Math.min(rowCount, 2);
    	
    	for (int i = 0; i < rowCount; i++) {
    	
    		// rowView
      		LayoutInflater linf = activity.getLayoutInflater();
    		// Each picture row is a fresh view, so the holder's picture fields end up pointing at
    		// the last row and item built.
    		holder.picRow = linf.inflate(R.layout.group_dynamic_list_item_pic_lly, null);
    		holder.picRowLayout = (LinearLayout)holder.picRow.findViewById(R.id.dynamic_pic_lly);
    		holder.picLine = holder.picRow.findViewById(R.id.dynamic_pic_line);
    		
    		// Only the last picture row shows its divider line.
    		if (rowCount - 1 == i) {
    			holder.picLine.setVisibility(View.VISIBLE);
    		}
    		
    	
	        for (int j = 0; j < 4; j++) {

	        	// Skips the empty slots of a partial last row. The bound of 8 matches the two-row
	        	// cap.
	        	if (i * 4 + j < files.size() && i * 4 + j < 8) {
		        	
		        	// itemView
		        	holder.picItem = linf.inflate(R.layout.group_dynamic_list_item_pic, null);
		        	holder.picIcon = (ImageView)holder.picItem.findViewById(R.id.dynamic_pic_icon);
		        	holder.picIcon.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
		        	holder.picIcon.setTag(position);
		        	
		        	// add dynamic content layout
		        	holder.picRowLayout.addView(holder.picItem);
		        	
		        	FileDynamicV2 curr = files.get(i * 4 + j);
		        	String fileSrcUrl = curr.smallUrl;
		            // Thumbnails load from smallUrl at default size, not square, with isCreator
		            // false.
		            this.loadThumbnail(holder.picIcon, position, curr.fileId, fileSrcUrl, holder, false, false, 0);
		            
		            // Deleted pictures stay visible at 30% opacity on Ice Cream Sandwich and
		            // later. PicClickListener rejects their clicks.
		            if (curr.isDelete == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		            	holder.picIcon.setAlpha(0.3f);
		            }
		            
		            // The list holds every non-deleted picture of the entry, including those
		            // beyond the eight shown. It is built anew for each thumbnail, so each
		            // listener has its own File objects.
		            ArrayList<File> fileList = toFileList(files);
		            PicClickListener picClickListener = new PicClickListener(GroupDynamicAdapter.this, curr, activity, fileList);
			    	holder.picIcon.setOnClickListener(picClickListener);
	        	}
			}
	        
	        holder.contentLayout.addView(holder.picRow);
    	}	
    }

    /**
     * Appends one file view per entry of files into contentLayout. MoreClickListener calls it
     * again with later slices to grow a row that is already shown.
     */
    private void addFileRows(BaseActivity activity, ViewHolder holder, int position, List<FileDynamicV2> files) {
    	for (int i = 0; i < files.size(); i++) {
    		
    		// fileView
    		LayoutInflater linf = activity.getLayoutInflater();
    		holder.fileItem = linf.inflate(R.layout.group_dynamic_list_item_file, null);
    		holder.fileLayout = (LinearLayout)holder.fileItem.findViewById(R.id.dynamic_file_lly);
    		holder.fileIcon = (ImageView)holder.fileItem.findViewById(R.id.dynamic_file_icon);
    		holder.fileNameText = (TextView)holder.fileItem.findViewById(R.id.dynamic_file_name);
    		holder.fileLine = holder.fileItem.findViewById(R.id.dynamic_file_line);
    		
    		FileDynamicV2 file = files.get(i);
    		
        	holder.fileNameText.setText(file.fileName);
        	// The icon is chosen from the file name alone.
        	holder.fileIcon.setImageResource(FileIconHelper.getInstance().getIconResId(file.fileName));
        	
        	// Deleted files are dimmed on Ice Cream Sandwich and later. FileClickListener refuses
        	// to open them.
        	if (file.isDelete == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        		holder.fileLayout.setAlpha(0.3f);
        	}
            
            // The list covers only this batch. Example: a file from the slice 5 to 9 opens with
            // only those five, minus deleted ones, as its siblings.
            ArrayList<File> fileList = toFileList(files);
            FileClickListener fileClickListener = new FileClickListener(GroupDynamicAdapter.this, file, activity, fileList);
	    	// The click is bound to the inner file layout, the same view that is dimmed for
	    	// deleted files.
	    	holder.fileItem.findViewById(R.id.dynamic_file_lly).setOnClickListener(fileClickListener);
	    	
			// add dynamic content layout
			holder.contentLayout.addView(holder.fileItem);
		}	
    }
    
    /**
     * Converts entries to File objects for the open paths and skips deleted ones; null input gives
     * null, and an empty list gives an empty list. The field mapping must stay the same as in
     * indexOfFile, because the click listeners find the clicked file by List.indexOf on a copy
     * built there.
     */
    private ArrayList<File> toFileList(List<FileDynamicV2> src){
    	ArrayList<File> dst = null;
    	if(src == null)
    		return null;
    	
    	dst = new ArrayList<File>();
    	for(FileDynamicV2 item : src){
    		if (item.isDelete == 1) {
    			continue;
    		}
    		File curr = new File();
    		curr._id = item.fileId;
    		curr._name = item.fileName;
    		curr._createDate = item.lastOpTime;
    		curr._type = item.mediaType;
    		curr._smallUrl = item.smallUrl;
    		curr._mediumUrl = item.smallUrl;
    		curr._largeUrl = item.largeUrl;
    		curr.sixHundredMax = item.largeUrl;
    		
    		dst.add(curr);
    	}
    	
    	return dst;
    }
    
    void openFile(BaseActivity activity, ArrayList<File> fileList, File clicked, String urlForDown) {
        // A missing or finishing activity only shows an error toast through the application
        // context.
        if(activity == null || activity.isFinishing()){
        	Toast.makeText(ApplicationEx.application, "很抱歉，出错了", Toast.LENGTH_SHORT).show();
        	return;
        }
        
        // Every File in the list is stamped with downloadType 2 and this group's space id before
        // any viewer or player receives it.
        for(File file : fileList){
        	file.downloadType = 2L;
        	file.groupSpaceId = this.groupSpaceId;
        }
        
        ApplicationEx app ;
		// Dispatches on the File type copied from mediaType. Types other than 0 to 4 do nothing.
		switch(clicked._type){
		case 0:
		case 4:
			OpenFileProcess.OpenMenuParam menu = new OpenFileProcess.OpenMenuParam();
			menu.showShare = true;
			menu.showMore = false;
			// Types 0 and 4 open through OpenFileProcess with share shown and the more menu
			// hidden. This branch uses the constructor's activity rather than the argument.
			OpenFileProcess.getInstance().openFileWithMenu(baseActivity, clicked, menu);
			break;
		case 1:
			app = (ApplicationEx)activity.getApplication();
            // The picture list is passed through the application's extras under DisplayMyPic's
            // class name. The intent carries only that key and the clicked index.
            app.putExtra(DisplayMyPic.class.getName(), fileList);
            Intent intent = new Intent();
            intent.putExtra("isBottomMenuDisable", true);
            // clicked is an element of fileList, so indexOf finds its own position.
            int clickedIndex = fileList.indexOf(clicked);
            intent.putExtra("activeImageIndex", clickedIndex);
            intent.putExtra("imageListKey", DisplayMyPic.class.getName());
            intent.setClass(activity, DisplayMyPic.class);
            try {
            	// Started for a result with request code 1529, with the bottom menu disabled.
            	activity.startActivityForResult(intent, 1529);

            } catch (Exception e) {
                // If the launch fails, the stored list is removed so it does not linger in the
                // application extras.
                app.removeExtra(DisplayMyPic.class.getName());
            }
			break;
		case 2:
			app = (ApplicationEx)activity.getApplication();
           
            // Music playback gets the whole list and the clicked file.
            OpenFileProcess.getInstance().playMusic(activity, app, fileList, clicked);
			break;
		case 3:
			VideoBean urlParam = new VideoBean();
			urlParam.playFile = clicked;
			urlParam.playType = 1;
            // The video viewer receives only videos, so the index is taken within the filtered
            // list. Example: picture, video A, document, video B with B clicked gives the list A,
            // B and index 1.
            ArrayList<File> videoArray = CommonUtils.filterFilesByType(fileList, 3);
            app = (ApplicationEx)activity.getApplication();
            app.putExtra(TransparentActivity.class.getName(), videoArray);
            intent = new Intent();
            intent.putExtra("index", videoArray.indexOf(clicked));
            intent.putExtra("videoListKey", TransparentActivity.class.getName());
            intent.putExtra("VideoBean", urlParam);
            intent.setClass(activity, TransparentActivity.class);
            
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // A failed launch removes the stored video list, as in the picture branch.
                app.removeExtra(TransparentActivity.class.getName());
            }
			break;
		default:
			break;
		}   
    }
    
    /**
     * Shows a cached bitmap at once. Otherwise it starts an ImageLoadTask on the activity's work
     * executor and records the task in holder.pendingTasks so it can be cancelled later.
     */
    private void loadThumbnail(ImageView v, int position, long fileId, String url, ViewHolder holder,
            boolean isCreator, boolean squareThumbnail, int targetW) {

        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
                
        // The URL is the cache key, so rows that share an image URL reuse the cached bitmap.
        Bitmap cachedBmp = bitmapCache.get(url);
        if (cachedBmp != null) {
            v.setImageBitmap(cachedBmp);
        } else {
            // The task receives its arguments as one positional array in this order: view,
            // position, file id, URL, creator flag, square flag, target width.
            BaseAsyncTask loadTask = new ImageLoadTask(this, activity).executeOnExecutor(activityRef.get().getWorkExecutor(),
                    new Object[]{v, position, fileId, url, isCreator, squareThumbnail, targetW});
            // Kept weakly so the holder does not keep finished tasks alive.
            WeakReference<Cancelable> taskRef = new WeakReference<Cancelable>(loadTask);
            // pendingTasks is non-null here, because every caller passes a holder created in the
            // current getView.
            holder.pendingTasks.add(taskRef);
        }
    }  
    
    /**
     * Expects the year at characters 0 to 3, the month at 5 to 6, the day at 8 to 9 and
     * hours:minutes at 11 to 15. An empty or null string leaves both views as inflated. A
     * non-empty string shorter than 16 characters makes substring throw.
     */
    private void setCreateDate(TextView dateText, TextView timeText, String dynamicDate) {
    	if (TextUtils.isEmpty(dynamicDate)) {
    		return;
    	}
    	
		String year = dynamicDate.substring(0, 4);
		String month = dynamicDate.substring(5,7);
		String day = dynamicDate.substring(8,10);
		String time = dynamicDate.substring(11,16);
		
		int createMonth = Integer.valueOf(dynamicDate.substring(5, 7));
		Calendar c = Calendar.getInstance();
    	int currDay = c.get(Calendar.DAY_OF_MONTH);
    	int currYear = c.get(Calendar.YEAR);
    	// Calendar months are zero-based, hence the +1.
    	int currMonth = c.get(Calendar.MONTH) + 1;
    	
		// Today shows a blank date, and the previous day in the same month and year shows the
		// yesterday text. Anything else shows month and day. The time is always shown.
		if (currDay == Integer.valueOf(day) && currMonth == createMonth && currYear == Integer.valueOf(year)) {
			dateText.setText(" ");
		} else if (currDay - 1 == Integer.valueOf(day) && currMonth == createMonth && currYear == Integer.valueOf(year)) {
			dateText.setText("昨天");
		} else {
			dateText.setText(month + "月" + day + "日");
		}
		
		timeText.setText(time);
    }
    
    /**
     * Fills the two path views from the parent folders of the first and last file. The list must
     * hold at least one file.
     */
    private void setFolderPath(TextView pathTextView1, TextView pathTextView2, List<FileDynamicV2> dynamicFiles) {
    	long firstFileParentFolderId = dynamicFiles.get(0).parentFolderId;
    	String firstFileParentFolderName = dynamicFiles.get(0).parentName;
    	String firstFileParentFolderPath = dynamicFiles.get(0).groupFilePath;
    	
    	// With several files: a null first path hides the first view, and equal first and last
    	// paths show only the first. Otherwise both show, the second only if the last path is
    	// non-empty.
    	if (dynamicFiles.size() > 1) {
    		long lastFileParentFolderId = dynamicFiles.get(dynamicFiles.size() - 1).parentFolderId;
    		String lastFileParentFolderName = dynamicFiles.get(dynamicFiles.size() - 1).parentName;
    		String lastFileParentFolderPath = dynamicFiles.get(dynamicFiles.size() - 1).groupFilePath;
    		
    		// Only null counts here; an empty first path falls through to the later branches.
    		if (firstFileParentFolderPath == null) {
    			pathTextView1.setVisibility(View.GONE);
            	
            	if (TextUtils.isEmpty(lastFileParentFolderPath)) {
    				pathTextView2.setVisibility(View.GONE);
    			} else {
    				pathTextView2.setText(lastFileParentFolderPath);
        			FolderClickListener folderListener2 = new FolderClickListener(GroupDynamicAdapter.this, lastFileParentFolderId, lastFileParentFolderName);
                	pathTextView2.setOnClickListener(folderListener2);
    			}
            	
    		} else if ((firstFileParentFolderPath != null) && firstFileParentFolderPath.equals(lastFileParentFolderPath)) {
                pathTextView1.setText(firstFileParentFolderPath);
                
                pathTextView2.setVisibility(View.GONE);
    		} else {
    			pathTextView1.setText(firstFileParentFolderPath);
    			
    			if (TextUtils.isEmpty(lastFileParentFolderPath)) {
    				pathTextView2.setVisibility(View.GONE);
    			} else {
    				pathTextView2.setText(lastFileParentFolderPath);
    				// This branch uses FileClickListener2 for the second view, while the
    				// null-first-path branch uses FolderClickListener for it.
    				FileClickListener2 folderListener2 = new FileClickListener2(GroupDynamicAdapter.this, lastFileParentFolderId, lastFileParentFolderName);
                    pathTextView2.setOnClickListener(folderListener2);
    			}
    		}
    	} else {
    		// A single file shows only its own parent path.
    		pathTextView1.setText(firstFileParentFolderPath);
    		
    		pathTextView2.setVisibility(View.GONE);
    	}
    	
    	// The first view always gets a listener for the first file's parent, even when it was
    	// hidden above.
    	GroupClickListener groupListener = new GroupClickListener(GroupDynamicAdapter.this, firstFileParentFolderId, firstFileParentFolderName);
    	pathTextView1.setOnClickListener(groupListener);
    }
    
    /**
     * The group's own name comes from mGroupName.
     */
    final void openGroupFolder(long folderId, String folderName) {
        // Opens GroupFileActivity on the given folder with this adapter's group id, number and
        // name, and with top files hidden. It is started from the constructor's activity.
        Intent intGroupSpace = new Intent(baseActivity, GroupFileActivity.class);
        intGroupSpace.putExtra("GroupSpaceId", groupSpaceId);
        intGroupSpace.putExtra("GroupNumber", groupNumber);
        intGroupSpace.putExtra("GroupName", mGroupName);
        intGroupSpace.putExtra("FolderId", folderId);
        intGroupSpace.putExtra("FolderName", folderName);
        intGroupSpace.putExtra("IsTopFileShow", false);
        baseActivity.startActivity(intGroupSpace);
    }
	
	/**
	 * Builds a File with the same mapping as toFileList and returns its index, so the match
	 * depends on File's equals. List.indexOf gives -1 when no element is equal to it.
	 */
	final int indexOfFile(List<File> fileList, FileDynamicV2 fileDynamicV2) {
		File file = new File();
		file._id = fileDynamicV2.fileId;
        file._name = fileDynamicV2.fileName;
        file._createDate = fileDynamicV2.lastOpTime;
        file._type = fileDynamicV2.mediaType;
        file._smallUrl = fileDynamicV2.smallUrl;
        file._mediumUrl = fileDynamicV2.smallUrl;
        file._largeUrl = fileDynamicV2.largeUrl;
        file.sixHundredMax = fileDynamicV2.largeUrl;
		return fileList.indexOf(file);
	}

    /* Holds the views of one row and the image loading tasks started for it.
    */
    class ViewHolder {
    	// content
    	private LinearLayout contentLayout;
    	/**
    	 * Hidden on inflate and shown once the folder path view is added.
    	 */
    	private RelativeLayout pathLayout;
    	
    	// dynamic create
    	private TextView createDateText;
    	private TextView createTimeText;
    	private ImageView createIcon;
    	private TextView createNameText;
    	private ImageView vipIcon;
    	
    	// file number
    	private TextView fileNumText;
    	
    	// folder path
    	private View pathItem;
    	private TextView pathText1;
    	private TextView pathText2;
    	/**
    	 * MoreClickListener hides this link after the last batch is added.
    	 */
    	private TextView expandText;
    	
    	// pictures
    	private View picRow;
    	/**
    	 * The picture and file fields are overwritten for each view built, so they point at the
    	 * last picture row, picture and file of the row.
    	 */
    	private LinearLayout picRowLayout;
    	private View picItem;
    	private ImageView picIcon;
    	private View picLine;
    	
    	// files
    	private View fileItem;
    	private LinearLayout fileLayout;
    	private ImageView fileIcon;
    	private TextView fileNameText;
    	private View fileLine;
    	
    	/**
    	 * Loads started for this row's avatar and thumbnails. getView cancels them when it
    	 * receives this view again, then sets the list to null.
    	 */
    	List<WeakReference<Cancelable>> pendingTasks = new ArrayList<WeakReference<Cancelable>>();
    }
	
    /**
     * Adds the next batch of non-picture files into a row that is already shown, without
     * rebuilding it, and records the new count in shownCounts.
     */
    class MoreClickListener implements View.OnClickListener {
        private BaseActivity activity;
        private View itemView;
        private int position;

        public MoreClickListener(BaseActivity activity, View itemView, int position) {
            this.activity = activity;
            this.itemView = itemView;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Reads the count and the file list kept for this row's position.
            int shown = shownCounts.get(position);
            List<FileDynamicV2> files = nonMediaFiles.get(position);
            
            // When every file is already shown, only a no-more-data toast appears.
            if (shown == files.size()) {
            	Toast.makeText(baseActivity, "没有更多数据！", Toast.LENGTH_SHORT) .show();
            } else {
            	// shown <= files.size()
				if (shown + 5 < files.size()) {
					ViewHolder holder = (ViewHolder)itemView.getTag();
					// add dynamic content layout
					GroupDynamicAdapter.this.addFileRows(activity, holder, position, files.subList(shown, shown + 5));
					// The new views are added through the holder tagged on this row, so the row
					// grows in place.
					itemView.invalidate();
					
					// Stored so that a later getView restores the same number of files.
					shownCounts.put(position, shown + 5);
				} else {
					ViewHolder holder = (ViewHolder)itemView.getTag();
					// add dynamic content layout
					GroupDynamicAdapter.this.addFileRows(activity, holder, position, files.subList(shown, files.size()));
					itemView.invalidate();
					
					shownCounts.put(position, files.size());
					
					// Hidden because the last batch is now shown.
					holder.expandText.setVisibility(View.GONE);
				}
            }
        }
    }
}
