/*
 * Lists the enterprises the user can enter and switches the app into the chosen one. The ModeType
 * extra picks between two modes. Switch mode (value 1, also the default) reloads the list on every
 * resume and turns back into an exit prompt. The other mode restores the last refresh time, greets
 * the user by nickname and marks the current corp. Loading, item taps, header clicks and refresh
 * gestures go to listener and callback objects built with this activity, which call back into
 * methods such as refreshAdapter, switchCorp and the error-header toggles. Picking a corp either
 * switches at once or first reloads its info when the cached info is missing or expired.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.MainPageActivity;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.corp.adapter.CorpAdapter;
import com.cn21.ecloud.corp.list.CorpListLoader;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.CorpTransferService;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.sdk.corp.netapi.bean.Corp;
import com.cn21.sdk.corp.netapi.bean.CorpInfo;
import com.cn21.ued.apm.util.UEDAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.simple.eventbus.EventBus;

/**
 * 企业云空间列表
 */
public class CorpListActivity extends BaseActivity
{
    /**
     * Read from the ModeType extra in onCreate; 1 means switch mode, see isSwitchMode.
     */
    private int modeType;
    protected LinearLayout mErrorLayout;
    protected TextView mRefreshBtn;
    protected TextView mFeedingBackBtn;
    protected TextView nickNameText;

    private LinearLayout selectCorpHintLayout;
    HeaderBar titleBar;
    XListView mListView;
    /**
     * The list given to the adapter when refreshAdapter first creates it.
     */
    List<Corp> corpList = new ArrayList<>();
    private CorpAdapter adapter;
    /**
     * Formatted last refresh time shown in the list's pull header.
     */
    String refreshTime;
    /**
     * Set true when a switch-mode resume starts a reload.
     */
    boolean inModeSwitch = false;
    /**
     * Tracks whether errorTipHeader is currently attached, so the error header is added or removed
     * at most once per state change.
     */
    private boolean headerAdded = false;
    private View errorTipHeader;

