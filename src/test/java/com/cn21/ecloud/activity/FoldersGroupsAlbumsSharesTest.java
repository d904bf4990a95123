/*
 * Runs the app's folder, group, album and share jobs through its real activities under
 * Robolectric. Each test signs in through the SignedInApp rule. It then checks the outcome both on
 * screen and by calling the netapi request classes directly with the session that SessionHolder
 * holds. Screens are opened from the intents that SignedInApp.nextScreen catches. handBack passes
 * a finished screen's result to its starter with receiveResult, because started activities do not
 * return here by themselves. Helpers find header menus, list rows and groups by their visible
 * text. Several waits on a condition that is never true act as fixed pauses that let background
 * loading finish.
 */
package com.cn21.ecloud.activity;

import static com.cn21.ecloud.SignedInApp.clickText;
import static com.cn21.ecloud.SignedInApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.analysis.bean.UploadFile;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.download.UploadServiceAgent2;
import com.cn21.ecloud.netapi.request.CreateFolderRequest2;
import com.cn21.ecloud.netapi.request.CreateGroupSpaceRequest;
import com.cn21.ecloud.netapi.request.CreateShareLinkRequest;
import com.cn21.ecloud.netapi.request.CreateUploadFileRequest2;
import com.cn21.ecloud.netapi.request.GetAlbumInfo;
import com.cn21.ecloud.netapi.request.ShareFileListRequest;
import com.cn21.ecloud.netapi.request.impl.ListFilesByTypeRequest;
import com.cn21.ecloud.service.SessionHolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Folders, groups, albums, share rows and the group tab, each job run from its screens against
 * the storage stand-in, signed in through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersGroupsAlbumsSharesTest {

    @Rule
    public SignedInApp app = new SignedInApp();


    @Test
    public void aFolderAskedForByNameIsMadeOnceAndOpened() {
        SignedInApp.open(app.signIn());
        // The first screen that sign-in starts is taken off the queue, so each nextScreen in the
        // loop returns the screen that QueryFolderActivity starts.
        SignedInApp.nextScreen(10000);
        long[] opened = new long[3];
        String[] names = {"Docs", "Docs", "Pics"};
        for (int i = 0; i < names.length; i++) {
            // Each intent asks for a folder by name under parent -11L. The started intent carries
            // the resulting Folder as the "folder" extra.
            Intent ask = new Intent(RuntimeEnvironment.getApplication(), QueryFolderActivity.class)
                    .putExtra("parentFolderId", -11L).putExtra("folderName", names[i]);
            SignedInApp.open(ask);
            Folder folder = (Folder) SignedInApp.nextScreen(10000).getSerializableExtra("folder");
            assertEquals(names[i], folder._name);
            opened[i] = folder._id;
        }
        // The repeated "Docs" must come back with the same id, so it is found rather than made
        // again. "Pics" must get a different id, and neither id may be the parent's.
        assertEquals(opened[0], opened[1]);
        assertTrue(opened[2] != opened[0] && opened[0] != -11L);
    }

    @Test
    public void personalFoldersAreMadeWithTheTypedNamesAndARepeatIsWarned() throws Exception {
        SignedInApp.open(app.signIn());
        Activity files = SignedInApp.openPersonalFolder(-11L, SignedInApp.USER);

        // createFolder returns the verdict dialog's text, which tells a success apart from a
        // repeated name.
        assertEquals("新建文件夹成功", createFolder(files, "Notes"));
        files.onBackPressed();
        assertEquals("新建文件夹成功", createFolder(files, "Photos"));
        files.onBackPressed();
        assertEquals("新建文件夹已存在", createFolder(files, "Notes"));

        // The listing is read straight from the server. Exactly two folders prove the repeated
        // "Notes" was not created, and the list order is Notes then Photos.
        FileList list = new ListFilesByTypeRequest(-11, 1, 100, 0, 0, 0, 0).execute(session());
        assertEquals(2, list._folderList.size());
        assertEquals("Notes", list._folderList.get(0)._name);
        assertEquals("Photos", list._folderList.get(1)._name);
    }

    /** A folder named under a local parent path given in the intent: the screen closes and hands back the path. */
    @Test
    public void aFolderNamedUnderAGivenPathClosesTheScreenAndHandsBackItsPath() throws Exception {
        SignedInApp.open(app.signIn());
        // A real temporary directory is used because the screen makes the folder on the local file
        // system, which isDirectory checks below.
        String parent = Files.createTempDirectory("local").toString();
        Activity create = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), CreateFolderAcitivity.class)
                .putExtra("parentPath", parent));
        ((EditText) create.findViewById(R.id.folder_name)).setText("Scans");
        create.findViewById(R.id.head_right_tv).performClick();

        assertTrue(SignedInApp.waitUntil(create::isFinishing, 2000));
        // The returned "Path" is the parent path joined to the typed name with "/", for example a
        // temp dir plus "/Scans".
        assertEquals(parent + "/Scans", shadowOf(create).getResultIntent().getStringExtra("Path"));
        assertTrue(new File(parent, "Scans").isDirectory());
    }

    /**
     * The personal cloud as the main page reaches it: no tab or menu opens CloudFileActivity on
     * the personal root, but a group's upload menu picks from it (从云端添加).
     */
    @Test
    public void thePersonalCloudIsReachedFromAGroupsUploadMenuAndListsItsEntries() throws Exception {
        Activity main = mainPage();
        // The group, folders and files are created by direct requests after the corp main page
        // exists, so the group tab and the cloud picker load them when first opened.
        new CreateGroupSpaceRequest(null, "Team A", 2, 2, 2, 4, "first").execute(session());
        new CreateFolderRequest2(-11, "Notes").execute(session());
        new CreateFolderRequest2(-11, "Photos").execute(session());
        app.upload("a.txt", 1);
        app.upload("b.txt", 2);

        main.findViewById(R.id.tab2).performClick();
        assertTrue(SignedInApp.waitUntil(() -> row(groupList(main), "Team A") != null, 5000));
        Activity group = openGroup(main, "Team A");
        group.findViewById(R.id.upload_btn).performClick();
        // The upload menu appears in the background, and cloud_upload_tv is tapped only once it is
        // shown.
        assertTrue(SignedInApp.waitUntil(() -> group.findViewById(R.id.cloud_upload_tv).isShown(), 5000));
        group.findViewById(R.id.cloud_upload_tv).performClick();
        Activity cloud = SignedInApp.open(SignedInApp.nextScreen(5000));

        // The 云盘 title, plus rows for both folders and both files, show that the picker lists the
        // personal root.
        assertEquals("云盘", ((TextView) cloud.findViewById(R.id.title_tv)).getText().toString());
        ListView list = (ListView) cloud.findViewById(R.id.listview);
        // The test waits for b.txt, the last item uploaded, then checks that all four names have
        // rows.
        assertTrue(SignedInApp.waitUntil(() -> row(list, "b.txt") != null, 5000));
        for (String name : new String[] {"Notes", "Photos", "a.txt", "b.txt"}) {
            assertNotNull(name, row(list, name));
        }
    }

    @Test
    public void corpFoldersAreMadeWithTheTypedNamesAndARepeatIsWarned() {
        Activity main = mainPage();

        // The main page's own header menu is used here, so no back press is needed between
        // creations.
        assertEquals("新建文件夹成功", createFolder(main, "Plans"));
        assertEquals("新建文件夹成功", createFolder(main, "Reports"));
        assertEquals("新建文件夹已存在", createFolder(main, "Plans"));

        ListView list = (ListView) main.findViewById(R.id.listview);
        assertNotNull(row(list, "Plans"));
        assertNotNull(row(list, "Reports"));
    }

    @Test
    public void aGroupMadeWithAnIntroductionShowsItInItsInformation() {
        Activity main = mainPage();
        main.findViewById(R.id.tab2).performClick();
        // A new account has no group: the empty tab offers 创建群空间.
        assertTrue(SignedInApp.waitUntil(() -> SignedInApp.shownTexts(main).contains("创建群空间"), 5000));
        clickText(main.getWindow().getDecorView(), "创建群空间");
        Intent createIntent = SignedInApp.nextScreen(2000);
        Activity create = SignedInApp.open(createIntent);
        // Saving with no name must raise the 群名称不能为空！ toast before the real fields are filled in.
        create.findViewById(R.id.head_right_tv_layout).performClick();
        assertEquals("群名称不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.space_name_et)).setText("Team A");
        ((EditText) create.findViewById(R.id.space_introduce_et)).setText("Plans and notes of team A");
        create.findViewById(R.id.head_right_tv_layout).performClick();
        // After a save, the app starts a contacts screen; the test leaves it through
        // head_left_rlyt without choosing anyone.
        Intent contactsIntent = SignedInApp.nextScreen(8000);
        Activity contacts = SignedInApp.open(contactsIntent);
        contacts.findViewById(R.id.head_left_rlyt).performClick();
        // Results are handed back innermost first, contacts to the create screen and then the
        // create screen to the main page, just as a real back stack would return them.
        handBack(create, contactsIntent, contacts);
        handBack(main, createIntent, create);
        assertTrue(SignedInApp.waitUntil(() -> groupList(main).getAdapter().getCount() > 3, 5000));
        assertTrue(SignedInApp.waitUntil(() -> SignedInApp.shownTexts(main).contains("Team A"), 5000));

        Activity group = openGroup(main, "Team A");
        clickText(openHeaderMenu(group), "群资料");
        Activity info = SignedInApp.open(SignedInApp.nextScreen(2000));
        // The memo loads in the background, so the introduction typed at creation is polled in
        // group_memo_tv.
        assertTrue(SignedInApp.waitUntil(() -> "Plans and notes of team A".contentEquals(
                ((TextView) info.findViewById(R.id.group_memo_tv)).getText()), 5000));
        assertEquals("Team A", ((TextView) info.findViewById(R.id.group_name_tv)).getText().toString());
    }

    @Test
    public void groupTabListsTheAccountsGroupsAndOpensOne() throws Exception {
        Activity main = mainPage();
        new CreateGroupSpaceRequest(null, "Team A", 2, 2, 2, 4, "first").execute(session());
        new CreateGroupSpaceRequest(null, "Team B", 2, 2, 2, 4, "second").execute(session());

        main.findViewById(R.id.tab2).performClick();
        assertTrue(SignedInApp.waitUntil(() -> groupList(main).getAdapter().getCount() > 4, 5000));
        assertNotNull(row(groupList(main), "Team A"));
        assertNotNull(row(groupList(main), "Team B"));

        Activity group = openGroup(main, "Team B");
        // A tapped group row must open GroupFileAndDynamicActivity, titled with the group's name.
        assertEquals(GroupFileAndDynamicActivity.class, group.getClass());
        assertEquals("Team B", ((TextView) group.findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void anAlbumIsMadePickedAndGivenTwoPictures() throws Exception {
        SignedInApp.open(app.signIn());
        ArrayList<String> pictures = new ArrayList<String>();
        // app.upload returns file ids, which are stored as strings because the picker reads a
        // string list extra.
        pictures.add(String.valueOf(app.upload("a.jpg", 1)));
        pictures.add(String.valueOf(app.upload("b.jpg", 2)));
        Intent pickIntent = new Intent(RuntimeEnvironment.getApplication(), AlbumPickerActivity.class);
        pickIntent.putExtra("pickType", 0);
        pickIntent.putStringArrayListExtra("fileIdList", pictures);
        AlbumPickerActivity picker = SignedInApp.open(pickIntent);

        picker.findViewById(R.id.btn_create_album).performClick();
        Intent createIntent = SignedInApp.nextScreen(2000);
        Activity create = SignedInApp.open(createIntent);
        ((EditText) create.findViewById(R.id.folder_name)).setText("Holiday");
        create.findViewById(R.id.head_right_tv).performClick();
        assertTrue(SignedInApp.waitUntil(create::isFinishing, 5000));
        assertEquals("新建相册成功", ShadowToast.getTextOfLatestToast());
        // The create screen's result is passed to the picker, so its album list can show Holiday.
        handBack(picker, createIntent, create);

        ListView albums = (ListView) picker.findViewById(R.id.album_list);
        // Rows after the header views are album rows; the first album row's left cover is tapped.
        assertTrue(SignedInApp.waitUntil(() -> albums.getAdapter().getCount() > albums.getHeaderViewsCount(), 5000));
        albums.getAdapter().getView(albums.getHeaderViewsCount(), null, albums).findViewById(R.id.album_cover_left).performClick();
        // The result of this wait is not asserted; the tip text check that follows fails if no
        // album was chosen.
        SignedInApp.waitUntil(() -> picker.album != null, 2000);
        // The tip names the chosen album's path, and the button counts the two ids that were
        // passed in.
        assertEquals("添加到：云相册/相册/Holiday", ((TextView) picker.findViewById(R.id.txt_op_tips)).getText().toString());
        TextView add = (TextView) picker.findViewById(R.id.btn_op);
        assertEquals("添加(2)", add.getText().toString());

        add.performClick();
        assertTrue(SignedInApp.waitUntil(picker::isFinishing, 5000));
        // The album's count is read from the server by picker.album's id, so it confirms that both
        // pictures were added.
        assertEquals(2, new GetAlbumInfo(picker.album.albumId).execute(session()).count);
    }

    @Test
    public void eachShareRowButtonDoesWhatItsLabelSays() throws Exception {
        SignedInApp.open(app.signIn());
        long first = app.upload("a.txt", 1);
        new CreateShareLinkRequest(first, (short) 1).execute(session());
        // Two files are shared, so one share is left to check after the other is cancelled.
        new CreateShareLinkRequest(app.upload("b.txt", 2), (short) 1).execute(session());
        Activity shares = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), ShareActivityNew.class));
        shares.findViewById(R.id.share).performClick();
        assertTrue(SignedInApp.waitUntil(() -> findText(shares.getWindow().getDecorView(), "a.txt") != null, 5000));
        // Screens queued during sign-in are dropped, so the next nextScreen returns the intent
        // from the 分享详情 tap.
        while (SignedInApp.nextScreen(0) != null) {
            // drops the screens that sign-in started
        }

        clickText(shares.getWindow().getDecorView(), "分享详情");
        Intent detail = SignedInApp.nextScreen(1000);
        // Only the started intent's target class is checked; the detail screen itself is never
        // opened.
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());

        clickText(shares.getWindow().getDecorView(), "取消分享");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消分享该文件?", ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
        confirm.findViewById(R.id.dialog_confirm_btn).performClick();
        assertTrue(SignedInApp.waitUntil(() -> findText(shares.getWindow().getDecorView(), "a.txt") == null, 5000));
        // On the server, the cancelled share (id first) must have status 0 and the other must keep
        // 1. The file name is used as the assertion message.
        for (ShareFile share : new ShareFileListRequest(1, 1, 30, 15).execute(session())._fileList) {
            assertEquals(share.name, share.id == first ? 0 : 1, share.status);
        }
    }

    /** 取消分享 of the first share: the empty file's row that moves up shows its own size. */
    @Test
    public void theRowOfAnEmptyFileShowsItsOwnSizeAfterAShareAboveIsCancelled() throws Exception {
        SignedInApp.open(app.signIn());
        new CreateShareLinkRequest(app.upload("a.txt", 1), (short) 1).execute(session());
        // A zero-byte local file goes through the same create-then-upload steps the app uses, so
        // its stored size is 0.
        File empty = new File(Files.createTempDirectory("upload").toFile(), "e.txt");
        empty.createNewFile();
        UploadFile upload = new CreateUploadFileRequest2(-11, null, "e.txt", 0, "D41D8CD98F00B204E9800998ECF8427E",
                empty.lastModified(), empty.getAbsolutePath(), null, "1", null).execute(session());
        // The returned _id is the uploaded file's id, and it is used to share that file.
        long e = new UploadServiceAgent2(session()).uploadFileDefault(upload._uploadFileId, empty, "D41D8CD98F00B204E9800998ECF8427E", null)._id;
        new CreateShareLinkRequest(e, (short) 1).execute(session());
        Activity shares = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), ShareActivityNew.class));
        shares.findViewById(R.id.share).performClick();
        assertTrue(SignedInApp.waitUntil(() -> findText(shares.getWindow().getDecorView(), "e.txt") != null, 5000));
        while (SignedInApp.nextScreen(0) != null) {
            // drops the screens that sign-in started
        }

        clickText(shares.getWindow().getDecorView(), "取消分享");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // The test waits until a.txt's row is gone, so e.txt's row has moved up into the slot
        // a.txt left.
        assertTrue(SignedInApp.waitUntil(() -> findText(shares.getWindow().getDecorView(), "a.txt") == null, 5000));
        View row = findText(shares.getWindow().getDecorView(), "e.txt");
        // The loop climbs from the matched text view to the ListView's direct child, so the size
        // is read from e.txt's own row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // "0K" must show, not a size from the row that a.txt's entry used before.
        assertEquals("0K", ((TextView) row.findViewById(R.id.size)).getText().toString());
    }

    // ---------------------------------------------------------------- the app's own steps

    private static ApiSession session() {
        // Direct requests use the app's signed-in session, so server-side checks see the same
        // account as the screens.
        return SessionHolder.getInstance().getSession();
    }

    /** Signs in, creates a corporation on CreateFreeCorpActivity and returns the main page. */
    private Activity mainPage() {
        Activity main = SignedInApp.open(app.signInWithCorp());
        // The condition is never true, so this wait always runs the full 500 ms as a pause for the
        // main page to finish loading.
        SignedInApp.waitUntil(() -> false, 500);
        return main;
    }

    /** Opens the header's menu, chooses 新建文件夹, types the name and returns the app's verdict. */
    private static String createFolder(Activity host, String name) {
        clickText(openHeaderMenu(host), "新建文件夹");
        Intent started = SignedInApp.nextScreen(2000);
        Activity create = SignedInApp.open(started);
        ((EditText) create.findViewById(R.id.folder_name)).setText(name);
        create.findViewById(R.id.head_right_tv).performClick();
        assertTrue(SignedInApp.waitUntil(create::isFinishing, 5000));
        // The create screen's result goes back to the host, and only then does the verdict dialog
        // appear there.
        handBack(host, started, create);
        Dialog verdict = ShadowDialog.getLatestDialog();
        String text = ((TextView) verdict.findViewById(R.id.pop_text)).getText().toString();
        // The verdict dialog is dismissed so it does not stay over the host when the next folder
        // is created.
        verdict.dismiss();
        SignedInApp.waitUntil(() -> false, 300);
        return text;
    }

    /** Taps the menu button that the screen's presenter put in its header; returns the menu. */
    private static View openHeaderMenu(Activity activity) {
        // The right frame is tried first, then the center frame. A frame is skipped if it is
        // missing or hidden, and only its children with click listeners are tapped.
        for (int id : new int[] {R.id.head_right_flyt, R.id.head_center_flyt}) {
            ViewGroup frame = (ViewGroup) activity.findViewById(id);
            for (int i = 0; frame != null && frame.getVisibility() == View.VISIBLE && i < frame.getChildCount(); i++) {
                if (frame.getChildAt(i).hasOnClickListeners()) {
                    frame.getChildAt(i).performClick();
                }
            }
        }
        // The menu is taken to be the last popup window the application showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static ListView groupList(Activity main) {
        return (ListView) main.findViewById(R.id.all_group_listview);
    }

    /** The position of the list's row that shows the text, or null. */
    private static Integer row(ListView list, String text) {
        // Each row is built with getView and a null convertView, so rows that are off screen are
        // searched too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (findText(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        // Returning null rather than -1 means openGroup's int unboxing throws a
        // NullPointerException when the name has no row.
        return null;
    }

    /** Taps the group of tab 2 that has the name and opens the screen the app starts. */
    private static Activity openGroup(Activity main, String name) {
        ListView list = groupList(main);
        int position = row(list, name);
        // The built row view and its position are passed to performItemClick, so the list's item
        // click listener runs as it would for a tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Activity group = SignedInApp.open(SignedInApp.nextScreen(2000));
        // A fixed pause lets the group screen load its header before callers look for its menu.
        SignedInApp.waitUntil(() -> false, 500);
        return group;
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void handBack(Activity host, Intent started, Activity finished) {
        shadowOf(host).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // A fixed pause lets the host's work after the result finish before the caller reads its
        // views or dialogs.
        SignedInApp.waitUntil(() -> false, 300);
    }
}
