/*
 * Lists the DLNA renderers found on the network and lets the user cast the shared file to one of
 * them. onActivityCreated binds EcloudUpnpService. UpnpServiceConnection2 then registers
 * registryListener, starts a search and posts a 7-second timeout to the handler. Discovery
 * callbacks are routed through runOnUiThread into DeviceAddedRunnable and DeviceRemovedRunnable,
 * which edit dlnaDevices and rebuild the adapter. Pull-to-refresh clears the list and searches
 * again with its own timeout, and a tap hands the file to DlnaControllerActivity through an
 * application-wide extra.
 */
package com.cn21.ecloud.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.EcloudUpnpService;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.upnp.DeviceEntry;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DlnaDevicesFragment extends TrackedFragment {

    private AnimationDrawable loadingAnimation;
    private ImageView loadingIcon;

    /**
     * Set by UpnpServiceConnection2 when the binding completes and null before that; both
     * searchDevices and unbindUpnpService check for null.
     */
    org.fourthline.cling.android.c upnpService;

    XListView mListView = null;
    private LinearLayout waitingLayout;
    private com.cn21.ecloud.ui.DlnaDeviceV2Adapter deviceAdapter;
    /**
     * Holds at most the shared file; openDlnaController filters it by type to build the playlist.
     */
    private List<File> fileList = null;
    private Uri imageUri = null;
    /**
     * Read from the arguments and passed unchanged to the controller as the isHomeSpace extra.
     */
    private boolean isHomeSpace = false;

    /**
     * Set to true by ListViewRefreshListener; while it is true, the service connection does not
     * show the full-screen loading view.
     */
    boolean refreshing = false;

    File shareFile;
    /**
     * Created along with the fragment and handed to the upnp service when it connects; its
     * callbacks add entries to dlnaDevices and remove them.
     */
    DeviceDiscoveryListener registryListener = new DeviceDiscoveryListener();
    /**
     * One shared, mutable list: the add and remove runnables edit it, searchDevices clears it, and
     * updateDeviceList passes it to each new adapter.
     */
    List<DeviceEntry> dlnaDevices = new ArrayList<DeviceEntry>();
    /**
     * The device tapped most recently; cleared in onDestroy.
     */
    DeviceEntry selectedDevice = null;

    LinearLayout hintLayout;

    /**
     * Connecting through this object fills upnpService and starts the first search.
     */
    private ServiceConnection serviceConnection = new UpnpServiceConnection2(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle; if the "shareFile" key is missing, shareFile stays null and taps only show the
        // wait toast.
        shareFile = (File) getArguments().getSerializable(
                "shareFile");

        String imageUrl = getArguments().getString("imageUrl");
        isHomeSpace = getArguments().getBoolean("isHomeSpace", false);
        
        fileList = new ArrayList<File>();
        fileList.clear();

        if (shareFile != null) {
            fileList.add(shareFile);
        }

        // imageUri stays null unless imageUrl has text.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUri = Uri.parse(imageUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.spesific_list_fragment, null);

        hintLayout = (LinearLayout) view.findViewById(R.id.hint_llyt);
        waitingLayout = (LinearLayout) view.findViewById(R.id.waiting_llyt);
        loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();

        mListView = (XListView) view.findViewById(R.id.listview);
        // Nothing assigns deviceAdapter before the service connects, so this call normally
        // installs no adapter; updateDeviceList installs the real one later.
        mListView.setAdapter(deviceAdapter);
        mListView.setXListViewListener(refreshListener);
        mListView.setRefreshTimeVisibility(View.GONE);
        mListView.setFooterDividersEnabled(false);
        mListView.setPullRefreshEnable(true);

        mListView.setOnItemClickListener(mOnItemClickListener);

        Logger2.d("DlnaDevicesFragMent", "onCreateView()");

        return view;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binding waits until the activity exists, because bindService and the connection
        // callbacks both use getActivity().
        bindUpnpService();

        Logger2.d("DlnaDevicesFragMent",
                "onActivityCreated()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        deviceAdapter = null;
        selectedDevice = null;

        // Pairs with the bind done in onActivityCreated and runs after the adapter and the
        // selection are dropped.
        unbindUpnpService();

        Logger2.d("DlnaDevicesFragMent",
                "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        Logger2.d("DlnaDevicesFragMent", "destroyView");
        super.onDestroyView();
    }

    /**
     * Called on pull-to-refresh. Removing any pending 2542 first keeps only one timeout live, so
     * each new pull moves the 7-second deadline back.
     */
    public void restartSearch() {
        searchDevices();

        handler.removeMessages(2542);
        handler.sendEmptyMessageDelayed(2542, 7000);
    }

    /**
     * Ends both the header and footer refresh states and turns pulling back on; DevicesHandler
     * calls this when message 2542 fires.
     */
    final void stopRefreshing() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setPullRefreshEnable(true);
    }

    private void bindUpnpService() {
        Intent intent = new Intent(getActivity(),
                EcloudUpnpService.class);

        getActivity().bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);

    }

    /**
     * Hands registryListener to afE().b only when a service was bound, then unbinds through
     * serviceConnection.
     */
    private void unbindUpnpService() {
        if (upnpService != null) {
            if (registryListener != null) {
                upnpService.afE().b(registryListener);
            }
        }

        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }


    /**
     * Clears the current list first so each search starts empty; the upnp calls run only once the
     * service has connected, so a search made earlier just clears the list.
     */
    final void searchDevices() {
        if (dlnaDevices != null) {
            dlnaDevices.clear();
        }

        if (upnpService != null && upnpService.afC() != null) {
            upnpService.afE().akh();

            upnpService.afC().agc();
            Logger2.i("DlnaDevicesFragMent",
                    "search devices");
        }
    }

    /**
     * Builds a new adapter on every change instead of notifying the old one. A null or empty list
     * removes the adapter, hides the hint and shows the no-devices dialog, so removing the last
     * device also shows that dialog.
     */
    final void updateDeviceList(List<DeviceEntry> deviceList) {
        if (deviceList == null || deviceList.size() < 1) {
            mListView.setAdapter(null);

            CommonUtils.showCustomDialog(getActivity(), "没有搜索到支持DLNA的设备",
                    Toast.LENGTH_SHORT);

            hintLayout.setVisibility(View.GONE);

            return;
        } 

        deviceAdapter = new com.cn21.ecloud.ui.DlnaDeviceV2Adapter(
                deviceList, getActivity());
        mListView.setAdapter(deviceAdapter);
        hintLayout.setVisibility(View.VISIBLE);

        // Hiding the loading view here means the first device found ends the spinner without
        // waiting for the 2541 timeout.
        hideLoading();
    }

    /**
     * Both listeners are created as field initialisers when the fragment is constructed, so
     * onCreateView can attach them.
     */
    XListView.XListViewListener refreshListener = new ListViewRefreshListener(this);

    AdapterView.OnItemClickListener mOnItemClickListener = new DeviceItemClickListener(this);

    /**
     * Picks a playlist by the file's _type. For types 1, 2 and 3, the files of that type are taken
     * from fileList and stored in ApplicationEx under DlnaControllerActivity's class name. The
     * activity is then started with the file's index, the device udn and isHomeSpace. Any other
     * type only shows the unsupported-format toast. Example: a type-2 shareFile gives the list
     * [shareFile] and index 0.
     */
    final void openDlnaController(File file, DeviceEntry deviceEntry) {
        String udn = deviceEntry.getIdentity().toString();
        Logger2.i("DlnaDevicesFragMent",
                            "跳转到dlna控制页面 ，content format is " + file._type
                                            + " device's udn is " + udn);

        int currentFileType = file._type;
        ArrayList<File> filterList;
        ApplicationEx app;

        switch (currentFileType) {
            case 1:
                filterList = CommonUtils.filterFilesByType(fileList,
                                    1);
                app = (ApplicationEx) getActivity().getApplication();
                app.putExtra(DlnaControllerActivity.class.getName(),
                                    filterList);

                Intent intent = new Intent();
                // indexOf returns -1 if the file did not pass the type filter.
                intent.putExtra("index", filterList.indexOf(file));
                intent.putExtra("dlnaListKey",
                                    DlnaControllerActivity.class.getName());
                intent.putExtra("udn", udn);
                intent.putExtra("isHomeSpace", isHomeSpace);
                intent.setClass(getActivity(), DlnaControllerActivity.class);

                // If the launch throws, the stored list is removed so the application extra does
                // not stay behind.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    app.removeExtra(DlnaControllerActivity.class.getName());
                }

                break;
            case 2:
                filterList = CommonUtils.filterFilesByType(fileList,
                    2);
                app = (ApplicationEx) ((BaseActivity) getActivity())
                    .getApplication();
                app.putExtra(DlnaControllerActivity.class.getName(),
                    filterList);
                Intent intent1 = new Intent();
                intent1.putExtra("index", filterList.indexOf(file));
                intent1.putExtra("dlnaListKey",
                    DlnaControllerActivity.class.getName());
                intent1.putExtra("udn", udn);
                intent1.putExtra("isHomeSpace", isHomeSpace);
                intent1.setClass(getActivity(),
                    DlnaControllerActivity.class);

                try {
                    startActivity(intent1);
                } catch (Exception e) {
                    app.removeExtra(DlnaControllerActivity.class.getName());
                }
                break;
            case 3:
                filterList = CommonUtils.filterFilesByType(fileList,
                    3);
                app = (ApplicationEx) ((BaseActivity) getActivity())
                    .getApplication();
                app.putExtra(DlnaControllerActivity.class.getName(),
                    filterList);
                Intent intent2 = new Intent();
                intent2.putExtra("index", filterList.indexOf(file));
                intent2.putExtra("dlnaListKey",
                    DlnaControllerActivity.class.getName());
                intent2.putExtra("udn", udn);
                intent2.putExtra("isHomeSpace", isHomeSpace);
                intent2.setClass(getActivity(),
                    DlnaControllerActivity.class);

                try {
                    startActivity(intent2);
                } catch (Exception e) {
                    app.removeExtra(DlnaControllerActivity.class.getName());
                }
                break;
                
            default:
                Toast.makeText(getActivity(), "此格式不支持云播", Toast.LENGTH_SHORT)
                    .show();
                break;
        }
    }

    /**
     * The animation is started only when it is not already running, so repeated calls do not
     * restart it.
     */
    final void showLoading() {
        if (!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }

        waitingLayout.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }

        waitingLayout.setVisibility(View.GONE);
    }

    /**
     * Receives registry callbacks from the upnp service and turns them into add and remove
     * requests that run on the UI thread.
     */
    class DeviceDiscoveryListener extends org.fourthline.cling.e.a {
        final DlnaDevicesFragment fragment = DlnaDevicesFragment.this;

        /**
         * This callback only logs.
         */
        @Override
        public void a(org.fourthline.cling.e.g registry, org.fourthline.cling.c.d.l device) {
            Logger2.i("DlnaDevicesFragMent",
                    "remoteDeviceDiscoveryStarted()");
        }

        /**
         * Forwards to b with the device cast, so this path lists devices through the same
         * MediaRenderer filter.
         */
        @Override
        public void a(org.fourthline.cling.e.g registry, org.fourthline.cling.c.d.l device,
                Exception ex) {
            b(registry, (org.fourthline.cling.c.d.c) device);
        }

        @Override
        public void b(org.fourthline.cling.e.g registry, org.fourthline.cling.c.d.l device) {
            // Only devices with the type namespace "schemas-upnp-org" and the type "MediaRenderer"
            // are listed, with labels prefixed "(REMOTE) "; all other devices are ignored.
            if ("schemas-upnp-org".equals(device.aie().getNamespace())
                    && "MediaRenderer".equals(device.aie().getType())) {
                com.cn21.ecloud.upnp.DeviceEntry deviceEntry;

                String udn = device.aif().aiv();
                deviceEntry = new com.cn21.ecloud.upnp.DeviceEntry(
                        device, udn, device.ait(), "(REMOTE) "
                                + device.aie().ait());
                addDevice(deviceEntry);
            }

        }

        /**
         * A removal is queued for every device this callback reports, even ones that were never
         * listed; for those, remove finds nothing to take out.
         */
        @Override
        public void c(org.fourthline.cling.e.g registry, org.fourthline.cling.c.d.l device) {
            com.cn21.ecloud.upnp.DeviceEntry deviceEntry = new com.cn21.ecloud.upnp.DeviceEntry(
                    device, device.ait());
            removeDevice(deviceEntry);
        }

        @Override
        public void a(org.fourthline.cling.e.g registry, org.fourthline.cling.c.d.g device) {
            new com.cn21.ecloud.upnp.DeviceEntry(
                    device, device.ait());
        }

        /**
         * getActivity() has to be non-null when a callback arrives, because the list edit is
         * posted through it.
         */
        public void addDevice(final com.cn21.ecloud.upnp.DeviceEntry deviceEntry) {
            getActivity().runOnUiThread(new DeviceAddedRunnable(this, deviceEntry));
        }

        public void removeDevice(final com.cn21.ecloud.upnp.DeviceEntry deviceEntry) {
            getActivity().runOnUiThread(new DeviceRemovedRunnable(this, deviceEntry));
        }
    }

    /**
     * Created together with the fragment; it receives the 2541 and 2542 timeouts posted by the
     * connection and by restartSearch.
     */
    final Handler handler = new DevicesHandler(this);
}
