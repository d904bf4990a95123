package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.FamilyGuide;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.bean.ShareItem;
import com.cn21.ecloud.bean.SharedOptions;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.contactselect.impl.ContactListWorker;
import com.cn21.ecloud.common.contactselect.impl.ContactSource;
import com.cn21.ecloud.family.FamilyLoginManager;
import com.cn21.ecloud.family.FamilyManager;
import com.cn21.ecloud.family.QqShareHelper;
import com.cn21.ecloud.family.ShareManager;
import com.cn21.ecloud.family.WeiboShareHelper;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.MessageConfigHolder;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.family.netapi.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Share panel for one file or folder, passed as the "shareFile" extra. It offers the WeChat,
 * YiXin, QQ and Weibo targets, e-mail, a private link, cloud play, the activities, the link's QR
 * code, groups, a copied link, contact and phone-number shares and a family-cloud share. The
 * contact mode swaps the panel for the phone's contact list.
 */
public class ShareEntryActivity extends BaseActivity {

    /**
     * Answer of the microblog text dialog.
     */
    public interface ShareEntryListener {
        void onConfirm(String text);

        void onCancel();
    }

    /**
     * Listener handed through the microblog share path.
     */
    public interface ShareListener extends ShareEntryListener {
    }

    FolderOrFile shareFile;
    long shareFileId;
    String shareFileName;

    ShareManager shareHandler;
    WeiboShareHelper weiboShareHelper;
    ContactSource contactSource;
    View mLoadingView;

    private View sharePanel;
    private View contactLayout;
    private ListView contactListView;
    private ImageView familyGuideView;
    private ContactListWorker contactListWorker;
    private BaseAdapterWrapper contactAdapter;
    private boolean contactMode = false;
    private LoadContactsTask loadContactsTask;

