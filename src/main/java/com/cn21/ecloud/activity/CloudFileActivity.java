/*
 * Shows one cloud folder through a CloudFileFragment2 built from intent extras. It swaps the
 * header bar, footer and upload button between the fragment's normal and edit modes. onCreate
 * reads the extras, works out the root flag and builds the views. It then attaches or reuses the
 * fragment by tag, and registers a local transfer-status receiver and EventBus. Uploads start from
 * showUploadMenu. A later "confirmUpload" event shows a transfer header over the window and
 * shrinks it away after 2 seconds. onDestroy undoes the registrations and, for the private zone,
 * records the stay time.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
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
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.SignChecker;
import com.cn21.ecloud.family.UploadTabManager;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.ui.CloudFileFragment2;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PathStack;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CloudFileActivity extends BaseActivity {

    /**
     * Passed to the fragment under the key "isShowDirectory".
     */
    boolean needChangeTitle = false;

    private boolean fromPrivateZone = false;

    /**
     * 是如何而从分享的文件列表中进来的
     */
    private int fromShareMode = 0;

    /**
     * 是不是根目页
     */
    boolean isInRootFolder;

    private Folder folder;

    /**
     * Read from the extras and passed on to the fragment; it is null when the extra is missing,
     * and initViews checks for that before reading extraParams.
     */
    FileListRequest requestParam;

    CloudFileFragment2 fileFragment;

    /**
     * 显示相关的布局
     */
    // title bar
	HeaderBar titleBar;
    // footer container
    private FrameLayout mFooterContainer;
    // 进入传输记录页面
    View transferHeader;
    // 上传按钮
    ImageView uploadButton;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_file_activity);
        //解析参数
        readIntentExtras(getIntent());
        // Must follow readIntentExtras, because the root flag and the views both depend on
        // requestParam and fromShareMode.
        initRootFolderFlag();
        initViews();

        addFileFragment(R.id.content_container);
		mHandler = new Handler();

		uploadMenu = new UploadTabManager(this);
        // savedInstanceState is null on a fresh start and holds the upload tabs after recreation.
        uploadMenu.restoreState(savedInstanceState);
		// 监听传输状态变化
		registerTransferReceiver();
		EventBus.getDefault().register(this);

		// 根目页添加隐私空间功能
		checkDailySignIn();
		// 在根目页注册通知
		registerEventBusIfRoot();
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The upload menu is written into outState before super saves the rest of the state.
		uploadMenu.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
		unregisterTransferReceiver();
		//取消注册发现更新
		unregisterEventBusIfRoot();
        if (fromPrivateZone) {
            //用户行为-个人私密空间使用
            Map<String, Object> map = new HashMap<>();
            //moduleCode
            map.put("moduleCode", "privateSpace");

            //stayTime
            map.put("stayTime", getStayDuration());

            CommonUtils.recordUserAction("firstLevelModuleUse", map);
        }
		EventBus.getDefault().unregister(this);
		// Cancels any pending hideTransferHeaderTask before the handler is dropped, so the hide
		// animation cannot run after destruction.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
    }

    /**
     * 读取参数
     *
     */
    private void readIntentExtras(Intent intent){
        if (intent != null) {
            folder = (Folder) intent.getSerializableExtra("folder");
            requestParam = (FileListRequest)intent.getSerializableExtra("request_param");
            // The extra keys are used exactly as they are spelled, including "isFromPrivateZoon".
            fromPrivateZone = intent.getBooleanExtra("isFromPrivateZoon", false);
            fromShareMode = intent.getIntExtra("from_share", 0);
            needChangeTitle = intent.getBooleanExtra("isNeedToChangeTitle", false);
        }
    }

    /**
     * 确定是否在根目页
     */
    private void initRootFolderFlag () {
        // Only the family cloud whose folderId equals AppGlobals.homeFolderId counts as the
        // root. A null requestParam means not root.
        isInRootFolder = (requestParam != null
                && requestParam.extraParams.isPersonalSpace()
                && requestParam.folderId == AppGlobals.homeFolderId);
    }

    private void initViews(){
        //标题栏
        titleBar = new HeaderBar(this);

        //设置点击监听
        titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		titleBar.h_right.setOnClickListener(mOnClickListener);

        //底部容器
        mFooterContainer = (FrameLayout)findViewById(R.id.footer_container);

		// FileActivityLayoutListener is bound to this activity and receives layout passes of the
		// header container.
		titleBar.rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new FileActivityLayoutListener(this));

		// 上传按钮监听
		uploadButton = (ImageView) findViewById(R.id.upload_btn);
		uploadButton.setOnClickListener(mOnClickListener);
		updateUploadButtonVisibility();
		// Shows the cached status for this space type straight away, before any broadcast arrives;
		// nothing is shown when the cache has no entry.
		if(requestParam != null && requestParam.extraParams != null){
			TransferStatusBean statusBean = TransferStatusService.getStatusBean(requestParam.extraParams.getSpaceType());
			if(statusBean != null){
                updateTransferStatus(statusBean);
            }
		}

		// 上传按钮布局监听
		uploadButton.getViewTreeObserver().addOnGlobalLayoutListener(new UploadButtonLayoutListener2(this));
    }

	private void updateUploadButtonVisibility() {
		// Share mode hides the button; every other mode shows it.
		if (fromShareMode != 0) {
			uploadButton.setVisibility(View.GONE);
		} else {
			uploadButton.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 添加文件列表Fragment
     */
	private void addFileFragment(int anchor){
		// After recreation, the FragmentManager has already restored the fragment under this tag,
		// so only a new fragment gets arguments and an add transaction. The listeners below are
		// attached in both cases because they wrap this activity instance.
		String tag = getFragmentTag();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		boolean created = false;
		if (fragment == null) {
			created = true;
			fragment = new CloudFileFragment2();
			Bundle args = new Bundle();
			args.putSerializable("folder", folder);
			args.putSerializable("request_param", requestParam);
			args.putBoolean("isFromPrivateZoon", fromPrivateZone);
			args.putInt("from_share", fromShareMode);
			args.putSerializable("isShowDirectory", needChangeTitle);
			fragment.setArguments(args);
		}

		fileFragment = (CloudFileFragment2) fragment;
		PathStack pathStack = fileFragment.getPathStack();
		// The path listener is added only when the fragment already has a path stack.
		if (pathStack != null) {
			pathStack.addListener(new PathSelectedCallback(this));
		}
		fileFragment.addModeObserver(new FileActivityModeListener(this));
		fileFragment.addScrollListener(new EmptyTransferListener(this));

		if(created){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(anchor, fileFragment, tag);
			transaction.commit();
		}
	}

	/**
	 * 获取Menu工厂
	 **/
	private ViewFactory getFragmentMenu(){
		return fileFragment != null ? fileFragment.getPresenter() : null;
	}

	/**
	 * 切换顶部布局
	 */
	final void switchTopMode(ModeObserver.Mode mode){
		// A fresh menu view is built from the fragment's presenter on each call. In EDIT, the
		// default menu is hidden only when the presenter supplies a view.
		View menu = null;
		ViewFactory factory = getFragmentMenu();
		if(factory != null){
			menu = factory.createItemView(getLayoutInflater(), titleBar.rootContainer);
		}

		switch (mode){
			case EDIT:
				// 切换编辑模式
				if(menu != null){
					titleBar.defaultMenu.setVisibility(View.GONE);
					LayoutParams lyp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					lyp.gravity = Gravity.CENTER_VERTICAL;
					titleBar.rootContainer.addView(menu, lyp);
				}
				break;
			case NORMAL:
				titleBar.defaultMenu.setVisibility(View.VISIBLE);
				if(menu != null){
					titleBar.rootContainer.removeView(menu);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 配置文件列表底部布局。只有在编辑模式添加底部布局
	 */
	final void switchFooterMode(ModeObserver.Mode mode){
		View menu = null;
		ViewFactory factory = getFragmentMenu();
		if(factory != null){
			menu = factory.createEmptyView(getLayoutInflater(), mFooterContainer);
		}

		// The footer is cleared on every switch, so it holds at most one menu. In EDIT with no
		// menu view, it stays empty and its visibility is unchanged.
		mFooterContainer.removeAllViews();

		switch (mode){
			case EDIT:
				if(menu != null) {
					LayoutParams lyp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					lyp.gravity = Gravity.CENTER_VERTICAL;
					mFooterContainer.addView(menu, lyp);

					mFooterContainer.setVisibility(View.VISIBLE);
					uploadButton.setVisibility(View.GONE);
				}
				break;
			case NORMAL:
				mFooterContainer.setVisibility(View.GONE);
				updateUploadButtonVisibility();
				break;
			default:
				break;
		}
	}

    /**
     * -1 means no position recorded yet; restoreUploadButtonY acts only on values above 0.
     */
    float uploadButtonY = -1.0f;
    float uploadButtonInitY = -1.0f;

    /**
     * 显示文件夹头部布局
     */
    final void showFolderHeader(){
		// The center slot stays hidden unless the presenter returns a header view.
		titleBar.centerContainer.removeAllViews();
		titleBar.centerContainer.setVisibility(View.GONE);
		ViewFactory factory = fileFragment.getPresenter();
		if(factory != null){
            View view = factory.createHeaderView(getLayoutInflater(), titleBar.centerContainer);
			if(view != null){
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
				titleBar.centerContainer.addView(view, lp);
				titleBar.centerContainer.setVisibility(View.VISIBLE);
            }
		}
    }

	final void setTitleText(String title) {
		titleBar.h_title.setText(title);
	}

    private String getFragmentTag() {
        // Concatenates the simple class name with the resource id's decimal value. The tag is the
        // same on every recreation, which is what lets addFileFragment find the restored fragment.
        return getClass().getSimpleName() + R.id.act_cloud_file_move_copy;
    }

    final void back(){
		// When the fragment consumes back, for example by moving up a folder, the activity stays.
		// Otherwise MainPageActivity is started first whenever isLastActivity reports true, and
		// the activity then finishes.
		if (fileFragment != null && fileFragment.handleBackPress()) {
			// 剩下在根目页的
		} else {
			if(isLastActivity()){
				startActivity(new Intent(this, MainPageActivity.class));
			}
			finish();
		}
    }

    /**
     * 监听
     */
    private View.OnClickListener mOnClickListener = new FileActivityClickListener(this);

	/**
	 * Returns titleBar.h_right's screen position as {x, y}.
	 */
	final int[] getUploadButtonLocation(){
		// This is the point the transfer header shrinks toward in hideTransferHeader.
		int[] location = new int[2];
		titleBar.h_right.getLocationOnScreen(location);
		return location;
	}

    final void showUploadMenu(){
        // 通过Fragment获取
        PathStack stack = fileFragment.getPathStack();

        // 处理上传
        AlbumFileParams params = new AlbumFileParams();
        // The target folder is the top of the fragment's path stack.
        params.folderId = stack.peekId();
        params.folderName = stack.peekName();
		Logger2.write2File(getClass().getName(), "showUploadMenu, folderId:" + params.folderId
				+ ", name:" + params.folderName, Logger2.LOG_LEVEL);
        params.folderPath = stack.buildPath(false);
        params.extraParams = requestParam.extraParams;
        // Family and personal spaces set rootFolderId and rootFolderName. Any other space type
        // leaves both at their defaults.
        if (requestParam.extraParams.isPersonalSpace()) {
            // 家庭空间
            params.rootFolderId = AppGlobals.homeFolderId;
            params.rootFolderName = AppGlobals.defaultFamilyName;
        } else if (requestParam.extraParams.isNoneSpace()){

            // 个人空间
            params.rootFolderId = -11L;
            params.rootFolderName = "云盘";
        }
        // fromTag is this class's name, which is the value the hideUploadMenu and confirmUpload
        // subscribers compare against, so the events raised for this upload reach this activity.
        params.uploadType = 1;
        params.fromTag = getClass().getName();

		uploadMenu.showUploadFragment(params, R.id.upload_content_frame);

    }

	@Subscriber(tag = "hideUploadMenu")
	public void hideUploadMenu(String className){
		// Events tagged for other classes are ignored, so other registered screens do not react.
		if(getClass().getName().equals(className)){
			uploadMenu.hideAllFragments();
		}
	}

	@Subscriber(tag = "confirmUpload")
	public void confirmUpload(String className){
		if(getClass().getName().equals(className)){
			showTransferHeader();
			// Removing the task first restarts the timer, so repeated confirms keep the header up
			// until 2 seconds after the last one.
			mHandler.removeCallbacks(hideTransferHeaderTask);
			mHandler.postDelayed(hideTransferHeaderTask, 2000L);
		}
	}

	/**
	 * 显示传输界面
	 */
	private void showTransferHeader() {
		// The header is inflated once and reused. It is detached from any old parent before being
		// added again, because a view that already has a parent cannot be added to another.
		if(transferHeader == null){
			transferHeader = getLayoutInflater().inflate(R.layout.transfer_header, null);
			transferHeader.findViewById(R.id.enter_transfer_rlyt).setOnClickListener(mOnClickListener);
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.head_height));
		// The top margin of one status-bar height places the header just below the status bar on
		// the decor view.
		params.topMargin = CommonUtils.getStatusBarHeight(this);
		FrameLayout decorView = (FrameLayout)getWindow().getDecorView();
		// Clears the scaled, fill-after state left by an earlier hide before the header is shown
		// again.
		transferHeader.clearAnimation();
		if(transferHeader.getParent() != null){
			((ViewGroup)transferHeader.getParent()).removeView(transferHeader);
		}
		decorView.addView(transferHeader, params);
	}

	/**
	 * 隐藏头部Header
	 */
	final void hideTransferHeader(){
		// Nothing is animated once the activity is finishing.
		if(isFinishing()){
			return;
		}
		// 在按钮点击标记的位置隐藏
		int[] location = getUploadButtonLocation();
		int tx = location[0];
		int ty = location[1];
		// The pivot is offset from h_right: x moves right by 10% of the screen width and y is
		// halved. For example, with tx=900, ty=60 and a screen width of 1080, startX=1008 and
		// startY=30.
		int startX = (int) (tx + AppGlobals.screenWidth * 0.1);
		int startY = ty - ty / 2;
		// Shrinks to 5% of the width and 40% of the height over 500 ms; fillAfter keeps it shrunk,
		// and TransferHeaderHideListener receives the animation callbacks.
		ScaleAnimation animation = new ScaleAnimation(1f, 0.05f, 1f, 0.4f, Animation.ABSOLUTE, startX, Animation.ABSOLUTE, startY);
		animation.setDuration(500L);
		animation.setFillAfter(true);
		animation.setAnimationListener(new TransferHeaderHideListener(this));
		transferHeader.startAnimation(animation);
	}

    final void restoreUploadButtonY() {
        // Animates back only once a position above 0 has been recorded, over 200 ms.
        if (uploadButtonY > 0) {
            ViewPropertyAnimator.animate(uploadButton).setDuration(200).y(uploadButtonY);
        }
    }

	void updateTransferStatus(TransferStatusBean status){
		titleBar.showTransferStatus(status);
	}

	private BroadcastReceiver transferStatusReceiver = new TransferStatusReceiver2(this);

	/**
	 * 注册传输接收
	 */
	private void registerTransferReceiver(){
		IntentFilter filter = new IntentFilter();
		// Listens on the local broadcast manager for transfer-status updates;
		// TransferStatusReceiver2 is bound to this activity.
		filter.addAction("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS");
		filter.setPriority(1000);
		LocalBroadcastManager.getInstance(this).registerReceiver(transferStatusReceiver, filter);
	}

	/**
	 * 取消传输接收
	 */
	private void unregisterTransferReceiver(){
		LocalBroadcastManager.getInstance(this).unregisterReceiver(transferStatusReceiver);
	}


	private Runnable hideTransferHeaderTask = new Runnable() {
		@Override
		public void run() {
			hideTransferHeader();
		}
	};


	// 上传菜单
	private UploadTabManager uploadMenu;

	private Handler mHandler;




    /**
     * At the root folder, runs the family cloud's daily sign-in unless it already ran today.
     */
    private void checkDailySignIn() {
        // Runs only at the root folder, as computed by initRootFolderFlag.
        if (isInRootFolder) {
            SignChecker signChecker = new SignChecker(this);
            signChecker.checkSign();
        }
    }

    /**
     * 根目页才订阅通知
     */
    private void registerEventBusIfRoot () {
        if (isInRootFolder) {
			//注册更新
			EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBusIfRoot() {
		if (isInRootFolder) {
			//取消注册发现更新
			EventBus.getDefault().unregister(this);
		}
	}
    /**
     * 通知退出
     */
    @Subscriber()
    public void onMainThread(Bundle bundle) {
        // The do/while(false) runs once and exists only to allow early returns. Only event code
        // 104 with exit set to true finishes the activity; every other code is ignored.
        do {
            if (isFinishing()) {
                return;
            }

            int eventCode = bundle.getInt("requestCode");
            // 退出
            if (eventCode == 104) {
                boolean isExit = bundle.getBoolean("exit");
                if (isExit) {
                    finish();
                }
                return;
            }
        } while (false);

    }

    @Override
    public void onBackPressed() {

        // While an upload fragment is visible, back refreshes the upload fragments instead of
        // leaving the folder.
        if (uploadMenu.hasVisibleFragment()) {
            uploadMenu.refreshVisibleFragments();
        } else {
            back();
        }
    }
}
