/*
 * Builds the main tab screen. onCreateView wraps the tabs view in a TabBarController and the
 * content frame in a SimpleTabSwitcher. setupTabs then fills five tabs with fragments, reusing
 * ones the activity's fragment manager still holds under the same tag. The selected tab id flows
 * from TabSelectListener into currentTabId and through the saved state back into setupTabs.
 * onCreate registers a local transfer-status receiver and an EventBus subscription that onDestroy
 * removes. A MessageManager listener is tied to the view's lifetime instead.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.group.GroupSpaceListFragmentV2;
import com.cn21.ecloud.activity.fragment.tabs.SimpleTabSwitcher;
import com.cn21.ecloud.activity.fragment.tabs.TabBarController;
import com.cn21.ecloud.analysis.bean.FamilyGuide;
import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.corp.fragment.CorpCompanyContainerFragment;
import com.cn21.ecloud.corp.fragment.CorpShareFragment;
import com.cn21.ecloud.corp.fragment.TransportFragment;
import com.cn21.ecloud.service.MessageConfigHolder;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.MessageManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Hosts the tab bar and the contents of tabs 1 to 5. It keeps the selected tab across
 * recreation and drives the transfer banner and the badges.
 */
public class CenterContainerFragment extends TrackedFragment implements BackPressHandler {
    private static final String TAG=CenterContainerFragment.class.getSimpleName();
    /**
     * Package-private so TabCallbackImpl can show or hide the bar.
     */
    TabBarController tabHost;
    private SimpleTabSwitcher contentPager;

    private ImageView discoverNewMsgIv;

    private View tabsView;

    /**
     * Package-private for TransferStatusReceiver; stays null until onCreateView runs.
     */
    TextView transferMsgText;
    LinearLayout transferMsgLayout;

    /**
     * Handed to the tab 1 and tab 4 fragments in setupTabs.
     */
    private ActionCallback tabCallback = new TabCallbackImpl(this);

    /**
     * -1 means no tab has been recorded yet. TabSelectListener overwrites it on every tab change.
     */
    int currentTabId=-1;