    private ShareResultReceiver shareResultReceiver = new ShareResultReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_entry);

        Intent intent = getIntent();
        shareFile = (FolderOrFile) intent.getSerializableExtra("shareFile");
        shareFileId = intent.getLongExtra("shareFileId", -1);
        shareFileName = intent.getStringExtra("shareFileName");
        // Nothing to share without the file.
        if (shareFile == null) {
            finish();
            return;
        }
        if (shareFileId == -1) {
            shareFileId = shareFile.getFileId();
        }

        shareHandler = new ShareManager(this);
        contactSource = ContactSource.getInstance();
        initViews();
        updateFamilyGuide(MessageConfigHolder.getInstance().getFamilyGuide(), true);

        // WeChat and YiXin report their share results as local broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn21.ecloud.ACTION_WX_RESULT");
        filter.addAction("com.cn21.ecloud.ACTION_YX_RESULT");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareResultReceiver, filter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareResultReceiver);
        if (loadContactsTask != null) {
            loadContactsTask.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        sharePanel = findViewById(R.id.share_entry_panel);
        contactLayout = findViewById(R.id.share_entry_contact_layout);
        contactListView = (ListView) findViewById(R.id.share_entry_contact_list);
        mLoadingView = findViewById(R.id.share_entry_loading);
        familyGuideView = (ImageView) findViewById(R.id.share_entry_family_guide);

        findViewById(R.id.share_entry_bg).setOnClickListener(new ShareEntryCloseListener(this));
        findViewById(R.id.share_entry_cancel).setOnClickListener(new ShareEntryActionListenerOne(this));
        findViewById(R.id.share_entry_link).setOnClickListener(new ShareEntryFirstButtonListener(this));
        findViewById(R.id.share_entry_contacts).setOnClickListener(new ShareEntrySecondButtonListener(this));
        findViewById(R.id.share_entry_phone).setOnClickListener(new ShareEntryThirdButtonListener(this));
        findViewById(R.id.share_entry_family).setOnClickListener(new ShareEntryFourthButtonListener(this));
        findViewById(R.id.share_entry_contact_back).setOnClickListener(new ShareEntryToggleOffClickListener(this));
        findViewById(R.id.share_entry_contact_send).setOnClickListener(new ShareEntryButtonListener(this));

        LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.share_entry_items);
        for (ShareItem item : buildShareItems()) {
            addEntry(itemsLayout, item.getIconResId(), item.getName(), new ShareItemClickListenerOne(this, item));
        }
        // Four entries a row: the other targets, then the QR code and the groups.
        List<ShareItem> moreItems = buildMoreItems();
        LinearLayout rowTwo = (LinearLayout) findViewById(R.id.share_entry_items_two);
        LinearLayout rowThree = (LinearLayout) findViewById(R.id.share_entry_items_three);
        for (int i = 0; i < moreItems.size(); i++) {
            ShareItem item = moreItems.get(i);
            addEntry(i < 4 ? rowTwo : rowThree, item.getIconResId(), item.getName(), new ShareItemClickListenerTwo(this, item));
        }
        addEntry(rowThree, R.drawable.share_entry_qrcode, "二维码", new ShareScreenClickListener(this, ShareFileQrcodeActivity.class));
        addEntry(rowThree, R.drawable.share_entry_group, "群空间", new ShareScreenClickListener(this, ShareFileWithGroupActivity.class));
    }

    private void addEntry(LinearLayout row, int iconResId, String name, View.OnClickListener listener) {
        ViewGroup itemView = (ViewGroup) View.inflate(this, R.layout.share_group_item, null);
        row.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ((ImageView) itemView.findViewById(R.id.share_type_icon)).setImageResource(iconResId);
        ((TextView) itemView.findViewById(R.id.share_type_name)).setText(name);
        itemView.setOnClickListener(listener);
    }

    private List<ShareItem> buildShareItems() {
        List<ShareItem> shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(SharedOptions.WEIXIN_TL, R.drawable.share_wexin_circle, "微信朋友圈"));
        shareItems.add(new ShareItem(SharedOptions.WEIXIN, R.drawable.share_wexin_friend, "微信好友"));
        shareItems.add(new ShareItem(SharedOptions.YIXIN_TL, R.drawable.share_yix_circle, "易信朋友圈"));
        shareItems.add(new ShareItem(SharedOptions.YIXIN, R.drawable.share_yix_frient, "易信好友"));
        return shareItems;
    }

    /**
     * E-mail, cloud play and the activities take a file; the others take a folder too.
     */
    private List<ShareItem> buildMoreItems() {
        List<ShareItem> shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(SharedOptions.QQ_FRIEND, R.drawable.share_entry_placeholder, "QQ好友"));
        shareItems.add(new ShareItem(SharedOptions.MICRO_BLOG, R.drawable.share_entry_weibo, "新浪微博"));
        shareItems.add(new ShareItem(SharedOptions.PRIVATE, R.drawable.share_entry_private, "私密分享"));
        if (shareFile.isFile) {
            shareItems.add(new ShareItem(SharedOptions.EMAIL, R.drawable.share_entry_email, "邮件"));
            shareItems.add(new ShareItem(SharedOptions.CLOUD_PLAY, R.drawable.share_entry_cloud_play, "云播放"));
            shareItems.add(new ShareItem(SharedOptions.ATIVITY, R.drawable.share_entry_activity, "活动"));
        }
        return shareItems;
    }

    /**
     * Each share starts with its type and result callback set on the share handler, so the result
     * broadcasts and callbacks can be told apart.
     */
    private void prepareShare(SharedOptions options) {
        shareHandler.setShareType(options);
        shareHandler.setCallback(new ShareResultCallback2(this, options));
    }

    final void onShareItemClicked(ShareItem item) {
        SharedOptions options = item.getShareType();
        prepareShare(options);
        switch (SharedOptionsSwitchMap.$SwitchMap$com$cn21$ecloud$bean$SharedOptions[options.ordinal()]) {
            case 1: // CLOUD_PLAY: the DLNA renderers; PlayStartedRunnable tracks the play
                openActivitiesOrDlna(DlnaDevicesFragment.class);
                return;
            case 8: // ATIVITY: the activities; ShareResultCallback tracks the share
                openActivitiesOrDlna(ShareListFragment.class);
                return;
            case 6: // MICRO_BLOG: Weibo takes the file's link
                addRequest(new WeiboShareTask(this).executeOn(getSerialExecutor()));
                CommonUtils.trackShareAction(String.valueOf(shareFileId), getApplicationContext(), options);
                return;
            case 7: // EMAIL
                shareHandler.createShareLinkForFile(shareFile.nfile);
                return;
            case 10: // QQ_FRIEND
                if (shareFile.isFile) {
                    shareHandler.shareFileToQq(new QqShareHelper(this), shareFile.nfile);
                } else {
                    shareHandler.shareFolderToQq(new QqShareHelper(this), shareFile.nfolder);
                }
                return;
            case 11: // PRIVATE: a link with its access code
                startActivity(new Intent(this, CreateShareLinkAcitivity.class).putExtra("shareFile", shareFile));
                return;
            default: // WeChat and YiXin
                break;
        }
        boolean weChat = options == SharedOptions.WEIXIN || options == SharedOptions.WEIXIN_TL;
        // Friends get a session share; the two moments targets share to the timeline.
        boolean asSession = options == SharedOptions.WEIXIN || options == SharedOptions.YIXIN;
        if (shareFile.isFile) {
            shareHandler.shareFile(shareFile.nfile, weChat, asSession, 0);
        } else {
            shareHandler.shareFolder(shareFile.nfolder, weChat, asSession);
        }
        CommonUtils.trackShareAction(String.valueOf(shareFileId), getApplicationContext(), options);
    }

    /**
     * ActivitiesOrDlnaActivity hosts the fragment named by class, for the file.
     */
    private void openActivitiesOrDlna(Class<?> fragmentClass) {
        Intent intent = new Intent(this, ActivitiesOrDlnaActivity.class);
        intent.putExtra("fragmentClass", fragmentClass.getName());
        intent.putExtra("shareFile", (Parcelable) shareFile.nfile);
        intent.putExtra("imageUrl", getIntent().getStringExtra("mImageUrl"));
        startActivity(intent);
    }

    /**
     * The QR code of the file's link (ShareFileQrcodeActivity) and the groups to share it to
     * (ShareFileWithGroupActivity) read the file id; the QR screen shows the file too.
     */
    final void openShareScreen(Class<? extends Activity> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("file", shareFile);
        intent.putExtra("shareFileId", shareFileId);
        startActivity(intent);
    }

    final void shareToWeibo(String url) {
        if (weiboShareHelper == null) {
            weiboShareHelper = new WeiboShareHelper(this);
        }
        String name = shareFile.isFile ? shareFile.nfile._name : shareFile.nfolder._name;
        weiboShareHelper.share(url, null, name, name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboShareHelper != null) {
            weiboShareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboShareHelper != null) {
            weiboShareHelper.onNewIntent(intent);
        }
    }

    /**
     * Copies a public share link of the file.
     */
    final void onFirstButtonClick() {
        prepareShare(SharedOptions.PUBLICS);
        if (shareFile.isFile) {
            shareHandler.createShareLink(shareFile.nfile);
        } else {
            shareHandler.createShareLinkForFolder(shareFile.nfolder);
        }
    }

    /**
     * Opens the contact list of the phone.
     */
    final void onSecondButtonClick() {
        toggleShareMode(true, null);
    }

    /**
     * Shares to phone numbers typed by the user.
     */
    final void onThirdButtonClick() {
        prepareShare(SharedOptions.PRIVATE);
        shareHandler.shareToContacts(false, null, shareFileId);
    }

    /**
     * Shares to a family cloud, logging in to the family cloud first when its session is missing.
     */
    final void onFourthButtonClick() {
        Session session = com.cn21.ecloud.service.FamilyManager.getInstance().getSession();
        if (session != null && session.isAvailable()) {
            startFamilyShare();
        } else {
            new FamilyLoginManager(new FamilyLoginListener(this)).login();
        }
    }

    /**
     * Opens the contact picker with search, without a preselected contact.
     */
    final void onShareButtonClick() {
        prepareShare(SharedOptions.PRIVATE);
        shareHandler.shareToContacts(true, null, shareFileId);
    }

    final void onContactSelected(boolean showSearch, ContactListWorker.ContactItem item) {
        prepareShare(SharedOptions.PRIVATE);
        shareHandler.shareToContacts(showSearch, item, shareFileId);
    }

    /**
     * Shows the contact list (true) or the share panel (false). Contacts are loaded the first time
     * the list is shown.
     */
    final void toggleShareMode(boolean showContacts, ContactListWorker.ContactItem item) {
        contactMode = showContacts;
        contactLayout.setVisibility(showContacts ? View.VISIBLE : View.GONE);
        sharePanel.setVisibility(showContacts ? View.GONE : View.VISIBLE);
        if (showContacts) {
            if (contactSource.isLoaded()) {
                refreshContacts();
            } else if (loadContactsTask == null) {
                loadContactsTask = new LoadContactsTask(this, this);
                loadContactsTask.executeOn(getNetworkExecutor(), new Object[0]);
                addRequest(loadContactsTask);
            }
        }
        if (item != null) {
            onContactSelected(true, item);
        }
    }

    final void refreshContacts() {
        if (contactListWorker == null) {
            contactListWorker = new ContactListWorker(this, contactSource.getFilteredContacts(),
                    new ContactSelectCallback(this));
            contactAdapter = new BaseAdapterWrapper(contactListWorker);
            contactListView.setAdapter(contactAdapter);
            contactListView.setOnItemClickListener(contactListWorker);
        } else {
            contactListWorker.updateContacts(contactSource.getFilteredContacts());
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back from the contact list to the panel, otherwise the screen closes.
     */
    final void dismissShare() {
        if (contactMode) {
            toggleShareMode(false, null);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        dismissShare();
    }

    final void startFamilyShare() {
        new FamilyManager(this, new FamilyShareListener(this)).loadFamilies();
    }

    final void shareToFamily(long familyId, List<Long> fileIds) {
        ShareToFamilyTask task = new ShareToFamilyTask(this, this);
        task.executeOn(getNetworkExecutor(), new Object[]{familyId, fileIds});
        addRequest(task);
    }

    /**
     * The badge on the family button shows while a valid guide is to be shown.
     */
    final void updateFamilyGuide(FamilyGuide familyGuide, boolean show) {
        boolean visible = show && familyGuide != null && familyGuide.isValid();
        familyGuideView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Results are shown only while this screen is still there to show them.
     */
    final boolean shouldShowResult(SharedOptions options) {
        return !isFinishing();
    }

    /**
     * The caller learns the outcome from the "result" extra: "1" shared, "0" failed.
     */
    final void onShareFinished(SharedOptions options, boolean success) {
        Intent intent = new Intent();
        intent.putExtra("result", success ? "1" : "0");
        setResult(RESULT_OK, intent);
    }

    final String getErrorMessage(Throwable t) {
        if (t instanceof Exception && NetworkUtils.isNetworkException((Exception) t)) {
            return getString(R.string.network_exception);
        } else if (t instanceof ECloudResponseException) {
            return CommonUtils.getUnknownServerErrorMessage();
        }
        return "分享失败";
    }

    final String getShareErrorMessage(Throwable t) {
        if (t instanceof Exception && NetworkUtils.isNetworkException((Exception) t)) {
            return getString(R.string.network_exception);
        } else if (t instanceof ECloudResponseException) {
            int reason = ((ECloudResponseException) t).getReason();
            if (reason == 2) {
                return getString(R.string.share_result_alreadyErrorMessage);
            } else if (reason == 3) {
                return getString(R.string.share_result_fileNotFoundErrorMessage);
            } else if (reason == 59 || reason == 60 || reason == 63) {
                return getString(R.string.share_result_infoSecurityErrorMessage);
            } else if (reason == 57) {
                return getString(R.string.share_result_overLimitedErrorMessage);
            }
            return CommonUtils.getUnknownServerErrorMessage();
        }
        return "分享失败";
    }
}
