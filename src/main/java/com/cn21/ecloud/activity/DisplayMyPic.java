/*
 * Shows a swipeable viewer over a list of cloud images, with a top bar (name, page number, back)
 * and a bottom bar of download, save, original and delete actions. The list comes from an
 * application-wide extra store, or from the saved bundle on recreation, and is padded with an
 * empty File at each end, so pager positions 1..n hold the real images. showBars and hideBars
 * animate the background, slide both bars, switch fullscreen and pass a mode to the adapter.
 * Deletion runs as a DeleteTask that broadcasts the deleted id and rebuilds the pager. back()
 * returns dataChanged and needRefresh to the caller.
 */
package com.cn21.ecloud.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.PhotoPagerAdapter;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.photoView.PhotoViewPager;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class DisplayMyPic extends BaseActivity {
    protected FileManageService fileManageService;
    TextSwitcher nameSwitcher;
    ViewPager viewPager;
    LinearLayout topBar;
    LinearLayout bottomBar;
    /**
     * Padded list: index 0 and the last index hold the same empty placeholder File, and real
     * images sit between them.
     */
    List<File> imageList;
    File currentFile;
    /**
     * Pager position inside the padded list, so 1 is the first real image; it also serves as the
     * 1-based page number shown to the user.
     */
    int currentIndex;
    /**
     * Compared with currentIndex by updateNameAnimation to choose the slide direction of the name
     * text.
     */
    int previousIndex;
    /**
     * Guards showBars and hideBars so each runs its animations only when the state actually
     * changes.
     */
    boolean barsVisible;
    private String target;
    private TextView pageNumberView;
    private PhotoPagerAdapter pagerAdapter;
    private PhotoPagerAdapter.OnExitListener pagerCallback;
    private SpaceInfo spaceToken;
    /**
     * Set after a successful delete and reported to the caller through back() as "data_change".
     */
    private boolean dataChanged;
    private boolean bottomMenuDisabled;
    /**
     * Set when request 101 returns RESULT_OK; back() reports it as "needRefresh".
     */
    private boolean needRefresh;
    /**
     * 1 when the network type code is 3, otherwise 2; handed to every PhotoPagerAdapter built
     * here.
     */
    private int displayMode;
    private View deleteButton;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnClickListener clickListener;
    private final String TAG = "DisplayMyPic";

    /**
     * Listener objects are created once here and shared by all the views wired in initViews.
     */
    public DisplayMyPic() {
        imageList = null;
        pagerAdapter = null;
        pagerCallback = null;
        currentFile = null;
        currentIndex = 0;
        previousIndex = 0;
        barsVisible = false;
        bottomMenuDisabled = false;
        spaceToken = null;
        needRefresh = false;
        displayMode = 2;
        pageChangeListener = new PicPageChangeListener(this);
        clickListener = new PicOptionsClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypic);
        // Must run before initViews, because the adapter built there captures displayMode when it
        // is constructed.
        initDisplayMode();
        CommonUtils.recordUserAction("previewPhoto", null);
        // Must precede initViews: the pager only gets an adapter when this step has filled
        // imageList, and the adapter also takes spaceToken.
        loadIntentData(savedInstanceState);
        initViews();
        // Created after loadIntentData so it receives the resolved spaceToken, which is never null
        // at this point.
        fileManageService = new FileOperationAgent(getSerialExecutor(), getRequestManager(), spaceToken);
    }

    private void initDisplayMode() {
        if (NetworkUtils.getNetworkTypeCode(this) == 3) {
            displayMode = 1;
        } else {
            displayMode = 2;
        }
    }

    private void initViews() {
        viewPager = (PhotoViewPager) findViewById(R.id.viewpager_display_content);
        viewPager.setOnPageChangeListener(pageChangeListener);

        findViewById(R.id.back).setOnClickListener(clickListener);
        topBar = (LinearLayout) findViewById(R.id.photo_look_topbar);
        bottomBar = (LinearLayout) findViewById(R.id.corp_bottom_bar);
        deleteButton = findViewById(R.id.layout_corp_delete_pic);

        findViewById(R.id.layout_corp_pic_download).setOnClickListener(clickListener);
        findViewById(R.id.layout_corp_save_pic).setOnClickListener(clickListener);
        findViewById(R.id.layout_corp_original).setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        nameSwitcher = (TextSwitcher) findViewById(R.id.photo_name_text_switcher);
        nameSwitcher.setFactory(new NameViewFactory());
        pageNumberView = (TextView) findViewById(R.id.photo_number);
        pagerCallback = new PicActionCallback(this);
        // With no images the pager stays without an adapter, bars are not shown and later adapter
        // calls are skipped by their null checks.
        if (imageList != null && !imageList.isEmpty()) {
            if (pagerAdapter == null)
                pagerAdapter = new PhotoPagerAdapter(this, imageList, displayMode, spaceToken);
            pagerAdapter.setExitListener(pagerCallback);
            viewPager.setAdapter(pagerAdapter);
            // currentIndex already includes the padding offset, e.g. activeImageIndex 0 selects
            // pager item 1.
            viewPager.setCurrentItem(currentIndex);
            // No slide animation for the first name shown.
            updatePageInfo(false);
            // barsVisible starts false, so this call always shows the bars on first display.
            showBars();
            pagerAdapter.setActionViews(findViewById(R.id.layout_corp_save_pic), findViewById(R.id.layout_corp_pic_download), findViewById(R.id.layout_corp_delete_pic));
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit, leaving the window's other flags untouched.
     */
    private void setFullScreen(boolean full) {
        if (full) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }

    private void loadIntentData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Key under which the caller parked the image list in the Application object; only the key
        // travels in the intent.
        String imageListKey = intent.getStringExtra("imageListKey");
        int activeImageIndex = intent.getIntExtra("activeImageIndex", 0);
        target = intent.getStringExtra("target");
        bottomMenuDisabled = intent.getBooleanExtra("isBottomMenuDisable", false);
        spaceToken = (SpaceInfo) intent.getSerializableExtra("platformSpaceToken");
        // A default SpaceInfo lets later code such as saveToPersonalCloud call spaceToken methods
        // without a null check.
        if (spaceToken == null) {
            spaceToken = new SpaceInfo();
        }
        Logger2.d(TAG, "third application target is " + target);
        // When the application store yields nothing and a bundle exists (recreated activity), the
        // list saved by onSaveInstanceState is used.
        List<File> incomingImageList = (List<File>) ((ApplicationEx) getApplication()).removeExtra(imageListKey);
        if (incomingImageList == null && savedInstanceState != null) {
            incomingImageList = savedInstanceState.getParcelableArrayList("savedImageList");
        }

        // Example: incoming [A,B,C] with activeImageIndex 1 gives imageList [P,A,B,C,P],
        // currentIndex 2 and currentFile B. activeImageIndex must lie within the incoming list or
        // get throws.
        if (incomingImageList != null && !incomingImageList.isEmpty()) {
            // an empty entry pads each end of the list
            imageList = new ArrayList<File>();
            File placeholder = new File();
            imageList.add(placeholder);
            imageList.addAll(incomingImageList);
            imageList.add(placeholder);
            currentFile = imageList.get(activeImageIndex + 1);
            currentIndex = activeImageIndex + 1;
            previousIndex = currentIndex;
        }
    }

    /**
     * Confirm and cancel listeners each receive the dialog so they can act on it.
     */
    final void showDeleteConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除", null);
        dialog.setConfirmButton(null, new DeleteConfirmClickListener2(this, dialog));
        dialog.setCancelButton(null, new CancelDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The whole imageList is passed along with the file, and the callback is bound to that file.
     */
    final void transferFile(File file) {
        new FileRenameProcess(this, new RenamePicCallback(this, file), spaceToken).renameImage(file, imageList);
    }

    /**
     * The message carries the destination path text from resources; the confirm listener receives
     * the file and the dialog.
     */
    final void showSaveAsDialog(File file) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否转存", getResources().getString(R.string.saveAs_dest_path));
        dialog.setConfirmButton(null, new DeletePicConfirmClickListener(this, file, dialog));
        dialog.setCancelButton(null, new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Corp spaces also record an analytics event; the single file is wrapped in a FileList because
     * saveFiles takes a list, and SaveFileTask receives the outcome.
     */
    final void saveToPersonalCloud(File file) {
        if (spaceToken.isCorpSpace()) {
            CommonUtils.trackCustomEvent("corp_saveFileToPersonalCloud", null);
            CommonUtils.recordUserAction("corp_saveFileToPersonalCloud", null);
        }
        FileList copyList = new FileList();
        copyList._fileList.add(file);
        fileManageService.saveFiles(copyList, null, new SaveFileTask(this));
    }

    /**
     * Chooses the message in order: network exceptions first, then ECloudResponseException reason
     * codes, else the default text. Example: reason 62 gives the over-limit-count string, reason 2
     * the already-exists string.
     */
    void showSaveAsError(Exception e) {
        String msg = "转存失败";
        if (NetworkUtils.isNetworkException(e)) {
            msg = getString(R.string.network_exception);
        } else if (e != null && e instanceof ECloudResponseException) {
            Integer reason = ((ECloudResponseException) e).getReason();
            if (reason == 44 || reason == 14) {
                msg = "权限不足，操作中断";
            } else if (reason == 2) {
                msg = getString(R.string.saveAs_result_alreadyErrorMessage);
            } else if (reason == 3) {
                msg = getString(R.string.saveAs_result_fileNotFoundErrorMessage);
            } else if (reason == 49) {
                msg = "批量操作失败";
            } else if (reason == 59 || reason == 60
                    || reason == 63) {
                msg = getString(R.string.saveAs_result_infoSecurityErrorMessage);
            } else if (reason == 62) {
                msg = getString(R.string.saveAs_result_overLimitedNumErrorMessage);
            } else if (reason == 61) {
                msg = getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
            } else {
                msg = CommonUtils.getUnknownServerErrorMessage();
            }
        }
        // Unknown server errors get a modal confirm dialog; every other message is shown as a
        // short custom dialog.
        if (CommonUtils.isUnknownServerError(msg)) {
            CommonUtils.showConfirmDialog(this, "转存文件失败", "服务器开小差了，转存文件失败");
        } else {
            CommonUtils.showCustomDialog(this, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The save directory depends on the file type; the downloader takes a one-item list and
     * reports progress to PicStateListener.
     */
    final void saveCurrentFile() {
        String savePath = StorageManager2.getInstance().getSavePath(currentFile._type);
        List<File> fileList = new ArrayList<File>();
        fileList.add(currentFile);
        FileDownloader2.create().addDownloadTasks(this, fileList,
                savePath, spaceToken, new PicStateListener(this), false);
    }

    /**
     * Runs on the activity's serial executor and is also handed to addRequest.
     */
    final void deleteCurrentPic() {
        DeleteTask task = new DeleteTask(this, spaceToken);
        task.execute(getSerialExecutor());
        addRequest(task);
    }

    /**
     * Asks the adapter to load the image again into the current page view for the current
     * position.
     */
    final void showPicMenu() {
        if (pagerAdapter != null && currentFile != null) {
            View view = pagerAdapter.getCurrentView();
            pagerAdapter.loadImage(view, currentIndex, currentFile);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key goes through back() so the result intent is set before the activity leaves;
        // returning true stops the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }else{
            return super.onKeyDown(keyCode,  event);
        }
    }

    /**
     * setResult must come before onBackPressed, because the result has to be in place before the
     * activity finishes.
     */
    final void back() {
        Intent data = new Intent();
        data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        data.putExtra("data_change", dataChanged);
        data.putExtra("needRefresh", needRefresh);
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageList = null;
    }

    /**
     * Animates the container background from black to white over 200 ms, slides both bars in and
     * leaves fullscreen.
     */
    final void showBars() {
        if (!barsVisible) {
            ObjectAnimator annula = ObjectAnimator.ofInt(
                    findViewById(R.id.photo_container), "backgroundColor", Color.BLACK, Color.WHITE);
            annula.setDuration(200);
            annula.setInterpolator(new DecelerateInterpolator());
            // ofInt alone would interpolate the colours as plain integers; ArgbEvaluator blends
            // each channel so the fade passes through greys.
            annula.setEvaluator(new ArgbEvaluator());
            annula.start();
            slideTopBarIn();
            slideBottomBarIn();
            setFullScreen(false);
            barsVisible = true;
        }
    }

    /**
     * Mirror of showBars: white to black, bars slide out, and the window enters fullscreen.
     */
    final void hideBars() {
        if (barsVisible) {
            ObjectAnimator annula = ObjectAnimator.ofInt(
                    findViewById(R.id.photo_container), "backgroundColor", Color.WHITE, Color.BLACK);
            annula.setDuration(200);
            annula.setInterpolator(new DecelerateInterpolator());
            annula.setEvaluator(new ArgbEvaluator());
            annula.start();
            slideBottomBarOut();
            slideTopBarOut();
            setFullScreen(true);
            barsVisible = false;
        }
    }

    /**
     * Slides the top bar from one bar height above its place down to its place; fill-after keeps
     * the final position, and the adapter is set to mode 2.
     */
    private void slideTopBarIn() {
        topBar.setVisibility(View.VISIBLE);
        TranslateAnimation down = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        down.setDuration(200);
        down.setFillAfter(true);
        topBar.startAnimation(down);
        setAdapterMode(2);
    }

    /**
     * Slides the bar up by its own height; visibility is not changed here, fill-after keeps it off
     * the top, and the adapter is set to mode 1.
     */
    private void slideTopBarOut() {
        TranslateAnimation up = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        up.setDuration(200);
        up.setFillAfter(true);
        up.setAnimationListener(new ToolbarHideAnimationListener(this));
        topBar.startAnimation(up);
        setAdapterMode(1);
    }

    /**
     * When the bottom menu is disabled the bar is just hidden with no animation; otherwise the
     * delete button is re-enabled each time the bar slides in over 300 ms.
     */
    private void slideBottomBarIn() {
        if (bottomMenuDisabled) {
            bottomBar.setVisibility(View.GONE);
        } else {
            deleteButton.setEnabled(true);
            bottomBar.setVisibility(View.VISIBLE);
            TranslateAnimation up = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                    1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
            up.setDuration(300);
            up.setFillAfter(true);
            bottomBar.startAnimation(up);
        }
    }

    /**
     * Slides the bottom bar down by its own height; BottomHideAnimationListener receives the
     * animation events.
     */
    private void slideBottomBarOut() {
        TranslateAnimation down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        down.setDuration(300);
        down.setFillAfter(true);
        down.setAnimationListener(new BottomHideAnimationListener(this));
        bottomBar.startAnimation(down);
    }

    /**
     * size minus 2 is the count of real images. Example: [P,A,B,C,P] with currentIndex 2 shows
     * "2/3"; a list of only placeholders shows empty text.
     */
    final void updatePageInfo(boolean animate) {
        String index = "";
        if (imageList != null && imageList.size() - 2 > 0) {
            index = currentIndex + "/" + (imageList.size() - 2);
        }
        pageNumberView.setText(index);

        // A null name leaves the previous text in place.
        if (currentFile != null && currentFile._name != null) {
            if (animate) {
                updateNameAnimation();
            } else {
                // Clearing both animations makes the switcher change text instantly.
                nameSwitcher.setInAnimation(null);
                nameSwitcher.setOutAnimation(null);
            }
            nameSwitcher.setText(currentFile._name);
        }
    }

    /**
     * Moving to a lower position slides the new name in from the left, a higher one from the
     * right; an unchanged position gets no animation.
     */
    private void updateNameAnimation() {
        if (previousIndex > currentIndex) {
            nameSwitcher.setInAnimation(this, R.anim.picture_name_slide_in_left);
            nameSwitcher.setOutAnimation(this, R.anim.picture_name_slide_out_right);
        } else if (previousIndex < currentIndex) {
            nameSwitcher.setInAnimation(this, R.anim.picture_name_slide_in_right);
            nameSwitcher.setOutAnimation(this, R.anim.picture_name_slide_out_left);
        } else {
            nameSwitcher.setInAnimation(null);
            nameSwitcher.setOutAnimation(null);
        }
    }

    /**
     * Example: currentIndex 2 is saved as 1, and loadIntentData adds 1 back to restore position 2.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The position is written back into the intent because loadIntentData reads
        // activeImageIndex from the intent, not from the bundle, when the activity is recreated.
        // It is the index in the saved list, which has no leading padding entry.
        getIntent().putExtra("activeImageIndex", currentIndex - 1);
        // Only the real images are saved. loadIntentData adds the padding entries again.
        ArrayList<File> savedList = null;
        // For [P,A,B,C,P], subList(1, 4) saves [A,B,C]; a list of size 2 saves an empty list,
        // which loadIntentData ignores on restore.
        if (imageList != null && imageList.size() >= 2) {
            savedList = new ArrayList<File>(imageList.subList(1, imageList.size() - 1));
        }
        outState.putParcelableArrayList("savedImageList", savedList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // When isLastActivity is true, MainPageActivity is started before the normal back handling
        // finishes this screen.
        if (isLastActivity()) {
            startActivity(new Intent(this, MainPageActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK marks the caller for refresh.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            needRefresh = true;
        }
    }

    /**
     * No-op when no adapter was built because no images arrived.
     */
    private void setAdapterMode(int mode) {
        if (pagerAdapter != null) {
            pagerAdapter.setNetworkState(mode);
        }
    }

    /**
     * TextSwitcher calls makeView for each of its two child views; both are inflated from the same
     * layout.
     */
    class NameViewFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            View v = getLayoutInflater().inflate(R.layout.picture_display_name_style, null);
            return v;
        }

    }

    /**
     * Deletes the current file on the server in the background, with a cancellable loading dialog
     * while it runs.
     */
    class DeleteTask extends BaseAsyncTask<Void, Void, Boolean> {
        private LoadingDialog progressDialog;
        private Exception lastException;
        private SpaceInfo spaceInfo;

        public DeleteTask(BaseActivity activity, SpaceInfo spaceInfo) {
            super(activity);
            this.spaceInfo = spaceInfo;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(DisplayMyPic.this);
            progressDialog.setMessage("删除中...");
            // Cancelling the loading dialog cancels this task.
            progressDialog.setOnCancelListener(new CancelTaskOnCancelListener(this));
            progressDialog.show();
        }

        /**
         * Besides the base cancel, aborts the service call if ensureServiceFor has already created
         * the service.
         */
        @Override
        public void cancel() {
            super.cancel();
            if (ecloudService != null) {
                ecloudService.abortService();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                ensureServiceFor(spaceInfo);
                ecloudService.deleteFiles(java.util.Collections.singletonList(String.valueOf(currentFile._id)));
                result = true;
            } catch (Exception e) {
                lastException = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDeleteResult(result);
        }

        protected void onDeleteResult(Boolean result) {
            // Skips all UI work once the activity is finishing.
            if (DisplayMyPic.this.isFinishing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String errorMsg = null;
            if (result) {
                // The id is posted under several EventBus tags so screens subscribed to any of
                // them can drop the deleted file.
                EventBus.getDefault().post(currentFile._id, "FileSearchDelete");
                EventBus.getDefault().post(currentFile._id, "CorpFileSearchDelete");
                EventBus.getDefault().post(currentFile._id, "CloudFileFragmentFileDelete");
                EventBus.getDefault().post(currentFile._id, "StarFileFragmentDelete");
                EventBus.getDefault().post(currentFile._id, "PicFileFragmentFileDelete");
                EventBus.getDefault().post(currentFile._id, "UnknownTimePhotoFragmentDelete");
                EventBus.getDefault().post(currentFile._id, "PersonalPhotoFragmentDelete");
                EventBus.getDefault().post(currentFile._id, "GroupFileFragmentFileDelete");
                EventBus.getDefault().post(currentFile._id, "HomeCloudFileFragmentFileDelete");
                EventBus.getDefault().post(currentFile._id, "CorpCompanyFragmentFileDelete");
                EventBus.getDefault().post(currentFile._id, "CropShareFragmentFileDelete");
                dataChanged = true;
                Toast.makeText(DisplayMyPic.this, "成功删除", Toast.LENGTH_SHORT).show();
                if (imageList != null) {
                    imageList.remove(currentFile);
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
                FileCacheFacade.getInstance(DisplayMyPic.this).deleteFile(currentFile._id);

                // More than 2 entries means at least one real image remains. Example: [P,A,B,P]
                // minus A leaves [P,B,P] and the pager is rebuilt; [P,A,P] minus A leaves [P,P]
                // and back() is called.
                if (imageList != null && imageList.size() > 2) {
                    // A fresh adapter over the shortened list replaces the old one, and the exit
                    // listener is attached again.
                    pagerAdapter = new PhotoPagerAdapter(DisplayMyPic.this, imageList, displayMode, spaceInfo);
                    pagerAdapter.setExitListener(pagerCallback);
                    viewPager.setAdapter(pagerAdapter);
                    // Reselects the same position; if that call throws, the preceding position is
                    // tried instead.
                    try {
                        viewPager.setCurrentItem(currentIndex, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            viewPager.setCurrentItem(currentIndex - 1, true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    back();
                }
            } else {
                // Network exceptions first; then reasons 510, 509 and 14 mean insufficient
                // permission, and any other failure gets the generic retry message.
                if (NetworkUtils.isNetworkException(lastException)) {
                    errorMsg = getString(R.string.network_exception);
                } else {
                    if (lastException != null && lastException instanceof ECloudResponseException) {
                        int errCode = ((ECloudResponseException) lastException).getReason();
                        if (errCode == 510 || errCode == 509
                                || errCode == 14) {
                            errorMsg = "权限不足，操作中断";
                        } else {
                            errorMsg = "删除失败，请稍后再试";
                        }
                    } else {
                        errorMsg = "删除失败，请稍后再试";
                    }
                }
                Toast.makeText(DisplayMyPic.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Implements all three animation callbacks as empty methods.
     */
    class BlankAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // nothing to do
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // nothing to do
        }
    }
}