    /**
     * Lives from onCreate to onDestroy, which is longer than the view it updates.
     */
    private BroadcastReceiver transferReceiver=new TransferStatusReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
            // getInt returns 0 when the key is absent; setupTabs treats any value of 0 or less
            // like -1 and selects tab 1.
            currentTabId=savedInstanceState.getInt("CurrentSelectedTabId");
        }
        // Both registrations are undone in onDestroy, in the same pairing.
        registerTransferReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key has to match the one read back in onCreate.
        outState.putInt("CurrentSelectedTabId",currentTabId);
    }

    @Override
    public void onDestroy() {
        unregisterTransferReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView=inflater.inflate(R.layout.main_layout_center,null);
        tabsView=contentView.findViewById(R.id.tabs);
        View tabContentView=contentView.findViewById(R.id.tabs_content_frame);
        groupNewMsgIv = (ImageView) contentView.findViewById(R.id.group_new_msg_iv);
        // The group tab's dot follows the group_new_message message; onDestroyView removes it.
        MessageManager.getInstance().addListener(msgListener);
        discoverNewMsgIv = (ImageView) contentView.findViewById(R.id.discover_new_msg_iv);
        // Controller and switcher are rebuilt on each onCreateView, so setupTabs adds its tabs and
        // listeners to the new instances.
        tabHost=new TabBarController((ViewGroup)tabsView, (BaseActivity) getActivity());
        contentPager=new SimpleTabSwitcher((ViewGroup)tabContentView, (BaseActivity) getActivity());

        transferMsgText = (TextView) contentView.findViewById(R.id.txt_tab_transfer_msg);
        transferMsgLayout = (LinearLayout)contentView.findViewById(R.id.layout_tab_transfer_msg);
        // Has to run after tabHost and contentPager exist, because setupTabs uses both.
        setupTabs();
        return contentView;
    }


    private void setupTabs() {
        // Tags come from tabTag, e.g. tabTag(1) gives "tab_content_fragment_1". Looking them up
        // first lets a fragment the system kept across recreation be reused instead of duplicated.
        CorpCompanyContainerFragment tab1Fragment = (CorpCompanyContainerFragment) getActivityFragmentManager().findFragmentByTag(tabTag(1));
        if(tab1Fragment==null){
            tab1Fragment=new CorpCompanyContainerFragment();
            Logger2.d(TAG,"tab1 is new instance");
        }
        // Only tabs 1 and 4 get tabCallback, so only they can show or hide the tab bar.
        tab1Fragment.addTabListener(tabCallback);
        contentPager.addTab(1, tab1Fragment ,tabTag(1));

        GroupSpaceListFragmentV2 tab2Fragment = (GroupSpaceListFragmentV2) getActivityFragmentManager().findFragmentByTag(tabTag(2));
        if(tab2Fragment==null){
            tab2Fragment=new GroupSpaceListFragmentV2();
            Logger2.d(TAG,"tab2 is new instance");
        }
        contentPager.addTab(2, tab2Fragment,tabTag(2));

        CorpShareFragment tab3Fragment = (CorpShareFragment) getActivityFragmentManager().findFragmentByTag(tabTag(3));
        if(tab3Fragment==null){
            tab3Fragment=new CorpShareFragment();
            Logger2.d(TAG,"tab3 is new instance");
        }
        contentPager.addTab(3, tab3Fragment,tabTag(3));

        TransportFragment tab4Fragment=(TransportFragment) getActivityFragmentManager().findFragmentByTag(tabTag(4));
        if(tab4Fragment==null){
            tab4Fragment=new TransportFragment();
            Logger2.d(TAG,"tab4 is new instance");
        }
        tab4Fragment.addModeListener(tabCallback);
        contentPager.addTab(4, tab4Fragment,tabTag(4));

        DiscoveryFragment tab5Fragment=(DiscoveryFragment) getActivityFragmentManager().findFragmentByTag(tabTag(5));
        if(tab5Fragment==null){
            tab5Fragment=new DiscoveryFragment();
            Logger2.d(TAG,"tab5 is new instance");
        }
        contentPager.addTab(5, tab5Fragment,tabTag(5));

        // Both listeners are added before the first selectTab call below.
        tabHost.addListener(contentPager);
        tabHost.addListener(new TabSelectListener(this));

        // Example: after recreation with tab 3 saved, currentTabId is 3 and tab 3 is selected; on
        // a fresh start it is -1 and tab 1 is chosen.
        if(currentTabId>0){
            tabHost.selectTab(currentTabId);
        }else{
            tabHost.selectTab(1);
        }
    }


    private FragmentManager getActivityFragmentManager(){
        // Uses the activity's manager, not a child manager, so the tab tags share the activity's
        // fragment namespace.
        return getActivity().getSupportFragmentManager();
    }


    private String tabTag(int tabId){
        return "tab_content_fragment_"+tabId;
    }


    @Override
    public boolean handleBackPress() {
        if(contentPager!=null) {
            Fragment current = contentPager.getCurrentFragment();
            if (current instanceof BackPressHandler) {
                BackPressHandler handler=(BackPressHandler)current;
                return handler.handleBackPress();
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener call in onCreateView, so each view lifetime adds and removes
        // the same msgListener instance.
        unregisterMsgListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent hides the transfer banner.
        transferMsgLayout.setVisibility(View.GONE);
        // Only tabs 1, 3 and 4 receive the intent; the null checks skip a tab when getFragment
        // returns null.
        TrackedFragment fragment = (TrackedFragment)contentPager.getFragment(1);
        if(fragment!=null) {
            fragment.onNewIntent(intent);
        }
        fragment = (TrackedFragment)contentPager.getFragment(3);
        if(fragment!=null) {
            fragment.onNewIntent(intent);
        }
        fragment = (TrackedFragment)contentPager.getFragment(4);
        if(fragment!=null) {
            fragment.onNewIntent(intent);
        }
        // Values 1, 3, 4 and 5 switch tabs; anything else, including the default -1 and 2, keeps
        // the current tab.
        int targetTab=intent.getIntExtra("show_tab",-1);
        switch (targetTab){
            case 1:
                tabHost.selectTab(1);
                break;
            case 3:
                tabHost.selectTab(3);
                break;
            case 4:
                tabHost.selectTab(4);
                break;
            case 5:
                tabHost.selectTab(5);
                break;
        }
    }

    private void registerTransferReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only this action reaches transferReceiver, and LocalBroadcastManager delivers only
        // broadcasts sent inside the app's process.
        filter.addAction("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS");
        filter.setPriority(1000);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(transferReceiver, filter);
    }

    private void unregisterTransferReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(transferReceiver);
    }

    ////// group new message
    private ImageView groupNewMsgIv;

    /**
     * Called by MsgListenerImpl; groupNewMsgIv is assigned in onCreateView, so calls before that
     * would hit null.
     */
    public void setGroupBadgeVisibility(int visibility){
        groupNewMsgIv.setVisibility(visibility);
    }

    /**
     * Created with the fragment, so the same instance is added and removed on every view lifetime.
     */
    private MessageManager.MessageListener msgListener=new MsgListenerImpl(this);

    private void unregisterMsgListener(){
        MessageManager.getInstance().removeListener(msgListener);
    }


//////////// discover
private void refreshDiscoverBadge(){
    // Compares the stored version with the current FamilyGuide: equal hides the badge, different
    // shows it, and a null or invalid guide hides it. For example, stored "2" against a guide
    // version "3" shows it.
    String currVersion=AppPreferences.getFamilyGuideVersionOnMoreFragment(getContext());

    FamilyGuide guideBean=MessageConfigHolder.getInstance().getFamilyGuide();
    if(guideBean!=null&&guideBean.isValid()) {
        if(guideBean.version.equals(currVersion)){
            discoverNewMsgIv.setVisibility(View.GONE);
        }else{
            discoverNewMsgIv.setVisibility(View.VISIBLE);
        }
    }else{
        discoverNewMsgIv.setVisibility(View.GONE);
    }
}

    /**
     * Handles posted FamilyGuide events, and does nothing unless AppDebugConfig.familyGuideBadgeEnabled
     * is set.
     */
    @Subscriber
    public void onEventMainThread(FamilyGuide familyGuide) {
        if (AppDebugConfig.familyGuideBadgeEnabled) {
            refreshDiscoverBadge();
        }
    }

}
