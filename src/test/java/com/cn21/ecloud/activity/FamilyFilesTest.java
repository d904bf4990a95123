package com.cn21.ecloud.activity;

import static com.cn21.ecloud.SignedInApp.clickText;
import static com.cn21.ecloud.SignedInApp.findText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.pathpicker.impl.PathPickerActivity;
import com.cn21.ecloud.home.FamilyMainActivity;
import com.cn21.ecloud.home.GatewayManagerActivity;
import com.cn21.ecloud.netapi.request.GetFileDownloadUrl;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.sdk.family.netapi.FamilyService;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.bean.FileList;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The family space's files, opened as a user reaches them: two personal files shared to
 * the family through the share panel's 家庭云, then the family tapped in FamilyListActivity
 * (FamilyNavigator.openFamily), against the storage stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyFilesTest {

    @Rule
    public SignedInApp app = new SignedInApp();

    private FamilyService family;
    private Family home;

    @Test
    public void theFamilyTappedInTheListShowsItsFiles() throws Exception {
        Activity family = openFamilyWith("a.txt", "b.txt");
        assertEquals(Arrays.asList("a.txt", "b.txt"), names(family.findViewById(R.id.listview)));
    }

    /** 新建文件夹 of the list's menu: an empty name is refused, a typed one made as that folder. */
    @Test
    public void aFolderIsMadeWithTheTypedName() throws Exception {
        Activity list = openFamilyWith("a.txt", "b.txt");
        clickText(headerMenu(list), "新建文件夹");
        Intent started = SignedInApp.nextScreen(2000);
        Activity create = SignedInApp.open(started);
        create.findViewById(R.id.head_right_tv).performClick();
        assertEquals("文件夹名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.folder_name)).setText("Docs");
        create.findViewById(R.id.head_right_tv).performClick();
        assertTrue(SignedInApp.waitUntil(create::isFinishing, 5000));
        shadowOf(list).receiveResult(started, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        SignedInApp.waitUntil(() -> false, 300);

        assertEquals("新建文件夹成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_text)).getText().toString());
        FileList root = familyRoot();
        assertEquals("Docs", root.folderList.get(0).name);
        assertEquals(0, family.listFiles(home.id, root.folderList.get(0).id, 1, 100, null, null, null, null, null).fileList.count);
    }

    /** A row's 更多 offers 重命名, which renames the file in the family. */
    @Test
    public void aFileIsRenamedFromItsRowsMore() throws Exception {
        Activity list = openFamilyWith("a.txt", "b.txt");
        ListView files = list.findViewById(R.id.listview);
        ListView more = rowsMore(list, files, "a.txt");
        assertEquals("重命名", String.valueOf(more.getAdapter().getItem(1)));
        more.performItemClick(more.getAdapter().getView(1, null, more), 1, 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_edit)).setText("notes");
        rename.findViewById(R.id.dialog_right_bt).performClick();

        assertTrue(SignedInApp.waitUntil(() -> names(files).contains("notes.txt"), 5000));
        assertEquals("notes.txt", familyRoot().fileList.get(0).name);
    }

    /** A row's 更多 → 转存至个人云 copies the file into the personal space's 全部文件/来自家庭云, as the app then says. */
    @Test
    public void filesAreSavedToThePersonalSpaceFromTheirRowsMore() throws Exception {
        Activity list = openFamilyWith("a.txt", "b.txt");
        ListView files = list.findViewById(R.id.listview);
        for (String name : Arrays.asList("a.txt", "b.txt")) {
            Dialog before = ShadowDialog.getLatestDialog();
            ListView more = rowsMore(list, files, name);
            more.performItemClick(more.getAdapter().getView(2, null, more), 2, 2);
            assertTrue(SignedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().findViewById(R.id.pop_text) != null, 5000));
            assertEquals("文件已转存到\n\"全部文件/来自家庭云\"",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_text)).getText().toString());
        }

        ListView root = SignedInApp.openPersonalFolder(-11L, SignedInApp.USER).findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> row(root, "来自家庭云") >= 0, 5000));
        FolderOrFile folder = (FolderOrFile) root.getAdapter().getItem(row(root, "来自家庭云"));
        ListView saved = SignedInApp.openPersonalFolder(folder.nfolder._id, "来自家庭云").findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> names(saved).size() == 2, 5000));
        for (com.cn21.sdk.family.netapi.bean.File f : familyRoot().fileList) {
            FolderOrFile copy = (FolderOrFile) saved.getAdapter().getItem(row(saved, f.name));
            assertArrayEquals(bytes(family.getFileDownloadUrl(home.id, f.id)),
                    bytes(new GetFileDownloadUrl(copy.nfile._id).execute(SessionHolder.getInstance().getSession())));
        }
    }

    /**
     * A row's 更多 → 移动 (with a corporation, whose role gives the picker's root its rights)
     * moves a.txt and the folder Box into Docs, and Docs' c.txt back to the root: the family and
     * the lists after a pull show them there.
     */
    @Test
    public void filesAndAFolderAreMovedFromTheirRowsMore() throws Exception {
        Activity list = openFamilyWith(app.signInWithCorp(), "a.txt", "b.txt");
        long docs = family.createFolder(home.id, null, "Docs").id;
        family.createFolder(home.id, null, "Box");
        family.copyFile(home.id, familyRoot().fileList.get(1).id, "c.txt", docs);
        XListView files = list.findViewById(R.id.listview);
        files.autoRefresh(100);
        assertTrue(SignedInApp.waitUntil(() -> names(files).size() == 4, 5000));

        moveTo(list, files, "a.txt", "Docs", false);
        moveTo(list, files, "Box", "Docs", false);
        files.performItemClick(files.getAdapter().getView(row(files, "Docs"), null, files), row(files, "Docs"), 0);
        XListView[] inDocs = new XListView[1];
        assertTrue(SignedInApp.waitUntil(() -> (inDocs[0] = shownList(list)) != null && names(inDocs[0]).contains("c.txt"), 5000));
        moveTo(list, inDocs[0], "c.txt", null, false);
        inDocs[0].autoRefresh(100);
        list.onBackPressed();
        files.autoRefresh(100);

        assertTrue(SignedInApp.waitUntil(() -> names(files).equals(Arrays.asList("Docs", "b.txt", "c.txt")), 5000));
        assertEquals(Arrays.asList("Box", "a.txt"), names(inDocs[0]));
        assertEquals(Arrays.asList("b.txt", "c.txt"), Arrays.asList(familyRoot().fileList.get(0).name, familyRoot().fileList.get(1).name));
        FileList inFamily = family.listFiles(home.id, docs, 1, 100, null, null, null, null, null).fileList;
        assertEquals(Arrays.asList("Box", "a.txt"), Arrays.asList(inFamily.folderList.get(0).name, inFamily.fileList.get(0).name));
    }

    /** The picker of 移动, turned sideways (made anew) as soon as it opens, still moves the file. */
    @Test
    public void aFileIsMovedFromAPickerTurnedSideways() throws Exception {
        Activity list = openFamilyWith(app.signInWithCorp(), "a.txt");
        long docs = family.createFolder(home.id, null, "Docs").id;
        XListView files = list.findViewById(R.id.listview);
        files.autoRefresh(100);
        assertTrue(SignedInApp.waitUntil(() -> names(files).size() == 2, 5000));

        moveTo(list, files, "a.txt", "Docs", true);
        assertEquals("a.txt", family.listFiles(home.id, docs, 1, 100, null, null, null, null, null).fileList.fileList.get(0).name);
    }

    /** 绑定网关: the gateway that the family's network search finds is bound with the id and code that it announces. */
    @Test
    public void aGatewayFoundOnTheNetworkIsBound() throws Exception {
        openFamilyWith("a.txt");
        openGatewayList().findViewById(R.id.bind_yueme_tv).performClick();
        Activity bind = SignedInApp.open(SignedInApp.nextScreen(2000));
        announceGateway(80);
        ListView rows = bind.findViewById(R.id.listview_bind_yueme);
        assertTrue(SignedInApp.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bind_yueme_btn).performClick();
        ListView confirm = bind.findViewById(R.id.more_list);
        assertEquals("确定", String.valueOf(confirm.getAdapter().getItem(1)));
        confirm.performItemClick(confirm.getAdapter().getView(1, null, confirm), 1, 1);
        assertTrue(SignedInApp.waitUntil(() -> devices().size() == 1, 5000));
        assertEquals(Arrays.asList("GW1", "1234"), Arrays.asList(devices().get(0).deviceId, devices().get(0).deviceBindCode));
    }

    /** Leaving a gateway's file tab while the gateway keeps its answer back drops the gateway's connection. */
    @Test
    public void leavingTheGatewaysFilesWhileItIsSilentDropsItsRequest() throws Exception {
        try (ServerSocket gateway = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            gateway.setSoTimeout(10000);
            openFamilyWith("a.txt");
            family.bindDevice(home.id, "GW1", "1234", "Hall gateway");
            Activity list = openGatewayList();
            announceGateway(gateway.getLocalPort());
            ListView rows = list.findViewById(R.id.listview_yueme);
            assertTrue(SignedInApp.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            ActivityController<GatewayManagerActivity> opened = Robolectric.buildActivity(GatewayManagerActivity.class, SignedInApp.nextScreen(2000)).setup();
            opened.get().findViewById(R.id.local_gateway_file).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            try (Socket asked = gateway.accept()) {
                opened.get().findViewById(R.id.head_left_rlyt).performClick();
                opened.pause().stop().destroy();
                asked.setSoTimeout(5000);
                InputStream in = asked.getInputStream();
                while (in.read() >= 0) {
                    // the command's headers, then the end that leaving the screen brings
                }
            }
        }
    }

    /**
     * Signs in, makes a family for the account (no screen of the app makes one; another client
     * does), shares the personal files to it through each one's share panel 家庭云 (which also
     * signs the app in to the family space), taps the family in FamilyListActivity and returns
     * the screen that opens, once its list shows the files.
     */
    private Activity openFamilyWith(String... names) throws Exception {
        return openFamilyWith(app.signIn(), names);
    }

    /** As openFamilyWith(names), from the screen that signing in opened (signedIn). */
    private Activity openFamilyWith(Intent signedIn, String... names) throws Exception {
        SignedInApp.open(signedIn);
        family = FamilyServiceFactory.get().createFamilyService(FamilyServiceFactory.get().createFrontService()
                .loginFamilyByApp(SignedInApp.TOKEN, "FAMILY_ANDROID", "phone", "Android", "15", "WIFI", ""));
        home = family.createFamily();
        for (int i = 0; i < names.length; i++) {
            app.upload(names[i], i + 1);
        }
        Activity personal = SignedInApp.openPersonalFolder(-11L, SignedInApp.USER);
        while (SignedInApp.nextScreen(0) != null) {
            // drops the screens that sign-in started
        }
        ListView mine = (ListView) personal.findViewById(R.id.listview);
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            int shared = i + 1;
            assertTrue(SignedInApp.waitUntil(() -> row(mine, name) >= 0, 5000));
            mine.getAdapter().getView(row(mine, name), null, mine).findViewById(R.id.ll_op_share).performClick();
            Activity panel = SignedInApp.open(SignedInApp.nextScreen(2000));
            clickText(panel.getWindow().getDecorView(), "家庭云");
            assertTrue(SignedInApp.waitUntil(() -> familyRoot().count == shared, 5000));
        }

        Activity opened = SignedInApp.openFamily();
        ListView files = (ListView) opened.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> names(files).size() == names.length, 5000));
        return opened;
    }

    /** Taps 网关 on the family's main screen (its intro dialog comes first, once) and returns the gateway list. */
    private static Activity openGatewayList() {
        Activity main = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), FamilyMainActivity.class));
        main.findViewById(R.id.ym_gateway_llyt).performClick();
        main.findViewById(R.id.ym_gateway_llyt).performClick();
        return SignedInApp.open(SignedInApp.nextScreen(2000));
    }

    /** The family's gateway GW1 (bind code 1234) answers the app's latest network search, serving on this machine's port. */
    private void announceGateway(int port) {
        ShadowNsdManager nsd = shadowOf((NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("21cn" + home.id);
        found.setServiceType("_http._tcp.");
        List<NsdManager.DiscoveryListener> searches = nsd.getDiscoveryListeners("_http._tcp.");
        searches.get(searches.size() - 1).onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(found.getServiceName());
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(port);
        resolved.setAttribute("deviceId", "GW1");
        resolved.setAttribute("deviceBindCode", "1234");
        nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);
    }

    private List<DeviceInfo> devices() {
        try {
            return family.getDeviceList(home.id).deviceList;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private FileList familyRoot() {
        try {
            return family.listFiles(home.id, null, 1, 100, null, null, null, null, null).fileList;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Taps the menu button that the list's presenter put in the screen's header; returns the menu. */
    static View headerMenu(Activity screen) {
        ViewGroup frame = (ViewGroup) screen.findViewById(R.id.head_center_flyt);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).hasOnClickListeners()) {
                frame.getChildAt(i).performClick();
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * A row's 更多 → 移动, then in the picker the folder named (null: the family's root) → 移动 →
     * 是否移动？ → 确定 (sideways: the picker turned to landscape first); returns once the row has
     * left the list.
     */
    private static void moveTo(Activity list, ListView files, String name, String folder, boolean sideways) {
        ListView more = rowsMore(list, files, name);
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        ActivityController<PathPickerActivity> opened = Robolectric.buildActivity(PathPickerActivity.class, SignedInApp.nextScreen(2000)).setup();
        if (sideways) {
            Configuration turned = new Configuration(opened.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // Made anew, it is shown again (attached to its window), as on the phone.
            opened.configurationChange(turned).visible();
        }
        Activity picker = opened.get();
        ListView dirs = picker.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> dirs.getAdapter() != null, 5000));
        if (folder != null) {
            dirs.performItemClick(dirs.getAdapter().getView(row(dirs, folder), null, dirs), row(dirs, folder), 0);
            TextView title = picker.findViewById(R.id.head_title);
            assertTrue(SignedInApp.waitUntil(() -> folder.equals(title.getText().toString()), 5000));
        }
        picker.findViewById(R.id.confirm_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        assertTrue(SignedInApp.waitUntil(() -> row(files, name) < 0, 5000));
    }

    /** Opens the named row's 更多 and returns its menu (移动, 重命名, 转存至个人云). */
    private static ListView rowsMore(Activity list, ListView files, String name) {
        int row = row(files, name);
        files.getAdapter().getView(row, null, files).findViewById(R.id.file_item_show_op).performClick();
        files.getAdapter().getView(row, null, files).findViewById(R.id.ll_op_more).performClick();
        return list.getWindow().getDecorView().findViewById(R.id.more_list);
    }

    /** The file list that the screen shows: a folder opened in the family list gets its own. */
    private static XListView shownList(Activity screen) {
        List<View> views = new ArrayList<View>(Arrays.asList(screen.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v.getId() == R.id.listview && v.isShown()) {
                return (XListView) v;
            }
            for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
                views.add(((ViewGroup) v).getChildAt(k));
            }
        }
        return null;
    }

    static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (findText(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** The names shown on the list's rows of files and folders. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.cn21.ecloud.bean.FolderOrFile) {
                com.cn21.ecloud.bean.FolderOrFile f = (com.cn21.ecloud.bean.FolderOrFile) item;
                names.add(f.isFile ? f.nfile._name : f.nfolder._name);
            }
        }
        return names;
    }
}
