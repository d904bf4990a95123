/*
 * Drives the app's screens under Robolectric against the server held by the SignedInApp rule. Each
 * test seeds that server's store with accounts, albums, uploads, messages or spaces, opens an
 * activity from an Intent through SignedInApp.open, clicks views and popup entries, and asserts on
 * visible texts, sizes and window positions. Screens started by a click are reached through
 * SignedInApp.nextScreen, which yields the started Intent for the test to open or inspect.
 * Asynchronous loads are awaited with SignedInApp.waitUntil, whose boolean result is asserted;
 * given a condition that never holds, it serves as a plain pause. The private helpers find visible
 * views, list views and the signed-in account, and check that a text has been given width.
 */
package com.cn21.standin;

import static com.cn21.ecloud.SignedInApp.clickText;
import static com.cn21.ecloud.SignedInApp.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.activity.AlbumPicsActivity;
import com.cn21.ecloud.activity.FeedBackActivity;
import com.cn21.ecloud.activity.GroupFileActivity;
import com.cn21.ecloud.activity.GroupFileAndDynamicActivity;
import com.cn21.ecloud.activity.MsgCenter2Activity;
import com.cn21.ecloud.activity.ShareActivityNew;
import com.cn21.ecloud.activity.corp.SystemFileShareActivity;
import com.cn21.ecloud.corp.Activity.CorpInformationActivity;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.bean.MessageBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.request.CreateShareLinkRequest;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.CorpTransferService;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.transfer.TransferUtil;
import com.cn21.ecloud.transfer.UploadTaskUtils;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.MessageManager;
import com.cn21.ui.library.item.CN21DoubleLineItemByType;
import com.cn21.ui.library.item.CN21SingleLineItemByType;
import com.cn21.ui.library.item.ItemLineHelper;
import com.cn21.ui.library.tabbar.CN21TabBarItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Album settings open on an album with pictures, feedback's send button sits on the
 * window, and the message and share lists show their empty and error texts only when they apply.
 * Message and transfer rows give their texts room; uploaded rows are counted on their
 * tab, selected in select mode and their records deleted. A group folder in select mode shows
 * its count in place of its title; a group in select mode keeps its actions under its list and
 * its refresh header shut. The message centre marks a category with unread messages until they
 * are read, and a category's list shows its loading dialog until its messages are there. A
 * group's upload button floats at the bottom right and opens its menu over the list. 企业信息
 * shows the members' join code, its link and 复制 only once the code is fetched, and opens its
 * 实名认证 page over https. The main tab bar shows the open tab's title in blue, and its group
 * dot while the group list's new-message flag is up.
 * The ui library's double-line row builds on a screen and shows its button once given its
 * words, its single-line row shows its left text view, and its line helper adds its lines to its row;
 * its tab items show their icon and label once one is selected.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutsTest {

    /**
     * A field rule, so JUnit builds a fresh SignedInApp, with its own server and store, for each
     * test method; every test reaches the store through app.server.store.
     */
    @Rule
    public SignedInApp app = new SignedInApp();

    @Test
    public void settingsOfAnAlbumWithPicturesOpenWithItsCoverAndDeleteIt() throws Exception {
        app.signIn();
        Store.Album trip = app.server.store.newAlbum(me(), "Trip");
        for (String name : new String[] {"a.png", "b.png"}) {
            // Each upload is declared with a size of 3 and then given exactly three bytes at
            // offset 0, so commit receives a complete file; the committed file's id is what the
            // album lists.
            Store.Upload u = app.server.store.newUpload(me().personal.root, name, 3, null);
            app.server.store.writeUpload(u, 0, new byte[] {1, 2, 3});
            trip.fileIds.add(app.server.store.commit(u).id);
        }
        // As AlbumItemClickListener opens an album, and its menu's 设置 opens the settings.
        Album album = new Album();
        // The Album put in AppGlobals carries the same id as the albumId extra below, so the
        // global and the intent name one album.
        album.albumId = trip.id;
        AppGlobals.album = album;
        Activity pics = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), AlbumPicsActivity.class)
                .putExtra("albumId", trip.id));
        // The right-hand header button opens a popup window, whose content is taken as the latest
        // popup Robolectric recorded for the application.
        pics.findViewById(R.id.head_right_flyt).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "设置");
        // nextScreen waits up to 2000 ms for the Intent the menu entry starts, and open turns that
        // Intent into the settings activity.
        Activity settings = SignedInApp.open(SignedInApp.nextScreen(2000));
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(settings).contains("Trip"), 5000));
        // The cover loads at the cover view's size once laid out.
        SignedInApp.waitUntil(() -> false, 500);
        // A cover view that is shown yet has zero height would pass isShown alone, hence the
        // separate height check.
        assertTrue(settings.findViewById(R.id.conver_album).isShown());
        assertTrue(settings.findViewById(R.id.conver_album).getHeight() > 0);

        settings.findViewById(R.id.delete_button).performClick();
        // The delete button's menu is the first ListView found in the window's view tree. Position
        // 1 is clicked with a row view built from the adapter, and the asserts then expect the
        // screen to finish and the album to be gone from the store.
        ListView menu = findList(settings.getWindow().getDecorView());
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 0);
        assertTrue(SignedInApp.waitUntil(settings::isFinishing, 5000));
        assertFalse(app.server.store.albums.containsKey(trip.id));
    }

    @Test
    public void feedbackShowsItsTitleAndSendButtonInsideTheWindow() {
        app.signIn();
        Activity feedback = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        // The 200 ms pause lets layout run, so the widths below are measured values and not zero.
        SignedInApp.waitUntil(() -> false, 200);
        View send = feedback.findViewById(R.id.m_head_right_txt);
        assertTrue(feedback.findViewById(R.id.m_head_title).getWidth() > 0);
        // The send button's right edge is compared with the decor view's width, so a button laid
        // out partly past the window's right side fails even though it has width.
        assertTrue(send.getWidth() > 0 && send.getRight() <= feedback.getWindow().getDecorView().getWidth());
    }

    @Test
    public void messageAndShareListsShowEmptyTextsOnlyWhenEmpty() throws Exception {
        app.signIn();
        // Two system messages give the system list content; no group message is added, so the
        // group list must show its empty text.
        app.server.store.addMessage(me(), Store.Message.SYSTEM, "Welcome", "", "{}");
        app.server.store.addMessage(me(), Store.Message.SYSTEM, "Tips", "", "{}");
        for (long id : new long[] {app.server.store.mkdir(me().personal.root, "Docs").id,
                app.server.store.mkdir(me().personal.root, "Music").id}) {
            // Sharing both folders through the request with the signed-in session gives the share
            // list two rows once its share tab is chosen.
            new CreateShareLinkRequest(id, (short) 1).execute(SessionHolder.getInstance().getSession());
        }
        // Texts that must be absent from a list that has content: the empty texts checked below
        // and other placeholder texts.
        List<String> noState = Arrays.asList("没有消息哦", "里面是空的哦~", "意见反馈", "刷新", "网络连接失败，请检查网络设置");

        Activity centre = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), MsgCenter2Activity.class));
        centre.findViewById(R.id.msg_center_ecloud_layout).performClick();
        Activity system = SignedInApp.open(SignedInApp.nextScreen(2000));
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(system).containsAll(Arrays.asList("Welcome", "Tips")), 5000));
        // disjoint checks that none of the placeholder texts is shown next to the loaded messages.
        assertTrue(Collections.disjoint(shownTexts(system), noState));
        centre.findViewById(R.id.msg_center_group_layout).performClick();
        Activity group = SignedInApp.open(SignedInApp.nextScreen(2000));
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(group).contains("没有消息哦"), 5000));

        Activity shares = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), ShareActivityNew.class));
        // The share screen's first view has no rows and shows the empty text; after the share tab
        // is clicked, the folders are listed and none of the placeholder texts remains.
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(shares).contains("里面是空的哦~"), 5000));
        shares.findViewById(R.id.share).performClick();
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(shares).contains("Music"), 5000));
        assertTrue(Collections.disjoint(shownTexts(shares), noState));
    }

    @Test
    public void messageAndTransferRowsGiveTheirTextsRoom() throws Exception {
        // CorpTransferService is a process-wide instance reached through static calls, so it is
        // shut down here when it is still running, and the test starts from a stopped service.
        if (!CorpTransferService.isShutdown()) {
            CorpTransferService.getInstance2().shutdown();
        }
        // signInWithCorp yields the main screen's Intent; main is kept for its files directory and
        // as the context of the send Intent.
        Activity main = SignedInApp.open(app.signInWithCorp());
        app.server.store.addMessage(me(), Store.Message.SYSTEM, "Welcome", "Your space is ready", "{}");
        Activity centre = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), MsgCenter2Activity.class));
        centre.findViewById(R.id.msg_center_ecloud_layout).performClick();
        Activity system = SignedInApp.open(SignedInApp.nextScreen(2000));
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(system).contains("Welcome"), 5000));
        assertHasRoom(system, "Welcome");

        // A file sent from another app is uploaded, and the transfer list opens.
        File sent = new File(main.getExternalFilesDir(null), "note.txt");
        Files.write(sent.toPath(), new byte[] {1, 2, 3});
        SignedInApp.open(new Intent(Intent.ACTION_SEND).setClass(main, SystemFileShareActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sent)));
        // Two screens follow the share: the first arrives within 5000 ms, then the transfer list
        // within 15000 ms.
        SignedInApp.open(SignedInApp.nextScreen(5000));
        Activity transfers = SignedInApp.open(SignedInApp.nextScreen(15000));
        // The second tab is the one whose list holds the finished upload's row.
        transfers.findViewById(R.id.second_tab_layout).performClick();
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(transfers).contains("note.txt"), 5000));
        assertHasRoom(transfers, "note.txt");
    }

    @Test
    public void aGroupFolderInSelectModeShowsItsCountInPlaceOfItsTitle() throws Exception {
        app.signIn();
        // The group space is created for me() with two folders in its root, which the folder
        // screen lists.
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        app.server.store.mkdir(group.root, "Music");
        app.server.store.mkdir(group.root, "Docs");
        // As GroupDynamicAdapter opens a folder of the group.
        Activity files = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupFileActivity.class)
                .putExtra("GroupSpaceId", group.id).putExtra("GroupNumber", String.valueOf(group.id))
                .putExtra("GroupName", "Team").putExtra("FolderId", group.root.id).putExtra("FolderName", "Team"));
        // Waiting for Docs makes sure the rows exist before select mode is entered and they are
        // clicked.
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(files).contains("Docs"), 5000));
        ((ViewGroup) files.findViewById(R.id.head_right_flyt)).getChildAt(0).performClick();
        // Choosing 选择 in the header popup turns on select mode.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "选择");
        ListView list = files.findViewById(R.id.listview);
        // Headers count in ListView positions, so getHeaderViewsCount is the first data row;
        // clicking it and the next one with a null view selects both folder rows.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // The count text takes the title's place: it must be shown while head_title is not.
        assertTrue(shownTexts(files).contains("已选择2个文件"));
        assertFalse(files.findViewById(R.id.head_title).isShown());
    }

    @Test
    public void uploadedRowsAreSelectedAndTheirRecordsDeleted() throws Exception {
        // As in messageAndTransferRowsGiveTheirTextsRoom, this test starts with the corp transfer
        // service stopped.
        if (!CorpTransferService.isShutdown()) {
            CorpTransferService.getInstance2().shutdown();
        }
        Activity main = SignedInApp.open(app.signInWithCorp());
        // transfers holds the transfer list opened after each share; after the loop, it is the
        // list opened after the second file.
        Activity transfers = null;
        for (String name : new String[] {"a.txt", "b.txt"}) {
            File sent = new File(main.getExternalFilesDir(null), name);
            Files.write(sent.toPath(), name.getBytes());
            SignedInApp.open(new Intent(Intent.ACTION_SEND).setClass(main, SystemFileShareActivity.class)
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sent)));
            SignedInApp.open(SignedInApp.nextScreen(5000));
            transfers = SignedInApp.open(SignedInApp.nextScreen(15000));
        }
        // screen is never reassigned, so the lambdas below can capture it; transfers is reassigned
        // in the loop and cannot be captured.
        Activity screen = transfers;
        // The finished uploads' count stays on 已上传 (the list refreshes the counts each second).
        SignedInApp.waitUntil(() -> false, 1500);
        assertTrue(screen.findViewById(R.id.second_msg_llyt).isShown());
        // The badge on the second tab must count both finished uploads.
        assertEquals("2", ((TextView) screen.findViewById(R.id.second_msg_tv)).getText().toString());
        screen.findViewById(R.id.second_tab_layout).performClick();
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(screen).containsAll(Arrays.asList("a.txt", "b.txt")), 8000));
        ((ViewGroup) shown(screen.getWindow().getDecorView(), R.id.head_right_flyt)).getChildAt(0).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "选择");
        ListView list = (ListView) shown(screen.getWindow().getDecorView(), R.id.listview);
        // Each row is clicked with the child at the same index as its position; index and position
        // match only while the list's first visible position is 0, headers included.
        for (int row = list.getHeaderViewsCount(); row < list.getHeaderViewsCount() + 2; row++) {
            list.performItemClick(list.getChildAt(row), row, row);
        }
        SignedInApp.waitUntil(() -> false, 200);
        // The select icon in the first data row must have width, which shows the row has switched
        // into select mode.
        assertTrue(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.iv_select_file).getWidth() > 0);
        assertTrue(shownTexts(screen).contains("已选择2个"));

        // The delete bar opens a list of choices. Position 1 is clicked, and the asserts expect
        // both rows to be gone from the screen and from the stored records.
        shown(screen.getWindow().getDecorView(), R.id.transport_delete_layout).performClick();
        ListView confirm = (ListView) shown(screen.getWindow().getDecorView(), R.id.more_list);
        confirm.performItemClick(confirm.getAdapter().getView(1, null, confirm), 1, 1);
        assertTrue(SignedInApp.waitUntil(() -> Collections.disjoint(shownTexts(screen), Arrays.asList("a.txt", "b.txt")), 5000));
        // Querying the corp transfer service's uploaded items shows the records are deleted and
        // not only hidden from the list.
        assertTrue(UploadTaskUtils.listUploadedItems(TransferUtil.getTransferService(
                new SpaceInfo(2, CorpManager.getInstance().getCorpId()))).isEmpty());
    }

    @Test
    public void theMessageCentreMarksUnreadSystemMessagesUntilBothAreRead() throws Exception {
        app.signIn();
        // Two unread system messages: reading one must keep the centre's unread mark, and reading
        // both must clear it.
        app.server.store.addMessage(me(), Store.Message.SYSTEM, "Welcome", "", "{}");
        app.server.store.addMessage(me(), Store.Message.SYSTEM, "Tips", "", "{}");
        SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), MsgCenter2Activity.class))
                .findViewById(R.id.msg_center_ecloud_layout).performClick();
        Activity system = SignedInApp.open(SignedInApp.nextScreen(2000));
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(system).contains("Tips"), 5000));
        for (String title : new String[] {"Tips", "Welcome"}) {
            // The row is found by its title text and its position is taken from the view, so the
            // order in which the list shows the messages does not matter.
            View row = SignedInApp.findText(system.getWindow().getDecorView(), title);
            ListView list = findList(system.getWindow().getDecorView());
            list.performItemClick(row, list.getPositionForView(row), 0);
            // nextScreen waits for the Intent the row click starts; that Intent is not opened, and
            // the centre is reopened instead.
            SignedInApp.nextScreen(2000);
            // A new centre is opened on each pass, so its unread mark is checked after that pass's
            // read.
            Activity centre = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), MsgCenter2Activity.class));
            View unread = centre.findViewById(R.id.iv_msg_center_pic_status_sys);
            // After Tips alone, Welcome is still unread, so the mark must be shown with width;
            // after Welcome too, it must be hidden.
            assertTrue(SignedInApp.waitUntil(() -> title.equals("Tips") ? unread.isShown() && unread.getWidth() > 0 : !unread.isShown(), 5000));
        }
    }

    @Test
    public void aMessageListShowsItsLoadingDialogUntilItsMessagesAreThere() throws Exception {
        app.signIn();
        app.server.store.addMessage(me(), Store.Message.SYSTEM, "Welcome", "", "{}");
        SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), MsgCenter2Activity.class))
                .findViewById(R.id.msg_center_ecloud_layout).performClick();
        Activity system = SignedInApp.open(SignedInApp.nextScreen(2000));
        // The latest dialog, taken right after opening, must be the LoadingDialog, and its base
        // context must be the message list itself and not another screen.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && ((ContextWrapper) loading.getContext()).getBaseContext() == system);
        assertEquals("正在加载...", ((TextView) loading.findViewById(R.id.progress_message)).getText().toString());
        // Within the same wait, the list must have its message and the dialog must no longer be
        // showing.
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(system).contains("Welcome") && !loading.isShowing(), 5000));
    }

    /**
     * Depth-first search, parent before children, for the first view with the given id whose
     * isShown is true. isShown is false when the view or any ancestor is not visible, so views in
     * hidden pages are passed over. Returns null when no such view exists.
     */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            View found = shown(((ViewGroup) v).getChildAt(k), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aGroupInSelectModeKeepsItsActionsUnderItsListAndItsRefreshHeaderShut() throws Exception {
        app.signIn();
        Store.Space team = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        app.server.store.mkdir(team.root, "Music");
        app.server.store.mkdir(team.root, "Docs");
        Activity screen = openGroup(team);
        ViewGroup right = screen.findViewById(R.id.head_right_flyt);
        // On this screen the popup is opened from the header's last child.
        right.getChildAt(right.getChildCount() - 1).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "选择");
        ListView list = screen.findViewById(R.id.listview);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // A frame drawn lets the header spring shut after the load's refresh.
        View window = screen.getWindow().getDecorView();
        // The bitmap has the decor view's size, so the whole window is drawn once.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        SignedInApp.waitUntil(() -> false, 200);
        // Child 0 is the list's refresh header; a height of 0 means it is shut.
        assertEquals(0, list.getChildAt(0).getHeight());
        View delete = screen.findViewById(R.id.delete_llyt);
        int[] listAt = new int[2];
        int[] deleteAt = new int[2];
        list.getLocationInWindow(listAt);
        delete.getLocationInWindow(deleteAt);
        // In window coordinates, the delete bar's top must lie at or below the list's bottom edge,
        // so the bar covers no list rows.
        assertTrue(deleteAt[1] >= listAt[1] + list.getHeight());

        delete.performClick();
        // The confirm button of the dialog that delete opens is clicked, and the store's group
        // root must end up with no children.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        assertTrue(SignedInApp.waitUntil(() -> app.server.store.children(team.root).isEmpty(), 5000));
    }

    /** Opens the group as GroupItemClickListener does, once its list shows Docs. */
    private static Activity openGroup(Store.Space team) {
        Activity screen = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupFileAndDynamicActivity.class)
                .putExtra("groupspace", (Parcelable) PersonalAndGroupJobsTest.groupSpace(team)));
        // Returning only after Docs is shown lets callers act on a loaded list.
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(screen).contains("Docs"), 5000));
        return screen;
    }

    @Test
    public void aGroupsUploadButtonFloatsAtTheBottomRightAndOpensItsMenuOverTheList() throws Exception {
        app.signIn();
        Store.Space team = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        app.server.store.mkdir(team.root, "Docs");
        Activity screen = openGroup(team);
        View window = screen.getWindow().getDecorView();
        View upload = screen.findViewById(R.id.upload_btn);
        int[] at = new int[2];
        upload.getLocationInWindow(at);
        // The button's top-left corner must be right of the window's middle and below it, which
        // places the button in the bottom-right quarter.
        assertTrue(at[0] > window.getWidth() / 2 && at[1] > window.getHeight() / 2);

        upload.performClick();
        assertTrue(SignedInApp.waitUntil(() -> screen.findViewById(R.id.cloud_upload_tv).isShown(), 5000));
        screen.findViewById(R.id.cloud_upload_tv).getLocationInWindow(at);
        // The menu entry's bottom edge must lie within the window's height.
        assertTrue(at[1] + screen.findViewById(R.id.cloud_upload_tv).getHeight() <= window.getHeight());
        // Docs is still shown, so the menu opened over the list and did not replace it.
        assertTrue(shownTexts(screen).contains("Docs"));
    }

    @Test
    public void corpInfoShowsTheJoinCodeAndItsCopyButtonOnlyOnceTheCodeIsThere() throws Exception {
        SignedInApp.open(app.signInWithCorp());
        // The store after signInWithCorp holds a space named Acme; get() fails the test if none
        // exists. Its fields are read and changed directly below.
        Store.Space acme = app.server.store.spaces.values().stream().filter(s -> "Acme".equals(s.name)).findFirst().get();
        // As 发现's 企业信息 opens it; the manager lets members apply before the corp's real name is audited.
        Activity info = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), CorpInformationActivity.class));
        SignedInApp.waitUntil(() -> false, 1000); // its status query sets the switch first
        // Turning the switch on must set the space's applyStatus to 1 on the server and show the
        // 实名认证 prompt.
        info.findViewById(R.id.if_let_corp_join_switch).performClick();
        assertTrue(SignedInApp.waitUntil(() -> acme.applyStatus == 1 && shownTexts(info).contains("实名认证"), 5000));
        // While the code is not there, the copy button stays hidden.
        assertFalse(info.findViewById(R.id.copy_url_btn).isShown());

        // The space is marked audited in the store, and a new CorpInformationActivity is opened so
        // the page starts over on the audited space.
        acme.auditStatus = 1;
        Activity audited = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), CorpInformationActivity.class));
        TextView link = audited.findViewById(R.id.copy_url_edit_text);
        // The link field must be shown and non-empty before the copy.
        assertTrue(SignedInApp.waitUntil(() -> link.isShown() && link.length() > 0, 5000));
        audited.findViewById(R.id.copy_url_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) audited.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be exactly the applyCorp link for this corp's id on the
        // test server.
        assertEquals(app.server.getAddress() + "/admin/applyCorp?corpId=" + acme.id,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void corpInfoOpensRealNameVerificationOverHttps() {
        SignedInApp.open(app.signInWithCorp());
        Activity info = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), CorpInformationActivity.class));
        SignedInApp.waitUntil(() -> false, 1000); // its status query sets the switch first
        info.findViewById(R.id.if_let_corp_join_switch).performClick();
        // Once the switch is on, the 实名认证 entry becomes visible.
        assertTrue(SignedInApp.waitUntil(() -> info.findViewById(R.id.to_real_name).isShown(), 5000));
        info.findViewById(R.id.to_real_name).performClick();
        // The page is opened through the web sign-in, which carries the session key.
        assertEquals("https", Uri.parse(SignedInApp.nextScreen(3000).getStringExtra("loadUrl")).getScheme());
    }

    private static void assertHasRoom(Activity screen, String text) {
        // Pauses 200 ms for layout, then the view holding the text must have width; the text is
        // also the failure message, so it names the row that failed.
        SignedInApp.waitUntil(() -> false, 200);
        assertTrue(text, SignedInApp.findText(screen.getWindow().getDecorView(), text).getWidth() > 0);
    }

    private Store.Account me() {
        // The signed-in user's account, looked up by name in the store.
        return app.server.store.accountsByName.get(SignedInApp.USER);
    }

    private static ListView findList(View v) {
        // Searches children before the view itself, depth first, so the first ListView in child
        // order is returned; returns null when the tree holds none.
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            ListView found = findList(((ViewGroup) v).getChildAt(k));
            if (found != null) {
                return found;
            }
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    @Test
    public void theMainTabBarShowsTheOpenTabsTitleInBlue() {
        Activity main = SignedInApp.open(app.signInWithCorp());
        // Clicking tab 5 opens it; its first child is its title TextView.
        main.findViewById(R.id.tab5).performClick();
        TextView open = (TextView) ((ViewGroup) main.findViewById(R.id.tab5)).getChildAt(0);
        TextView other = (TextView) ((ViewGroup) main.findViewById(R.id.tab1)).getChildAt(0);
        // The open tab's title uses blue_light, and tab 1's title must have a different color.
        assertEquals(main.getColor(R.color.blue_light), open.getCurrentTextColor());
        assertNotEquals(open.getCurrentTextColor(), other.getCurrentTextColor());
    }

    /**
     * The group list posts group_new_message when a group has new files (the stand-in reports
     * none, so the test posts it as the list does): the main tab bar's group dot shows until the
     * message goes.
     */
    @Test
    public void theMainTabBarsGroupDotFollowsTheGroupsNewMessage() {
        Activity main = SignedInApp.open(app.signInWithCorp());
        View dot = main.findViewById(R.id.group_new_msg_iv);
        // The dot is checked right after each call, with no wait, so its visibility must change
        // within addMessage and removeMessage themselves.
        MessageManager.getInstance().addMessage(new MessageBean("group_new_message"));
        assertTrue(dot.isShown());
        MessageManager.getInstance().removeMessage(new MessageBean("group_new_message"));
        assertFalse(dot.isShown());
    }

    @Test
    public void theUiLibrarysRowsBuildWithTheirLines() {
        Activity main = SignedInApp.open(app.signInWithCorp());
        LinearLayout row = new LinearLayout(main);
        ItemLineHelper lines = new ItemLineHelper(row);
        // Only a top line and a padded bottom line are asked for, so the row must get exactly
        // those two as its first children, top first.
        lines.hasTopLine = true;
        lines.hasBottomPaddedLine = true;
        lines.bottomStartPadding = 12.7f;
        lines.addTopLines(LayoutInflater.from(main));
        lines.addBottomLines(LayoutInflater.from(main));
        assertEquals(Arrays.asList(lines.topLine, lines.bottomPaddedLine), Arrays.asList(row.getChildAt(0), row.getChildAt(1)));
        // The requested 12.7 start padding comes out as a whole left padding of 12.
        assertEquals(12, lines.bottomPaddedLine.getPaddingLeft());

        CN21DoubleLineItemByType item = new CN21DoubleLineItemByType(main);
        // The button's text is set before the row is attached.
        item.setButtonContent("加入");
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(item);
        TextView button = (TextView) item.findViewById(com.cn21.ui.library.R.id.view_double_item_button);
        assertTrue(item.getTitile().isShown());
        assertTrue(button.isShown());
        assertEquals("加入", button.getText().toString());

        CN21SingleLineItemByType single = new CN21SingleLineItemByType(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(single);
        assertTrue(single.getLeftTv().isShown());
    }

    @Test
    public void theUiLibrarysTabItemsShowTheirIconAndLabelWhenSelected() {
        // A plain activity built by Robolectric is enough here; the library's tab items need no
        // sign-in.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout bar = new LinearLayout(screen);
        CN21TabBarItem first = new CN21TabBarItem(screen);
        CN21TabBarItem second = new CN21TabBarItem(screen);
        bar.addView(first);
        bar.addView(second);
        screen.setContentView(bar);
        // The second item is selected and the first cleared; the second item's first child must
        // hold an ImageView and then a TextView, both shown.
        second.setSelected(true);
        first.setSelected(false);
        ViewGroup content = (ViewGroup) second.getChildAt(0);
        assertTrue(content.getChildAt(0) instanceof ImageView && content.getChildAt(0).isShown());
        assertTrue(content.getChildAt(1) instanceof TextView && content.getChildAt(1).isShown());
    }
}
