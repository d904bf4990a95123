/*
 * Hosts a folder-browsing fragment for a corporate or co-shared space, wrapping it with a title
 * bar, an upload button, a footer toolbar and an upload menu. onCreate reads the folder and
 * request from the intent, builds the title bar, then attaches or reuses the fragment, so that the
 * fragment's path, mode and scroll changes drive the header and footer. EventBus events and a
 * local transfer-status broadcast update the upload button, footer and transfer indicator.
 * uploadRights keeps one upload flag per entered folder, so going back restores the parent's
 * button state. Back presses go first to the upload menu, then the fragment, then finish the
 * activity.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.MainPageActivity;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.base.ModeObserver.Mode;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.UploadTabManager;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.ui.CloudFileFragment2;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.PathStack;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 显示当前文件夹内容的页面
 */
public class CorpCloudFileActivity extends BaseActivity {

	HeaderBar titleBar;
	View animatedView;
	//文件列表
	CloudFileFragment2 contentFragment;
	//上传按钮
	ImageView uploadButton;
	//上传菜单
	private UploadTabManager uploadMenu;
	//文件信息
	private Folder folder;
	FileListRequest requestParam;
	private long operRole;
	private FrameLayout mFooterContainer;
	private String from;
	/**
	 * -1 marks a position not yet measured; resetTouchState tests for a positive value.
	 */
	float uploadButtonOriginalY = -1;
	float uploadButtonTargetY = -1;
	private Handler mHandler;
	private Runnable scrollRunnable = new ScrollRunnable(this);

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before initTitleBar, whose findViewById calls look up views in this layout.
		setContentView(R.layout.cloud_file_activity);
		
		//初始化参数
		readIntentExtras(getIntent());
		initTitleBar();
		// Needs folder, requestParam and operRole already read from the intent, because they
		// become the new fragment's arguments.
		attachFragment(R.id.content_container);
		
		mHandler = new Handler();
		
		//上传界面
        uploadMenu = new UploadTabManager(this);
        // Pairs with onSaveInstanceState below to bring back the menu's state after the activity
        // is recreated.
        uploadMenu.restoreState(savedInstanceState);
        
        registerTransferReceiver();
        
        // Registration enables the @Subscriber methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        
        // Initial visibility follows the opened folder's upload right, the same value pushed first
        // onto uploadRights.
        if(folder.getUploadR()){
        	uploadButton.setVisibility(View.VISIBLE);
		}else {
			uploadButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 保存退出状态
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        uploadMenu.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterTransferReceiver();
		
		EventBus.getDefault().unregister(this);
		// A null token matches every pending runnable and message, so none of them runs after the
		// activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
	}
	
	/**
	 * 获取Fragment所需参数
	 * @param intent
	 */
	private void readIntentExtras(Intent intent) {
		if(intent!=null){
			this.folder = (Folder)intent.getSerializableExtra("folder");
			// Seeds uploadRights with the root folder's right; the list already exists here
			// because field initializers run before onCreate.
			this.uploadRights.add(folder.getUploadR());
			this.requestParam = (FileListRequest)intent.getSerializableExtra("request_param");
			// Defaults to 0 when the extra is absent.
			this.operRole = intent.getLongExtra("operRole", 0);
			this.from = intent.getStringExtra("from");
		}
	}
	
	/**
	 * 设置TitleBar
	 */
	private void initTitleBar() {
		//自定义标题布局
		titleBar = new HeaderBar(this);
		
		//返回按钮,进入上一级
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		//传输状态按钮
		titleBar.transferLayout.setOnClickListener(mOnClickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		
		mFooterContainer = (FrameLayout) findViewById(R.id.footer_container);
		titleBar.rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new CloudFileLayoutListener(this));
		
		//上传按钮
		uploadButton = (ImageView)findViewById(R.id.upload_btn);
		uploadButton.setOnClickListener(mOnClickListener);
		
		// 获取当前的传输状态
		TransferStatusBean statusBean = TransferStatusService.getStatusBean(2);
		if (statusBean != null) {
			updateTransferStatus(statusBean);
		}

		uploadButton.getViewTreeObserver().addOnGlobalLayoutListener(new CorpCloudFileUploadButtonLayoutListener(this));
	}
	