    /**
     * Listener and callback objects built with this activity, each holding a reference back to it.
     */
    protected XListView.XListViewListener listViewListener = new CorpListRefreshListener(CorpListActivity.this);
    private CorpListLoader.Callback corpLoadCallback = new CorpListLoadCallback(CorpListActivity.this);
    private AdapterView.OnItemClickListener mOnItemClickListener = new CorpItemClickListener(this);
    private View.OnClickListener mOnClickListener = new CorpListHeadClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_list);

        //读取模式
        readModeType();
        // 初始化布局
        initViews();

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    /**
     * 读取模式
     */
    private void readModeType()
    {
        // A missing extra defaults to 1, so an intent without ModeType opens in switch mode.
        modeType = getIntent().getIntExtra("ModeType", 1);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // 判断调用此页面时的场景
        if (isSwitchMode())
        {
            // Switch mode reloads the list on every resume, including the first one after
            // onCreate.
            inModeSwitch = true;
            // 更新企业云列表
            loadCorps();
        }
        else
        {
            // 恢复上次刷新时间
            restoreRefreshTime();
        }
    }

    /**
     * Called once from onCreate after readModeType, which it depends on through isSwitchMode. Sets
     * up the header bar, the list, the divider, the mode-specific title and hint, the
     * service-error panel and the error tip header.
     */
    private void initViews()
    {
        titleBar = new HeaderBar(this);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
        titleBar.leftText.setOnClickListener(mOnClickListener);

        // 选择企业的提示
        selectCorpHintLayout = (LinearLayout)findViewById(R.id.select_corp_hint);

        // 选择企业时的昵称显示
        nickNameText = (TextView)findViewById(R.id.user_nike_name);

        mListView = (XListView)findViewById(R.id.corp_list);
        // Pull-to-load-more is off, while pull-to-refresh with a visible refresh time is on;
        // refresh gestures go to listViewListener.
        mListView.setPullLoadEnable(false);
        mListView.setFooterViewEnable(true);
        mListView.setRefreshTimeVisibility(View.VISIBLE);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setXListViewListener(listViewListener);

        // Added before any adapter is set, which older ListView versions require for header views.
        addListDivider();

        // Switch mode shows a plain left text button and hides the select-corp hint. The other
        // mode shows the back arrow and the hint with the user's nickname.
        if (isSwitchMode())
        {
            titleBar.h_title.setText("企业云列表");
            titleBar.h_left.setVisibility(View.GONE);
            titleBar.leftText.setText("退出");
            titleBar.leftText.setVisibility(View.VISIBLE);

            // 隐藏头部提示
            selectCorpHintLayout.setVisibility(View.GONE);
        }
        else
        {
            // 改标题
            titleBar.h_title.setText("切换企业");
            titleBar.h_left.setVisibility(View.VISIBLE);
            titleBar.leftText.setVisibility(View.GONE);

            // Uses the cached nickname when there is one; otherwise fetchUserInfo requests user
            // info on the serial executor.
            if (AppGlobals.userInfoExt != null
                    && !TextUtils.isEmpty(AppGlobals.userInfoExt._nickname))
            {
                nickNameText.setText("嗨，" + AppGlobals.userInfoExt._nickname + "，请选择企业：");
            }
            else
            {
                //如果从未请求过用户昵称,则去请求一次
                fetchUserInfo();
            }
            // 显示头部提示
            selectCorpHintLayout.setVisibility(View.VISIBLE);
        }

        mErrorLayout = (LinearLayout)findViewById(R.id.service_error_layout);
        mFeedingBackBtn = (TextView)findViewById(R.id.feeding_back);
        mRefreshBtn = (TextView)findViewById(R.id.refresh_btn);

        /*
         *绑定监听，上报错误
         */
        mFeedingBackBtn.setOnClickListener(new CorpListOpenClickListener(CorpListActivity.this));
        mRefreshBtn.setOnClickListener(new RefreshClickListener(CorpListActivity.this));

        // Inflated once with no parent and kept detached; showErrorHeader and hideErrorHeader add
        // and remove this same view.
        errorTipHeader = LayoutInflater.from(this)
                .inflate(R.layout.error_tip_header, null);
        TextView errorText = (TextView)errorTipHeader.findViewById(R.id.error_tip_tv);
        errorText.setText("企业云列表刷不出来？点击反馈>");
        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        // Tapping the banner and tapping its close button go to two separate listeners.
        errorTipHeader.setOnClickListener(new ClearAndRefreshClickListener(CorpListActivity.this));

        errorTipHeader.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new ReloadClickListener(CorpListActivity.this));
    }

    /**
     * Turns the header's right button into a create-corp button; it stays hidden unless a caller
     * invokes this.
     */
    final void showCreateCorpButton()
    {
        titleBar.h_right.setImageResource(R.drawable.create_new_corp_button);
        titleBar.h_right.setVisibility(View.VISIBLE);
        titleBar.h_right.setOnClickListener(new CreateCorpClickListener(CorpListActivity.this));
    }

    /**
     * 添加list分割线
     */
    private void addListDivider()
    {
        View dividerView = new View(this);
        dividerView.setBackgroundColor(getResources().getColor(R.color.list_divider));
        //使用FrameLayout包裹分割线
        FrameLayout mFrameLayout = new FrameLayout(this);
        // A 1dp-high divider placed 12dp below the top of its wrapping frame, which becomes the
        // list's first header.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(this, 1));
        layoutParams.topMargin = CommonUtils.dpToPx(this, 12);
        mFrameLayout.addView(dividerView, layoutParams);
        mFrameLayout.setOnClickListener(null);

        mListView.addHeaderView(mFrameLayout);
    }

    /**
     * 恢复上次刷新时间
     */
    private void restoreRefreshTime()
    {
        // -1 is the stored value for no previous refresh. In that case the current time is shown
        // instead, formatted as yyyy-MM-dd HH:mm:ss.
        long lastTime = AppPreferences.getLastCorpListTime(this);
        refreshTime = DateUtils.formatTimestamp(lastTime == -1 ? System.currentTimeMillis() : lastTime, "yyyy-MM-dd HH:mm:ss");
        mListView.setRefreshTime(refreshTime);

        int defaultPullHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
        // Triggers the list's auto-refresh, using the standard header height as the pull distance.
        mListView.autoRefresh(defaultPullHeight);
    }

    /**
     * 加载企业云列表
     */
    final void loadCorps()
    {
        // A new loader is made for each call; results come back through corpLoadCallback.
        CorpListLoader loader = new CorpListLoader(this, corpLoadCallback);
        loader.loadCorps();
    }

    /**
     * 列表中是否没有创建者角色的企业
     *
     * @param corpList
     * @return
     */
    final boolean isCreatorAbsent(List<Corp> corpList)
    {
        // Returns false at the first corp whose isCreator is 1 and true otherwise, including for
        // an empty list. For example, flags 0, 1, 0 give false.
        for (int j = 0; j < corpList.size(); j++)
        {
            if (corpList.get(j).isCreator == 1)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 切换企业
     *
     * @param corp 目标企业
     */
    final void switchCorp(Corp corp)
    {
        // A null corp is ignored. If CorpManager has cached info that is not expired, the switch
        // happens at once. If the info is missing or marked expired, enterCorpAsync reloads it
        // with silent set to false instead.
        if (corp != null)
        {
            // 首先检查此企业是否已过期
            CorpInfo corpInfo = CorpManager.getInstance().getCorpInfo(corp.corpId);
            if (corpInfo != null)
            {
                if (corpInfo.isExpire)
                {
                    // 更新企业信息后检查到期
                    enterCorpAsync(corp, false);
                }
                else
                // 未到期切换企业
                {
                    switchToCorp(corp);
                }
            }
            else
            // 更新企业信息后检查到期
            {
                enterCorpAsync(corp, false);
            }
        }
    }

    /**
     * 异步进入企业云
     *
     * @param targetCorp
     */
    private void enterCorpAsync(Corp targetCorp, boolean silent)
    {
        // Silent loads run on the database executor and visible ones on the music executor. The
        // task gets this activity twice, the silent flag and the target corp, and is registered
        // through addRequest after it starts.
        Executor executor;
        if (silent)
        {
            executor = getDbExecutor();
        }
        else
        {
            executor = getMusicExecutor();
        }
        BaseAsyncTask<Void, Void, Long> loadTask
                = new CorpInfoLoadTask(CorpListActivity.this, CorpListActivity.this, silent, targetCorp);
        loadTask.executeOnExecutor(executor);
        addRequest(loadTask);
    }

    /**
     * 获取用户信息，只取昵称
     */
    protected void fetchUserInfo()
    {
        BaseAsyncTask<Void, Void, Void> userInfoTask = new UserInfoLoadTask(this, CorpListActivity.this);
        // Runs on the serial executor and, like the other tasks here, is registered through
        // addRequest.
        userInfoTask.executeOnExecutor(getSerialExecutor());
        addRequest(userInfoTask);
    }

    /**
     * 刷新适配器
     */
    final void refreshAdapter()
    {
        // The adapter is created only once, bound to corpList; later calls only reset its
        // selection and notify it. In switch mode it does not mark the current corp, in the other
        // mode it does.
        if (adapter == null)
        {
            adapter = new CorpAdapter(CorpListActivity.this, corpList);
            if (isSwitchMode())
            {
                adapter.setShowCurrent(false);
            }
            else
            {
                adapter.setShowCurrent(true);
            }
            mListView.setAdapter(adapter);
        }

        adapter.resetSelection();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        // Unregistered before super so no events arrive while the activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // /////////////////返回键事件start////////////////////
    @Override
    public void onBackPressed()
    {
        back();
    }

    private void back()
    {
        // In switch mode, back asks whether to exit instead of leaving the screen; in the other
        // mode it simply closes.
        if (isSwitchMode())
        {
            showExitDialog();
        }
        else
        {
            CorpListActivity.this.finish();
        }
    }
    // /////////////////返回键事件end////////////////////

    /**
     * 展示服务器异常提示栏
     */
    final void showErrorHeader()
    {
        // The null checks cover calls made before initViews; headerAdded stops the same view from
        // being added twice.
        if (mListView != null && errorTipHeader != null && !headerAdded)
        {
            mListView.addHeaderView(errorTipHeader);
            headerAdded = true;
        }
    }

    /**
     * 隐藏服务器异常提示栏
     */
    final void hideErrorHeader()
    {
        if (mListView != null && errorTipHeader != null && headerAdded)
        {
            mListView.removeHeaderView(errorTipHeader);
            headerAdded = false;
        }
    }

    /**
     * 跳转切换企业
     *
     * @param corp
     */
    final void switchToCorp(Corp corp)
    {
        // Does nothing for null. In the non-switch mode it records an analytics event first. If
        // the chosen corp differs from the current one and the corp transfer service is running,
        // it also shuts the service down, removes the corpTransfer registry entry and stops corp
        // transfer status.
        if (corp != null)
        {
            if (!isSwitchMode())
            {
                UEDAgent.trackCustomKVEvent(CorpListActivity.this,
                        "corp_switchCorpCloud", null, null);
            }
            //如果是切换企业模式，即选中了非当前企业，则需要停止当前的企业云传输
            if (!isSwitchMode())
            {
                boolean isCurrentCorp = (corp.corpId == CorpManager.getInstance().getCorpId());
                if (!isCurrentCorp && !CorpTransferService.isShutdown())
                {
                    CorpTransferService.getInstance2().shutdown();
                    TransferRegistry.remove("corpTransfer");
                    TransferStatusService.getInstance().stopCorp();
                }
            }
            // The new corp is set in CorpManager and its id saved to preferences, so
            // findCurrentCorp matches it afterwards.
            CorpManager.getInstance().setCurrentCorp(corp);
            AppPreferences.setCorpId(CorpListActivity.this, corp.corpId);
            Intent intent = new Intent(CorpListActivity.this, MainPageActivity.class);
            // MainPageActivity opens on tab 1 with isChangeCorp true, and this list then closes.
            intent.putExtra("show_tab", 1);
            intent.putExtra("isChangeCorp", true);
            startActivity(intent);
            CorpListActivity.this.finish();
        }
    }

    /**
     * 显示过期提示框
     */
    final void showExpiredDialog(boolean isPro)
    {
        // Shows a fixed-width, non-cancelable notice whose message depends on the role: role 1
        // gets one text and every other role another. Its single confirm button is wired to
        // DialogDismissListener.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCancelable(false);
        confirmDialog.setButtonTextSize(17f);
        confirmDialog.setConfirmButton("\u77e5\u9053\u4e86", new DialogDismissListener(CorpListActivity.this, confirmDialog));
        confirmDialog.setTitleColor(getResources().getColor(R.color.deep_black));
        confirmDialog.setTextColor(getResources().getColor(R.color.deep_black));
        confirmDialog.setTextLineSpacing(0, 1.3f);
        confirmDialog.setTitleSize(17f);
        confirmDialog.setTextSize(13f);
        if (CorpManager.getInstance().getUserRole() == 1)
        {
            confirmDialog.setContent(null, "\u63d0\u793a",//\u63d0\u793a
                    "\u5f53\u524d\u5957\u9910\u5df2\u5230\u671f\uff0c\u5230\u661f\u6cb3\u5e73\u53f0\u5b98\u7f51\uff08corpdisk.example\uff09\u7eed\u8d39\u5957\u9910\u540e\uff0c\u5373\u53ef\u7ee7\u7eed\u4f7f\u7528\u3002");
        }
        else
        {
            confirmDialog.setContent(null, "\u63d0\u793a",//\u63d0\u793a
                    "\u5f53\u524d\u5957\u9910\u5df2\u5230\u671f\uff0c\u8bf7\u8054\u7cfb\u8be5\u4f01\u4e1a\u7a7a\u95f4\u7684\u8d85\u7ea7\u7ba1\u7406\u5458\u7eed\u8d39\u540e\uff0c\u5373\u53ef\u7ee7\u7eed\u4f7f\u7528\u3002");//\u5f53\u524d\u5957\u9910\u5df2\u5230\u671f\uff0c\u8bf7\u8054\u7cfb\u8be5\u4f01\u4e1a\u7a7a\u95f4\u7684\u8d85\u7ea7\u7ba1\u7406\u5458\u7eed\u8d39\u540e\uff0c\u5373\u53ef\u7ee7\u7eed\u4f7f\u7528\u3002
        }
        // The width is five sixths of the screen in integer math: a 1080-pixel screen gives
        // 1080*5/6 = 900.
        confirmDialog.showWithWidth(AppGlobals.screenWidth * 5 / 6, true);
    }

    /**
     * 判断是否为切换模式
     */
    final boolean isSwitchMode()
    {
        // Compares against the ModeType value read in onCreate.
        return modeType == 1;
    }

    /**
     * 查找已保存企业id对应的企业
     *
     * @return 对应企业，未找到时为null
     */
    final Corp findCurrentCorp()
    {
        // Matches the saved corp id against the global corp list, not this screen's corpList, and
        // returns the first match or null.
        long currentCorpId = AppPreferences.getCorpId(CorpListActivity.this);
        for (int i = 0; i < AppGlobals.corpList.size(); i++)
        {
            if (currentCorpId == AppGlobals.corpList.get(i).corpId)
            {
                return AppGlobals.corpList.get(i);
            }
        }
        return null;
    }

    /**
     * 显示退出对话框
     */
    final void showExitDialog()
    {
        // Confirm goes to LoginRedirectClickListener and cancel to DialogCancelListener; both are
        // given the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(CorpListActivity.this);
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "\u786e\u8ba4\u9000\u51fa", null);//确认退出
        LoginRedirectClickListener loginListener = new LoginRedirectClickListener(CorpListActivity.this, confirmDialog);
        DialogCancelListener cancelListener = new DialogCancelListener(CorpListActivity.this, confirmDialog);
        confirmDialog.setConfirmButton(null, loginListener);
        confirmDialog.setCancelButton(null, cancelListener);
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code; no request code is acted on here.
        Log.i("onActivityResult", "onActivityResult -------------> resultCode : " + resultCode);
    }
}
