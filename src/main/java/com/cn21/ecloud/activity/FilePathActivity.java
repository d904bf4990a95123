/*
 * Lets the user browse local storage, tick files and upload them to a cloud folder. It starts from
 * the storage roots, loads a folder's contents through an asynchronous task, and keeps three lists
 * in step: fileList (every row shown), selectableFiles (plain files only) and selectedFiles
 * (ticked files, matched by object identity). FileListAdapter draws fileList and sends checkbox
 * taps back through selectFile and deselectFile, which also flip the select-all toggle. A back
 * press while currentPath is non-empty goes through navigateTo instead of closing the screen.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.CloudFileUploader;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

public class FilePathActivity extends BaseActivity {
	public final String TAG = FilePathActivity.class.getSimpleName();
	/**
	 * Null or empty while the storage roots are listed, so the back key then gets the default
	 * handling.
	 */
	String currentPath;
	/**
	 * The adapter holds this same list instance, so refreshFileList changes it in place rather
	 * than reassigning it.
	 */
	List<File> fileList = new ArrayList<File>();
	ArrayList<File> selectableFiles = new ArrayList<File>();
	private List<File> rootFiles = new ArrayList<File>();
	/**
	 * Holds the same File instances as selectableFiles, and getView matches them with ==, so a new
	 * File object for the same path would not show as ticked.
	 */
	List<File> selectedFiles = new ArrayList<File>();
	private ListView mListView;
	private HeaderBar titleBar;
	private LinearLayout localUploadLayout;
	FileListAdapter fileAdapter;
	/**
	 * At most one directory load is tracked here; loadDirectory cancels the previous one before
	 * starting another.
	 */
	protected BaseAsyncTask<String, Void, List<File>> loadTask = null;
	/**
	 * Target cloud folder id from the intent, 0 when the extra is absent.
	 */
	long parentId = 0;
	private SpaceInfo spaceToken;
	/**
	 * Used as the event object of the confirmUpload event posted when an upload starts.
	 */
	private String fromTag; 
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdcard_layout);
		
    	// Extras are read first so parentId and spaceToken are set; initViews must run before
    	// loadLocalFiles because refreshFileList changes localUploadLayout.
    	readIntentExtras();//初始化数据
        initViews();
        loadLocalFiles();//加载本地文件
        
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
	private void readIntentExtras(){
        parentId = getIntent().getLongExtra("parentID", 0);
        spaceToken = (SpaceInfo)getIntent().getSerializableExtra("SpaceToken");
        fromTag = getIntent().getStringExtra("FromTag"); 
	}
	
	private void loadLocalFiles(){
		
		// The roots are kept so hasFilesUnder and navigateTo can return to this top level later.
		rootFiles = CommonUtils.getStoragePaths(this);
		refreshFileList(rootFiles);
		notifyDataSetChanged();		
	}
	
	private void initViews() {
		titleBar = new HeaderBar(FilePathActivity.this);
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		titleBar.h_title.setText(getResources().getString(R.string.phone_file));
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		
		localUploadLayout = (LinearLayout)findViewById(R.id.localupload_layout);
		findViewById(R.id.upload_layout).setOnClickListener(mOnClickListener);
		findViewById(R.id.sel_all_layout).setOnClickListener(mOnClickListener);
		
    	mListView = (ListView)findViewById(R.id.listview);
    	mListView.setOnItemClickListener(mOnItemClickListener);
	}
	final void selectAll(){
		// Copies references, so each selectable file matches by identity in getView; the
		// checkboxes change only once the list is redrawn.
		selectedFiles.clear();
		selectedFiles.addAll(selectableFiles);
		((ImageView)findViewById(R.id.sel_all)).setImageResource(R.drawable.menu_unsel_all);
		((TextView)findViewById(R.id.sel_all_txt)).setText(R.string.unselect_all);
	}
	final void deselectAll(){
		selectedFiles.clear();
		((ImageView)findViewById(R.id.sel_all)).setImageResource(R.drawable.menu_sel_all);
		((TextView)findViewById(R.id.sel_all_txt)).setText("全选");
	}
	final void upload(final BaseActivity context, final long parentId, final Set<String> path){
		// With familyFlag set, a dialog chooses the network mode: the first runnable uploads with
		// isAPN true, the second with false. Without the flag the upload uses false and no dialog
		// is shown.
		if(AppGlobals.familyFlag) {
			NetChangeDialogActivity.showDialog(context, new Runnable() {
				
				@Override
				public void run() {
					upload(context, parentId, path, true);
				}
			}, new Runnable() {
				
				@Override
				public void run() {
					upload(context, parentId, path, false);
				}
			});
		} else {
			upload(context, parentId, path, false);
		}
	}
	final void upload(final BaseActivity activity, final long parentId, final Set<String> path, final boolean isAPN) {
		// The callback finishes the screen, which bypasses onKeyDown, so it closes even while
		// inside a folder.
		new CloudFileUploader().uploadFiles(activity, parentId, path, spaceToken, new FilePathCallback2(this), isAPN);
    	
		// Posted right after the upload is handed to CloudFileUploader, not when it finishes;
		// fromTag is the event and confirmUpload is the tag.
		EventBus.getDefault().post(fromTag, "confirmUpload");
		reportUploadEvent();
	}
	final void loadDirectory(String rootPath){
    	// Stops and unregisters the earlier task so a slower load of another folder does not
    	// replace the list now requested.
    	if(loadTask != null){
    		loadTask.cancel();
    		removeRequest(loadTask);
    		loadTask = null;
    	}
    	
    	BaseAsyncTask<String, Void, List<File>> task = new FilePathLoadTask(this, this);
		// Runs on the base activity's network executor and is registered with addRequest, so the
		// next call can remove it again.
		task.executeOnExecutor(getNetworkExecutor(), rootPath);
		addRequest(task);

		loadTask = task;
    }
	final void refreshFileList(List<File> result) {
		// Example: a result of [folder, file, missing path] leaves fileList as [folder, file] and
		// selectableFiles as [file], so the upload bar is shown.
		fileList.clear();
		selectableFiles.clear();
		fileList.addAll(result);
		
		Iterator<File> it = fileList.iterator();
		File f;
		// Drops entries that are neither a file nor a directory, such as paths that do not exist.
		while(it.hasNext()) {
			f = it.next();
			if(f.isFile() || f.isDirectory())
				continue;
			it.remove();
		}
		
		for(File file : fileList) {
			if(file != null && file.isFile())
				selectableFiles.add(file);
		}
		
		// A folder that holds only subfolders, or nothing, hides the upload bar.
		if(selectableFiles.size()>0) {
			localUploadLayout.setVisibility(View.VISIBLE);
		}else {
			localUploadLayout.setVisibility(View.GONE);
		}
	}
	
    final void notifyDataSetChanged(){
    	// The adapter is built once over fileList; later calls only notify it, which works because
    	// fileList is refilled in place.
    	if(fileAdapter == null){
			fileAdapter = new FileListAdapter(this, fileList);
			mListView.setAdapter(fileAdapter);
    	}else{
    		fileAdapter.notifyDataSetChanged();
    	}
    }
    public class FileListAdapter extends BaseAdapter {
        final FilePathActivity filePathActivity = FilePathActivity.this;
    	/**
    	 * Weak so the adapter does not keep the activity alive; it is read only when a new row has
    	 * to be inflated.
    	 */
    	private WeakReference<BaseActivity> activityRef = null;
    	List<File> files = null;
    	
    	public FileListAdapter(BaseActivity context, List<File> files) {
    		this.activityRef = new WeakReference<BaseActivity>(context);
    		this.files = files;
    	}
    	
    	@Override
    	public int getCount() {
    		return files.size();
    	}
    	
    	@Override
    	public Object getItem(int position) {
    		return files.get(position);
    	}
    	
    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	
        public class ViewHolder {
            public ImageView icon;
            public ImageView arrow;
            public TextView name;
            public TextView time;
            public TextView size;
            public CheckBox action;
            
            public ViewHolder(View base) {
            	base.setBackgroundResource(R.drawable.list_item_select);
            	icon = (ImageView)base.findViewById(R.id.icon);
            	arrow = (ImageView)base.findViewById(R.id.arrow);
            	name = (TextView)base.findViewById(R.id.name);
            	time = (TextView)base.findViewById(R.id.time);
            	size = (TextView)base.findViewById(R.id.size);
            	action = (CheckBox)base.findViewById(R.id.action);
            }
        }
        
    	@Override
    	public View getView(int position, View view, ViewGroup parent) {
    		ViewHolder holder;
    		
    		// Rows are recycled: a row is inflated only when no view is passed in, and its
    		// ViewHolder is kept as the view's tag.
    		if (view == null) {
    			BaseActivity activity = activityRef.get();
    			if (activity == null)
    				return view;
    			LayoutInflater li = LayoutInflater.from(activity);
    			view = li.inflate(R.layout.file_list_item, null);
    			holder = new ViewHolder(view);
    			view.setTag(holder);
    		} else {
    			holder = (ViewHolder)view.getTag();
    		}
    		final File file = files.get(position);
    		String name = file.getName();
    		
    		// Folders get an arrow and a timestamp but no size and no checkbox, so they can be
    		// opened but never selected.
    		if (file.isDirectory()){
    			holder.arrow.setVisibility(View.VISIBLE);
    			holder.time.setVisibility(View.VISIBLE);
    			holder.icon.setImageResource(R.drawable.icon_folder);
    			holder.time.setText(DateUtils.formatTimestamp(file.lastModified(), "yyyy-MM-dd HH:mm:ss"));
                holder.name.setText(name); 
                holder.size.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
            }else{
    			holder.arrow.setVisibility(View.GONE);
				holder.time.setVisibility(View.VISIBLE);
				holder.size.setVisibility(View.VISIBLE);
    			holder.name.setText(name);
    			holder.icon.setImageResource(FileIconHelper.getInstance().getFileIconResId(name));
                holder.size.setText(FileUtil.formatFileSize(file.length()));                
                holder.time.setText(DateUtils.formatTimestamp(file.lastModified(), "yyyy-MM-dd HH:mm:ss"));
                holder.action.setVisibility(View.VISIBLE);
    			// Reset before matching because a recycled row may still carry the checked state
    			// of another file.
    			holder.action.setChecked(false);
    			for (File f : selectedFiles) {
    				if (f == file) {
    					holder.action.setChecked(true);
    					break;
    				}
    			}

    			// The position is stored so checkClickListener can look the file up in files when
    			// the box is tapped.
    			holder.action.setTag(position);
    			holder.action.setOnClickListener(checkClickListener);
    		}
    		
    		return view;
    	}
    	public View.OnClickListener checkClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The CheckBox has already toggled when onClick runs, so isChecked gives the new
				// state.
				int index = (Integer)view.getTag();
				File file = files.get(index);
				CheckBox btn = (CheckBox)view;
				if (btn.isChecked())
					selectFile(file);
				else
					deselectFile(file);
			}
    	};
    }
   
    public void deselectFile(File file){
    	// Checked before the removal: with 3 of 3 files ticked, unticking one sees 3 == 3 and
    	// restores the select-all toggle; checked after, it would see 2 and 3.
    	if(selectedFiles.size() == selectableFiles.size()) {
    		((ImageView)findViewById(R.id.sel_all)).setImageResource(R.drawable.menu_sel_all);
    		((TextView)findViewById(R.id.sel_all_txt)).setText(R.string.select_all);
    	}
    	selectedFiles.remove(file);
    }
    public void selectFile(File file){
    	selectedFiles.add(file);
    	// With 3 selectable files, the third tick makes the sizes equal and flips the toggle to
    	// unselect all.
    	if(selectedFiles.size() == selectableFiles.size()) {
    		((ImageView)findViewById(R.id.sel_all)).setImageResource(R.drawable.menu_unsel_all);
    		((TextView)findViewById(R.id.sel_all_txt)).setText(R.string.unselect_all);
    	}
    }
   
    private AdapterView.OnItemClickListener mOnItemClickListener = new FilePathItemClickListener(this);
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean retValue = false;

    	// Returning true consumes the back key while inside a folder.
    	if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(currentPath)) {
    		navigateTo(currentPath);
    		retValue = true;
    	} else {
    	    retValue = super.onKeyDown(keyCode, event);
    	}
    	return retValue;
    }
    
    final void navigateTo(String path){
    	if(!TextUtils.isEmpty(path)){
    		// A path that is the parent of a storage root lies above the top level, so the root
    		// list is restored instead of loading that path.
    		if(hasFilesUnder(path)) {
    			currentPath = null;
        		refreshFileList(rootFiles);
        		notifyDataSetChanged();
        		showEmptyView();
    		} else {
    			// The selection is cleared before the rows it points at are replaced by the new
    			// folder's contents.
    			deselectAll();
    			loadDirectory(path);
    		}
    	}
    }
    
    private boolean hasFilesUnder(String path) {
    	boolean flag = false;
    	if (!TextUtils.isEmpty(path)) {
    		for (int index = 0; index < rootFiles.size(); index++) {
    			// Example: roots /storage/emulated/0 and /storage/sdcard1 make this true for
    			// /storage/emulated and for /storage.
    			if (rootFiles.get(index).getParent().equals(path)) {
    				flag = true;
    				break;
    			}
    		}
    	}
    	return flag;
    }
    
    final void showEmptyView() {
    	// Inflated and attached only once; later calls find the empty view already set, and the
    	// ListView shows it whenever the adapter has no rows.
    	if (mListView.getEmptyView() == null) {
    		LayoutInflater inflater = LayoutInflater.from(this);
    		View view = inflater.inflate(R.layout.empty_view, null);
    		((TextView)view.findViewById(R.id.empty_txt)).setText("里面是空的哦");
    		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    		((LinearLayout)view).setGravity(Gravity.CENTER);
    		ViewGroup vg = (ViewGroup)mListView.getParent();
    		// When the ListView has no parent, the view is only registered as the empty view and
    		// not added to any layout.
    		if(vg != null) {
    			vg.addView(view);
    		}
    		mListView.setEmptyView(view);
    	}
    }
	private View.OnClickListener mOnClickListener = new FilePathClickListener(this);
	
	private void reportUploadEvent() {
        // Only company and co-share spaces are tracked; a null spaceToken or any other space
        // reports nothing.
        if (spaceToken != null && spaceToken.isCorpSpace()) {
            CommonUtils.trackCustomEvent("corp_uploadCompanyFile", null);
        }
        else if (spaceToken != null && spaceToken.isCoshareSpace()) {
            CommonUtils.trackCustomEvent("corp_uploadShareFile", null);
        }
    }
}