	/**
	 * 设置内容区域
	 * @param res
	 */
	private void attachFragment(int res){
		FragmentManager fm = getSupportFragmentManager();
		String tag = getFragmentTag();

		boolean addNew = false;
        // After recreation the FragmentManager has restored the fragment under the same tag, so it
        // is reused instead of adding a second copy.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            addNew = true;
            fragment = new CloudFileFragment2();
            
            Bundle b = new Bundle();
            b.putSerializable("folder", folder);
    		b.putSerializable("request_param", requestParam);
    		b.putLong("operRole", operRole);
            
            fragment.setArguments(b);
        }
        
        contentFragment = (CloudFileFragment2) fragment;

		//同步路径的监听器
		PathStack stack = contentFragment.getPathStack();
		if(stack != null) {
			// Listeners are attached whether the fragment is new or reused; only the add
			// transaction below depends on addNew.
			stack.addListener(new CorpCloudFileSyncListener(this));
		}
		
		// 添加面板模式的监听器
		contentFragment.addModeObserver(new CorpCloudFileModeChangeListener(this));
		//添加列表滚动的监听器
		contentFragment.addScrollListener(new CorpCloudFileProgressListener(this));

		if (addNew) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(res, contentFragment, tag);
			ft.commit();
		}
	}

	/**
	 * 获取当前的工具条
	 * @return
	 */
	private ViewFactory getToolbarProvider() {
		// Null until attachFragment has set contentFragment, so callers skip the toolbar view in
		// that case.
		return contentFragment != null ? contentFragment.getPresenter() : null;
	}
	
	/**
	 * 切换顶部菜单样式
	 * @param mode
	 */
	final void switchTopMode(Mode mode) {
		View v = null;
		ViewFactory factory = getToolbarProvider();
		if (factory != null) {
			v = factory.createItemView(getLayoutInflater(), titleBar.rootContainer);
		}

		switch (mode) {
			case EDIT:
				// 编辑模式
				if (v != null) {
					// Replaces the default menu with the presenter's item view, stretched over the
					// whole title container.
					titleBar.defaultMenu.setVisibility(View.GONE);

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					titleBar.rootContainer.addView(v, params);
				}
				break;
			case NORMAL:
				// 普通模式
				titleBar.defaultMenu.setVisibility(View.VISIBLE);
				if (v != null) {
					titleBar.rootContainer.removeView(v);
				}
				break;
		}
	}

	/**
	 * 切换底部菜单样式
	 * @param mode
	 */
	 final void switchFooterMode(Mode mode) {
		View view = null;
		ViewFactory factory = getToolbarProvider();
		if (factory != null) {
			view = factory.createEmptyView(getLayoutInflater(), mFooterContainer);
		}

		// Cleared in both modes, so the footer holds at most the one view added in edit mode.
		mFooterContainer.removeAllViews();
		switch (mode) {
			case EDIT:
				// 编辑模式
				if (view != null) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					mFooterContainer.addView(view, params);
					// In edit mode the footer starts hidden along with the upload button;
					// hideBottomMenu shows it when a true eventbus_bottom_toolbar_visible event
					// arrives.
					mFooterContainer.setVisibility(View.GONE);
					uploadButton.setVisibility(View.GONE);
				}
				break;
			case NORMAL:
				// 普通模式
				mFooterContainer.setVisibility(View.GONE);
				// Uses the newest uploadRights entry, i.e. the folder currently shown; e.g. [true,
				// false] keeps the button hidden.
				if(uploadRights.get(uploadRights.size() - 1)){
					uploadButton.setVisibility(View.VISIBLE);
				}else {
					uploadButton.setVisibility(View.GONE);
				}
				// This activity's own hideBottomMenu subscribes to this tag, so the event hides
				// the footer here as well.
				EventBus.getDefault().post(false, "eventbus_bottom_toolbar_visible");
				break;
		}
	}
	
	/**
	 * 更新下级菜单
	 */
	final void refreshSubToolbar() {
		// Starts from an empty, hidden frame, so the frame becomes visible only when the presenter
		// supplies a header view.
		titleBar.rightFrame.removeAllViews();
		titleBar.rightFrame.setVisibility(View.GONE);

		ViewFactory factory = contentFragment.getPresenter();
		View view = factory != null ? factory.createHeaderView(getLayoutInflater(), titleBar.rightFrame) : null;
		if (view != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			titleBar.rightFrame.addView(view, params);
			titleBar.rightFrame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置标题样式
	 * @param text
	 */
	final void setTitleText(String text) {
		titleBar.h_title.setText(text);
	}
		
	private String getFragmentTag() {
        // Joins the class name with the container's integer id, giving a tag that stays the same
        // across recreation.
        return getClass().getSimpleName() + R.id.content_container;
    }

	//拦截所有点击事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			if (id == R.id.head_left_rlyt) {
				// 返回
				back();
			} else if (id == R.id.upload_btn) {
				// 上传
				showUploadMenu();
			}
		}
	};
	
	/**
	 * 返回按钮
	 */
	final void back() {
		// handleBackPress returning true means the fragment consumed the press, so the activity
		// stays open.
		if (contentFragment == null || !contentFragment.handleBackPress()) {
			// fragment没有处理这个返回事件，则由activity自己处理
            if (isLastActivity()) {
            	// When isLastActivity reports true, the main page is started before finishing, so
            	// the task is not left empty.
            	startActivity(new Intent(this, MainPageActivity.class));
            }
            
            finish();
        }
	}

	final int[] getTransferLocation() {
		int[] location = new int[2];
		// Fills location with the transfer layout's screen x at index 0 and y at index 1.
		titleBar.transferLayout.getLocationOnScreen(location);

		return location;
	}

	/**
	 * 显示上传打开框
	 */
	final void showUploadMenu() {
		//上传参数
		PathStack pathStack = contentFragment.getPathStack();
		AlbumFileParams params = new AlbumFileParams();
		// The upload target is the folder on top of the fragment's path stack, not the folder from
		// the intent.
		params.folderId = pathStack.peekId();
		params.folderName = pathStack.peekName();
		Logger2.write2File(getClass().getName(), "showUploadMenu, folderId:" + params.folderId + ", name:" + params.folderName, Logger2.LOG_FILE);
		params.folderPath = pathStack.buildPath(false);
		params.extraParams = requestParam.extraParams;
		
		// Root folder fields are set for corp and co-share spaces only; for any other space they
		// stay unset.
		if (requestParam.extraParams.isCorpSpace()) {
			params.rootFolderId = CorpManager.getInstance().getCorpFolderId();
			params.rootFolderName = CorpManager.getInstance().getCorpName();
		} else if (requestParam.extraParams.isCoshareSpace()) {
			params.rootFolderId = requestParam.fileId;
			params.rootFolderName = requestParam.ownerName;
		}
		
		params.uploadType = 1;
		// hideUploadMenu compares posted strings against this same full class name.
		params.fromTag = getClass().getName();

		uploadMenu.showUploadFragment(params, R.id.upload_content_frame);
	}
	
	@Subscriber(tag = "hideUploadMenu")
	public void hideUploadMenu(String simpleName) {
		// Only events carrying this activity's full class name close the menu, so menus opened by
		// other screens are untouched.
		if (getClass().getName().equals(simpleName)) {
			uploadMenu.hideAllFragments();
		}
	}
	
	@Subscriber(tag = "confirmUpload")
	public void confirmUpload(String simpleName) {
	}

	/**
	 * 开始上传动画
	 */
	final void playUploadAnimation() {
		// Skips the animation once finish has been requested.
		if (isFinishing()) {
			return;
		}

		int[] location = getTransferLocation();
		final int startX = location[0];
		final int startY = location[1];
		// The pivot sits 10% of the screen width right of the transfer layout, and stopY halves
		// startY with integer division; e.g. startY 101 gives 101 - 50 = 51.
		final int pivotX = (int) (startX + AppGlobals.screenWidth * 0.1D);
		final int stopY = startY - startY / 2;
		
		// 缩小
		ScaleAnimation animation = new ScaleAnimation(1.0F, 0.05F, 1.0F, 0.4F, Animation.ABSOLUTE, pivotX,
				Animation.ABSOLUTE, stopY);
		// Shrinks to 5% width and 40% height over 500 ms; fillAfter keeps the shrunken frame after
		// it ends.
		animation.setDuration(500L);
		animation.setFillAfter(true);
		animation.setAnimationListener(new UploadAnimationListener(this));

		animatedView.startAnimation(animation);
	}

	@Override
	public void onBackPressed() {
		// While the upload menu is showing, back goes to the menu instead of navigating folders or
		// closing.
		if (uploadMenu.hasVisibleFragment()) {
			uploadMenu.refreshVisibleFragments();
		} else {
			back();
		}
	}

	//刷新拦截
	final void resetTouchState() {
		if (uploadButtonOriginalY > 0) {
		}
	}
	
	/**
	 * 传输状态广播
	 */
	private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			TransferStatusBean statusBean = (TransferStatusBean) intent.getSerializableExtra("transferStatus");
			if (statusBean == null) {
				return;
			}
			
			updateTransferStatus(statusBean);
		}
	};

	/**
	 * 更新传输状态
	 * @param statusBean
	 */
	final void updateTransferStatus(TransferStatusBean statusBean) {
		titleBar.showTransferStatus(statusBean);
	}

	/**
	 *  注册传输状态接收器
	 */
	private void registerTransferReceiver() {
		final IntentFilter transferFilter = new IntentFilter();
		transferFilter.addAction("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS");
		transferFilter.setPriority(0x3E8);

		// Local broadcasts reach only receivers in this app process; onDestroy unregisters.
		LocalBroadcastManager.getInstance(this).registerReceiver(transferReceiver, transferFilter);
	}
	
	/**
	 *  反注册传输状态接收器
	 */
	private void unregisterTransferReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(transferReceiver);
	}

	/**
	 * 跳转到其他界面返回后的动作
	 * @param data
	 */
	@Subscriber
	public void onMainThread(Bundle data) {
		if (isFinishing()) { // 如果当前 Activity 已经为 finishing 的状态，不处理其他请求
			return;
		}

		// A bundle without requestCode reads as 0 and is ignored; only code 104 with exit true
		// closes this screen.
		int requestCode = data.getInt("requestCode");
		if (requestCode == 104) {
			if (data.getBoolean("exit")) {
				finish();
			}
		}

	}

	/**
	 * 监听上传,更改UI
	 * @param canUpload
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "eventbus_can_upload_rights")
	public void onCanUpload(boolean canUpload) {
		if (canUpload) {
			uploadButton.setVisibility(View.VISIBLE);
		} else {
			uploadButton.setVisibility(View.GONE);
		}
		// Each permission event pushes one entry, one per folder entered; onFragmentBack pops it
		// again.
		uploadRights.add(canUpload);
	}

	/**
	 * Stack of upload rights, one per folder level, with the newest entry for the folder currently
	 * shown.
	 */
	private List<Boolean> uploadRights = new ArrayList<Boolean>();
	/**
	 * 监听返回,更改UI
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "eventbus_can_upload_rights_onback")
	public void onFragmentBack(boolean b) {
		// The root entry is never popped; e.g. [true, false] shows the button for true and shrinks
		// to [true], while a lone [true] is left as is.
		if (uploadRights.size() >= 2) {
			if (uploadRights.get(uploadRights.size() - 2)) {
				uploadButton.setVisibility(View.VISIBLE);
			} else {
				uploadButton.setVisibility(View.GONE);
			}
			uploadRights.remove(uploadRights.size() - 1);
		}
	}

	@Subscriber(tag = "eventbus_bottom_toolbar_visible")
	public void hideBottomMenu(boolean isSelected) {
		if (isSelected) {
			mFooterContainer.setVisibility(View.VISIBLE);
		} else {
			mFooterContainer.setVisibility(View.GONE);
		}
	}
	
}
