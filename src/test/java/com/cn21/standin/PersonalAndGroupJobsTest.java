/*
 * Robolectric tests that drive the signed-in app's personal, group, album, share, message,
 * settings and camera screens against an in-process server, then check what the views show and
 * what the server's Store holds afterwards. Each test first seeds the Store directly with
 * accounts, spaces, nodes and albums. It then opens a screen with the intent the app itself would
 * send, clicks its views, and polls views or Store through SignedInApp.waitUntil, because the
 * app's requests finish off the test's own step. Other accounts act only over HTTP through asBob
 * and get, each with its own session key, as separate phones would. The private helpers at the end
 * share the recursive view walk in find, on which every name, text and button lookup rests.
 */
package com.cn21.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.activity.AboutEcloudActivity;
import com.cn21.ecloud.activity.AlbumPickerActivity;
import com.cn21.ecloud.activity.AlbumPicsActivity;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.FeedBackActivity;
import com.cn21.ecloud.activity.GroupFileAndDynamicActivity;
import com.cn21.ecloud.activity.GroupInformationActivity;
import com.cn21.ecloud.activity.MsgCenterShowActivity;
import com.cn21.ecloud.activity.PrivateZoneCheckActivity;
import com.cn21.ecloud.activity.SettingActivity;
import com.cn21.ecloud.activity.SingleGroupDynamicActivity;
import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.activity.ShareActivityNew;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.activity.groupmember.GroupMemberInfoActivity;
import com.cn21.ecloud.activity.groupmember.GroupSpaceApplyProcessActivity;
import com.cn21.ecloud.activity.groupsearch.GroupSearchActivity;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupMemberV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.common.setting.userinfo.AskSetSafeQuestionActivity;
import com.cn21.ecloud.family.LinkHandler;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.GroupFileListRequest;
import com.cn21.ecloud.filemanage.fileoperation.agent.GroupFileOperationAgent;
import com.cn21.ecloud.home.SelectFamilyForShareActivity;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.request.UserInfoExtRequest;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.music.MusicPlayer;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.zxing.activity.CaptureActivity;
import com.cn21.pool.ObjectPool;
import com.cn21.sdk.util.ServerAddress;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/**
 * The personal and group jobs, signed in, against the storage stand-in: each screen opened as the
 * app opens it, what it shows read from its views and what it did read from the stand-in's store.
 * Another account's part (bob) goes to the stand-in over HTTP, as from another phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalAndGroupJobsTest {

    /**
     * The rule owns the server and its Store; every test begins with one of its sign-in calls
     * before it reads or changes app.server.store.
     */
    @Rule
    public SignedInApp app = new SignedInApp();

    @Test
    public void personalFileListShowsTheStoredFoldersAndFiles() throws Exception {
        // fill seeds two folders and two files with falling modification times, so the list must
        // show all four in the saved time-descending order, folders before files.
        app.signIn();
        fill(me().personal.root);

        assertFoldersThenFiles(names(openFolder(me().personal.root), R.id.listview, 4));
    }

    @Test
    public void personalFileListPagesAndSortsByNameWhenChosen() throws Exception {
        app.signIn();
        Store.Node root = me().personal.root;
        long t = System.currentTimeMillis();
        // 31 files f00 to f30, each a second newer than the one before, so newest-first puts f30
        // at the top; that is one more than a 30-row page, so f00 can only arrive with the second
        // page.
        for (int i = 0; i < 31; i++) {
            upload(root, String.format("f%02d.txt", i), new byte[] {1}).modified = t + i * 1000;
        }
        Activity list = openFolder(root);
        List<String> page = names(list, R.id.listview, 30);
        // The first page holds 30 rows: times t+30000 down to t+1000 put f30 at index 0 and f01 at
        // index 29.
        assertEquals(Arrays.asList("f30.txt", "f01.txt"), Arrays.asList(page.get(0), page.get(29)));

        // The footer comes into sight: the next page.
        XListView view = list.findViewById(R.id.listview);
        // onScroll with the visible item count equal to the adapter's count tells the list its
        // last row, the footer, is in sight, and that is what makes it ask the server for page
        // two.
        view.onScroll(view, 0, view.getAdapter().getCount(), view.getAdapter().getCount());
        assertEquals("f00.txt", names(list, R.id.listview, 31).get(30));

        ((ViewGroup) list.findViewById(R.id.head_center_flyt)).getChildAt(0).performClick();
        // find with id 0 gathers every visible view of the popup's content, so the label can be
        // matched by its text alone.
        List<View> items = new ArrayList<View>();
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 0, items);
        for (View item : items) {
            if (item instanceof TextView && "按名称排序".equals(((TextView) item).getText().toString())) {
                ((View) item.getParent()).performClick();
            }
        }
        // Name order is ascending, so after the re-sort f00 moves to index 0 and f30 to index 30;
        // the wait covers the reload that the changed sort sets off.
        assertTrue(SignedInApp.waitUntil(() -> names(list, R.id.listview, 31).get(0).equals("f00.txt"), 5000));
        assertEquals("f30.txt", names(list, R.id.listview, 31).get(30));
    }

    @Test
    public void aConfirmedDeleteTakesTheRowAwayAtOnce() throws Exception {
        app.signIn();
        fill(me().personal.root);
        Activity list = openFolder(me().personal.root);
        names(list, R.id.listview, 4);

        // The row's delete button is fetched anew for each attempt, because rowButton opens the
        // row's buttons again from a fresh getView; the first attempt is cancelled, the second
        // confirmed.
        rowButton(list, "b.png", R.id.ll_op_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle_btn).performClick();
        rowButton(list, "b.png", R.id.ll_op_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();

        // Only the three remaining rows are shown, in their old order, and the Store check shows
        // the deletion reached the server and not only the adapter.
        assertEquals(Arrays.asList("Music", "Docs", "a.txt"), names(list, R.id.listview, 3));
        assertTrue(app.server.store.children(me().personal.root).stream().noneMatch(n -> n.name.equals("b.png")));
    }

    @Test
    public void musicPlaysTwoSongsAfterSignOutAndANewSignIn() throws Exception {
        // The phone's decoder: every source plays for three minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        app.signIn();
        // Two songs are uploaded so the player has a next song to move to after the new sign-in.
        upload(me().personal.root, "one.mp3", new byte[] {1, 2, 3});
        upload(me().personal.root, "two.mp3", new byte[] {4, 5, 6});
        // play opens the personal list, taps one.mp3 and waits until the registered player reports
        // it playing.
        play("one.mp3");

        // 退出登录 in the settings, then sign in again on the screen that it opens.
        Activity settings = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // The exit button asks for confirmation; clicking the dialog's confirm button signs the
        // app out.
        settings.findViewById(R.id.exit_corp_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // The first screen started after sign-out is opened so its sign-in runs; the screen that
        // this sign-in then starts is only taken off the queue, waiting up to 15 s, and is not
        // opened.
        SignedInApp.open(SignedInApp.nextScreen(5000));
        SignedInApp.nextScreen(15000);

        // After the new sign-in the song is played again from a freshly opened list, so the next
        // button has to work with the player of the new session.
        Activity screen = play("one.mp3");
        screen.findViewById(R.id.music_next_btn).performClick();
        // Both the registered player and the screen's title view must reach the second song; the
        // player check alone would pass even if the screen kept showing the old title.
        assertTrue(SignedInApp.waitUntil(() -> player().isPlaying() && "two.mp3".equals(player().getCurrentTitle()), 5000));
        assertTrue(SignedInApp.waitUntil(() -> "two.mp3".equals(((TextView) screen.findViewById(R.id.song_name_text)).getText().toString()), 5000));
    }

    @Test
    public void theMusicBarIsATenthFullAtSixSecondsOfAMinute() throws Exception {
        // A 60 s track makes each second one sixtieth of the bar and gives the total time 01:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        app.signIn();
        upload(me().personal.root, "one.mp3", new byte[] {1, 2, 3});
        upload(me().personal.root, "two.mp3", new byte[] {4, 5, 6});
        Activity screen = play("one.mp3");

        // Advancing the main looper's clock by 5 s runs what is posted on it within that span; the
        // wait then allows the shown played time to reach 00:06.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(SignedInApp.waitUntil(() -> "00:06".equals(text(screen, R.id.music_time_played)), 5000));
        assertEquals("01:00", text(screen, R.id.music_time_total));
        SeekBar bar = screen.findViewById(R.id.progressBar);
        // 6 s of 60 s is 0.1 of the bar; the tolerance of 0.02 accepts any progress ratio from
        // 0.08 to 0.12, whatever maximum the bar uses.
        assertEquals(0.1, (double) bar.getProgress() / bar.getMax(), 0.02);
    }

    @Test
    public void theNextSongsAddressRequestGivesItsServiceBackToThePool() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        app.signIn();
        upload(me().personal.root, "one.mp3", new byte[] {1, 2, 3});
        upload(me().personal.root, "two.mp3", new byte[] {4, 5, 6});
        Activity screen = play("one.mp3");
        // The app's pool of platform services, emptied before the next song's address is asked for.
        Field field = ServicePool.class.getDeclaredField("platformPool");
        // The pool field is private, so reflection with setAccessible is the only way for the test
        // to reach it.
        field.setAccessible(true);
        ObjectPool<?> pool = (ObjectPool<?>) field.get(ServicePool.getInstance());
        // The instance taken here is never given back, so whatever the pool holds afterwards has
        // to come from the next song's address request.
        pool.acquire();

        screen.findViewById(R.id.music_next_btn).performClick();
        assertTrue(SignedInApp.waitUntil(() -> player().isPlaying() && "two.mp3".equals(player().getCurrentTitle()), 5000));
        // A non-null acquire after the second song starts shows an instance is available in the
        // pool again, which is what the request returning its service looks like from outside.
        assertNotNull(pool.acquire());
    }

    @Test
    public void groupFileListShowsTheStoredFoldersAndFiles() throws Exception {
        app.signIn();
        // newSpace makes a group owned by the signed-in account; fill gives its root the same four
        // entries as the personal tests.
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        fill(group.root);

        // As GroupItemClickListener opens a group of the list.
        Activity files = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupFileAndDynamicActivity.class)
                .putExtra("groupspace", (Parcelable) groupSpace(group)));

        // The group screen keeps the same folders-first, newest-first order, so the same four-name
        // check applies.
        assertFoldersThenFiles(names(files, R.id.listview, 4));
    }

    @Test
    public void aGroupListAskedWithItsSubfoldersAnswers() throws Exception {
        app.signIn();
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        fill(group.root);
        BaseActivity files = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupFileAndDynamicActivity.class)
                .putExtra("groupspace", (Parcelable) groupSpace(group)));

        // A group folder's list with its subfolders' files: mediaFilter 1 is the recursive that the request sends.
        GroupFileListRequest request = new GroupFileListRequest();
        // The request names the group's root folder and the group id, pages 30 rows from page 1,
        // and asks for the subfolders' files too.
        request.folderId = group.root.id;
        request.groupSpaceId = group.id;
        request.recursive = true;
        request.mediaFilter = 1;
        request.pageNum = 1;
        request.pageSize = 30;
        List<FileList> answers = new ArrayList<FileList>();
        // The agent is built on the activity's own serial executor and request manager, as the
        // screen's own loads are; the callback adds each answer to a list that the test thread
        // polls.
        new GroupFileOperationAgent(files.getSerialExecutor(), files.getRequestManager()).loadFileList(request.folderId, request,
                new EmptyAsyncCallback<FileList>() {
                    @Override
                    public void onPostExecute(FileList list) {
                        answers.add(list);
                    }
                });

        assertTrue(SignedInApp.waitUntil(() -> !answers.isEmpty(), 5000));
        // fill puts both files directly under the root and leaves its two folders empty, so a
        // recursive listing returns exactly the two files; folders are not part of _fileList.
        assertEquals(2, answers.get(0)._fileList.size());
    }

    @Test
    public void twoUploadsConfirmedInARowInAGroupShowOneTransferHeader() throws Exception {
        app.signIn();
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        Activity files = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupFileAndDynamicActivity.class)
                .putExtra("groupspace", (Parcelable) groupSpace(group)));

        // As the upload menu posts it for each upload confirmed there, the second within 2 s.
        EventBus.getDefault().post(GroupFileAndDynamicActivity.class.getName(), "confirmUpload");
        // The condition never holds, so each call only lets its 300 ms pass; both posts therefore
        // land well within the 2 s named above.
        SignedInApp.waitUntil(() -> false, 300);
        EventBus.getDefault().post(GroupFileAndDynamicActivity.class.getName(), "confirmUpload");
        SignedInApp.waitUntil(() -> false, 300);

        List<View> headers = new ArrayList<View>();
        // find collects every visible view with the header's id anywhere in the window, so a
        // second header added by the second post would be counted.
        find(files.getWindow().getDecorView(), R.id.enter_transfer_rlyt, headers);
        assertEquals(1, headers.size());
    }

    @Test
    public void aGroupsActivityPageOpenedFromItsNotificationStaysOpenWhenTurned() throws Exception {
        app.signIn();
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());

        // As PushMsgNotificationReceiver opens it for a message of the group; then the phone turns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleGroupDynamicActivity.class)
                .putExtra("groupspace_type", 2).putExtra("groupSpaceId", group.id);
        // recreate destroys and rebuilds the activity as a configuration change does; the rebuilt
        // page must not finish itself and must have put its fragment back into content_frame.
        SingleGroupDynamicActivity page = Robolectric.buildActivity(SingleGroupDynamicActivity.class, intent)
                .setup().recreate().get();

        assertFalse(page.isFinishing());
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    @Test
    public void albumPicturesAppearOnceEachAndOpenInDisplayMyPic() throws Exception {
        app.signIn();
        Store store = app.server.store;
        Store.Account me = me();
        Store.Album trip = store.newAlbum(me, "Trip");
        // The first picture is added to the album with no shooting time, so its row's date label
        // is the unknown-time text.
        trip.fileIds.add(upload(me.personal.root, "beach.png", png()).id);
        Store.Node shot = upload(me.personal.root, "hill.png", png());
        // Only the second picture gets a shooting time, parsed from a fixed timestamp, so its
        // row's label is that day's date and the two rows come in the order the next assertions
        // expect.
        shot.shootTime = java.sql.Timestamp.valueOf("2024-05-01 10:00:00").getTime();
        trip.fileIds.add(shot.id);

        // As AlbumItemClickListener opens an album of the list.
        Album album = new Album();
        // The Album bean carries the album's id, name and count of two, and AppGlobals.album is
        // set to it before the screen starts, the way the album list leaves it.
        album.albumId = trip.id;
        album.name = trip.name;
        album.count = 2;
        AppGlobals.album = album;
        Activity pics = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), AlbumPicsActivity.class)
                .putExtra("albumId", trip.id));
        ListView list = pics.findViewById(R.id.pic_list_view);
        List<String> dates = new ArrayList<String>();
        List<View> cells = new ArrayList<View>();
        // Each pass rebuilds every row with getView and collects the date labels and both picture
        // cells of each row; the wait ends once there are two date rows, one per picture.
        assertTrue(SignedInApp.waitUntil(() -> {
            dates.clear();
            cells.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                dates.addAll(texts(row, R.id.loc_date_show_txt));
                find(row, R.id.loc_show_img1, cells);
                find(row, R.id.loc_show_img2, cells);
            }
            return dates.size() == 2;
        }, 10000));
        assertEquals(Arrays.asList("未知时间", "2024-05-01"), dates);
        // Two cells in all means each picture appears once and is not repeated in another row.
        assertEquals(2, cells.size());

        // Tapping the first cell starts the viewer; it counts as loaded once its photo view holds
        // a TransitionDrawable, the fade-in of a loaded image, and its counter then reads 1 of 2.
        cells.get(0).performClick();
        Activity viewer = SignedInApp.open(SignedInApp.nextScreen(5000));
        List<View> photos = new ArrayList<View>();
        assertTrue(SignedInApp.waitUntil(() -> {
            photos.clear();
            find(viewer.getWindow().getDecorView(), R.id.photo_view, photos);
            return !photos.isEmpty() && ((ImageView) photos.get(0)).getDrawable() instanceof TransitionDrawable;
        }, 10000));
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.photo_number)).getText().toString());
    }

    @Test
    public void groupQrCodeDecodesToItsLinkAndScanningItLeadsToTheGroup() throws Exception {
        app.signIn();
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        Activity info = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupInformationActivity.class)
                .putExtra("groupId", group.id));
        // The info screen loads the group from the server; finding the group name among all
        // visible texts shows that load has finished.
        assertTrue(SignedInApp.waitUntil(() -> texts(info.getWindow().getDecorView(), 0).contains("Team"), 5000));

        info.findViewById(R.id.qrcode_rlyt).performClick();
        Activity qr = SignedInApp.open(SignedInApp.nextScreen(5000));
        // The code is read back from the drawable actually shown, not from any data behind it.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // getPixels fills the array row by row, getWidth values a row, which is the layout
        // RGBLuminanceSource reads.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The image is the code alone, as drawn: read as such (a camera-style search misses about
        // one link in a hundred, as the port in it varies).
        Result scanned = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        // The code holds the server's own address, then /group/ and the group id, so its text
        // changes with the server's port from run to run.
        assertEquals(app.server.getAddress() + "/group/" + group.id, scanned.getText());

        // What CaptureActivity's decode thread hands it when the camera sees the code.
        Robolectric.buildActivity(CaptureActivity.class).setup().get().handleDecode(scanned, null);
        // Handling the result starts the found-group screen, which must load the group's name and
        // show its number.
        Activity found = SignedInApp.open(SignedInApp.nextScreen(5000));
        assertTrue(SignedInApp.waitUntil(() -> "Team".equals(text(found, R.id.simple_group_name)), 5000));
        // The number shown after its label is the group id, the same value groupSpace uses as
        // groupNumber.
        assertEquals("群号：" + group.id, text(found, R.id.simple_group_number));
    }

    @Test
    public void scanningAnOrdinaryLinkWithGroupInItOpensTheWebPage() throws Exception {
        app.signIn();
        // The link contains the word group but does not have the server's /group/ path, so the
        // scanner has to treat it as an ordinary web address.
        String link = "https://www.example.com/groups/hiking";

        // What CaptureActivity's decode thread hands it when the camera sees the link's code.
        Robolectric.buildActivity(CaptureActivity.class).setup().get()
                .handleDecode(new Result(link, null, null, BarcodeFormat.QR_CODE), null);
        Intent opened = SignedInApp.nextScreen(5000);
        // The app must hand the link on with ACTION_VIEW and the very same Uri, without changing
        // it.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(link), opened.getData());
    }

    @Test
    public void scanningAShareLinkSavesTheSharedFileAndOpensTheFolderItWentTo() throws Exception {
        app.signIn();
        // The other account owns the file and asks for the share link over HTTP, as another phone
        // would.
        Store.Account bob = app.server.store.addAccount("bob", "bob-token");
        Store.Node report = upload(bob.personal.root, "report.txt", "q3".getBytes("UTF-8"));
        String reply = asBob("/createShareLink.action?fileId=" + report.id + "&shareType=2");
        // The reply is XML; the expression keeps only the accessUrl element's text, and &amp;
        // entities are turned back into & so the link is what a printed code would carry.
        String link = reply.replaceAll(".*<accessUrl>(.*)</accessUrl>.*", "$1").replace("&amp;", "&");

        // What CaptureActivity's decode thread hands it when the camera sees the link's code.
        Robolectric.buildActivity(CaptureActivity.class).setup().get()
                .handleDecode(new Result(link, null, null, BarcodeFormat.QR_CODE), null);
        Activity folder = SignedInApp.open(SignedInApp.nextScreen(5000));
        // Scanning a share link saves the file into the signed-in account, shows the saved toast
        // and opens the folder it went to, which then lists only report.txt.
        assertEquals("转存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("report.txt"), names(folder, R.id.listview, 1));
    }

    @Test
    public void askingToJoinAGroupThatAuditsLeavesTheRequestWithItsOwner() throws Exception {
        app.signIn();
        Store.Account bob = app.server.store.addAccount("bob", "bob-token");
        Store.Space bobs = app.server.store.newSpace(Store.Space.GROUP, "Hikers", bob);
        // enterLevel 2 is the setting that, in each test here that uses it, keeps a join pending
        // in joinRequests until the owner decides.
        bobs.enterLevel = 2;

        // As CaptureActivity opens a scanned group link.
        Activity found = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupInformationActivity.class)
                .putExtra("isToSimpleInformation", true).putExtra("groupNumber", String.valueOf(bobs.id)));
        // The screen loads the group by its number from the server; the name appearing shows the
        // load finished before the join button is used.
        assertTrue(SignedInApp.waitUntil(() -> "Hikers".equals(text(found, R.id.simple_group_name)), 5000));
        found.findViewById(R.id.simple_group_join).performClick();
        // The join button starts a message screen for a result, which the test opens itself.
        Activity message = SignedInApp.open(SignedInApp.nextScreen(5000));
        ((EditText) message.findViewById(R.id.join_msg_et)).setText("I walk too");
        // The header's right button finishes the message screen with a result; receiveResult then
        // feeds that result back to the info screen, as returning from the screen would.
        message.findViewById(R.id.head_right_tv_layout).performClick();
        shadowOf(found).receiveResult(shadowOf(found).getNextStartedActivityForResult().intent,
                shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());

        assertTrue(SignedInApp.waitUntil(() -> "申请已发送，请等待群主审核".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, bobs.joinRequests.size());
        assertEquals("I walk too", bobs.joinRequests.get(0).message);
        // The request is stored once with its typed message, while the signed-in account has still
        // not become a member.
        assertTrue(!bobs.members.containsKey(me().id));
    }

    @Test
    public void aGroupLinkOpenedWhileTheServiceIsUnreachableShowsAToast() throws Exception {
        app.signIn();
        Activity screen = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // The server stops only after the settings screen is up, so it is the group lookup started
        // by the link handler that meets the unreachable service.
        app.server.stop();

        // As a web page's action 3 (WebViewBaseActivity through LinkHandler) opens a group space.
        LinkHandler.handleAction((BaseActivity) screen, 3, new JSONObject().put("gId", 1));

        // Any toast ends the wait; the next line then checks that it is the network-exception text
        // from the app's resources.
        assertTrue(SignedInApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals(screen.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupFoundByItsNumberShowsItsCreatorsShortAccountMaskedWhenTheCreatorHasNoNickname() throws Exception {
        app.signIn();
        Store.Account bob = app.server.store.addAccount("bob", "bob-token");
        // With an empty nickname the search result must fall back to the creator's account name,
        // shown with four asterisks after it.
        bob.nickname = "";
        Store.Space bobs = app.server.store.newSpace(Store.Space.GROUP, "Hikers", bob);

        // As LinkHandler opens the group search; the keyboard's search action starts it.
        Activity search = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupSearchActivity.class));
        EditText key = search.findViewById(R.id.search_edittext);
        key.setText(String.valueOf(bobs.id));
        // onEditorAction with the search action runs the search the way the keyboard's search key
        // would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(SignedInApp.waitUntil(() -> SignedInApp.shownTexts(search).contains("Hikers"), 5000));
        // shownTexts is read only after the group name appears, so the masked creator name is
        // checked on the loaded result.
        assertTrue(SignedInApp.shownTexts(search).contains("bob****"));
    }

    @Test
    public void aJoinRequestShowsInTheAuditListAndAcceptingItAddsTheMember() throws Exception {
        app.signIn();
        Store.Account bob = app.server.store.addAccount("bob", "bob-token");
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        group.enterLevel = 2;
        // The join goes over HTTP as the other account with a URL-encoded message, which the audit
        // list then has to show.
        asBob("/v2group/joinGroupSpace.action?groupSpaceId=" + group.id + "&confirm=" + URLEncoder.encode("I am Bob", "UTF-8"));

        // As AuditMemberClickListener opens the requests of a group.
        Activity audit = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupSpaceApplyProcessActivity.class)
                .putExtra("group_info", (Parcelable) groupSpace(group)));
        ListView list = audit.findViewById(R.id.auditmember_listview);
        assertTrue(SignedInApp.waitUntil(() -> texts(list, 0).contains("I am Bob"), 5000));
        // This list's add clicks each accept button that find reaches instead of storing it, so
        // every visible accept button in the list gets clicked once.
        find(list, R.id.tv_status_ok, new ArrayList<View>() {
            @Override
            public boolean add(View ok) {
                return ok.performClick();
            }
        });

        // After acceptance the account is a group member, its request is gone from the Store and
        // the row's status has changed to the accepted label.
        assertTrue(SignedInApp.waitUntil(() -> group.members.containsKey(bob.id), 5000));
        assertTrue(group.joinRequests.isEmpty());
        assertTrue(SignedInApp.waitUntil(() -> texts(list, 0).contains("已同意"), 5000));
    }

    /** After bob's request is accepted, the refreshed list shows carol with her own picture and 同意, not bob's. */
    @Test
    public void theRefreshedAuditListShowsEachRequestersOwnPicture() throws Exception {
        app.signIn();
        Store.Account bob = app.server.store.addAccount("bob", "bob-token");
        // Portraits 8 and 16 pixels wide let each requester's picture be told apart by width
        // alone.
        bob.portrait = jpeg(8);
        app.server.store.addAccount("carol", "carol-token").portrait = jpeg(16);
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        group.enterLevel = 2;
        asBob("/v2group/joinGroupSpace.action?groupSpaceId=" + group.id + "&confirm=bob");
        // The third account logs in with its own token; its session key is cut from the XML login
        // reply and used for its own join request.
        String carol = get(null, "/loginByOpen189AccessToken.action?accessToken=carol-token").replaceAll(".*<sessionKey>(.*)</sessionKey>.*", "$1");
        get(carol, "/v2group/joinGroupSpace.action?groupSpaceId=" + group.id + "&confirm=carol");

        Activity audit = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupSpaceApplyProcessActivity.class)
                .putExtra("group_info", (Parcelable) groupSpace(group)));
        XListView list = audit.findViewById(R.id.auditmember_listview);
        // The two rows must show the 8 pixel picture and then the 16 pixel one, each requester's
        // own, before anything is accepted.
        assertTrue(SignedInApp.waitUntil(() -> iconWidths(list).equals(Arrays.asList(8, 16)), 5000));
        List<View> oks = new ArrayList<View>();
        find(list, R.id.tv_status_ok, oks);
        // Only the first row's accept button is clicked, so exactly one request stays pending.
        oks.get(0).performClick();
        assertTrue(SignedInApp.waitUntil(() -> group.members.containsKey(bob.id), 5000));

        // autoRefresh reloads the list; only the third account's request remains, and its row must
        // keep its own 16 pixel picture and the pending status rather than what the accepted row
        // showed.
        list.autoRefresh(100);
        assertTrue(SignedInApp.waitUntil(() -> texts(list, R.id.user_description).equals(Arrays.asList("carol")), 5000));
        assertEquals(Arrays.asList(16), iconWidths(list));
        assertEquals(Arrays.asList("同意"), texts(list, R.id.tv_status_ok));
    }

    /** The widths of the pictures that the list's rows show, the placeholder's or a loaded one's. */
    private static List<Integer> iconWidths(ListView list) {
        List<View> icons = new ArrayList<View>();
        // Icons come in the depth-first order find walks the list's visible children, so widths
        // line up with the rows from top to bottom.
        find(list, R.id.user_icon, icons);
        List<Integer> widths = new ArrayList<Integer>();
        for (View icon : icons) {
            // A loaded picture or a placeholder both have to be BitmapDrawables here; the width of
            // the bitmap then tells which picture the row shows.
            widths.add(((BitmapDrawable) ((ImageView) icon).getDrawable()).getBitmap().getWidth());
        }
        return widths;
    }

    @Test
    public void aJoinRequestFromANicknameWithASmileyShowsTheAccountInGrey() throws Exception {
        app.signIn();
        // The nickname holds a smiley; the row shows it followed by the account name in brackets.
        app.server.store.addAccount("bob", "bob-token").nickname = "Bob :) here";
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        group.enterLevel = 2;
        asBob("/v2group/joinGroupSpace.action?groupSpaceId=" + group.id + "&confirm=hi");

        Activity audit = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupSpaceApplyProcessActivity.class)
                .putExtra("group_info", (Parcelable) groupSpace(group)));
        ListView list = audit.findViewById(R.id.auditmember_listview);
        assertTrue(SignedInApp.waitUntil(() -> texts(list, R.id.user_name).contains("Bob :) here(bob)"), 5000));
        List<View> names = new ArrayList<View>();
        find(list, R.id.user_name, names);
        // The shown name must be Spanned; its first foreground colour span has to cover exactly
        // the bracketed account part and nothing of the nickname.
        Spanned name = (Spanned) ((TextView) names.get(0)).getText();
        ForegroundColorSpan grey = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals("(bob)", name.subSequence(name.getSpanStart(grey), name.getSpanEnd(grey)).toString());
    }

    @Test
    public void feedbackSentFromItsScreenIsStored() throws Exception {
        app.signIn();
        Activity feedback = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.username)).setText("Tess");
        ((EditText) feedback.findViewById(R.id.phonenum)).setText("13800000000");
        // With the content field still empty, sending only shows the empty-content toast and the
        // screen stays open.
        feedback.findViewById(R.id.m_head_right_txt).performClick();
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.content)).setText("The list is slow");
        feedback.findViewById(R.id.m_head_right_txt).performClick();

        // The screen finishes after a successful send; the Store then holds one feedback whose
        // fields carry the typed content under feedback and the typed name under name.
        assertTrue(SignedInApp.waitUntil(feedback::isFinishing, 5000));
        assertEquals("反馈发送成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.server.store.feedbacks.size());
        assertEquals("The list is slow", app.server.store.feedbacks.get(0).fields.get("feedback"));
        assertEquals("Tess", app.server.store.feedbacks.get(0).fields.get("name"));
    }

    @Test
    public void uploadedLogsKeepTheirChineseFileAndFolderNames() throws Exception {
        app.signIn();
        // The log folder gets a file and a subfolder with a file, all with Chinese names, so the
        // zip has to keep non-ASCII names and the subfolder's path.
        File logs = new File(StorageManager2.getInstance().getLogDirPath());
        new File(logs, "记录").mkdirs();
        Files.write(new File(logs, "日志.txt").toPath(), new byte[] {1});
        Files.write(new File(logs, "记录/一.txt").toPath(), new byte[] {2});
        // The settings' files, which the phone keeps on disk and this host in memory.
        Context context = RuntimeEnvironment.getApplication();
        // Each preferences file is written as an empty map document at the path the context
        // reports, creating its folder first, so the file exists on disk there.
        for (String prefs : Arrays.asList(AppPreferences.getSettingsFileName(context), context.getPackageName() + "_preferences")) {
            context.getSharedPreferencesPath(prefs).getParentFile().mkdirs();
            Files.write(context.getSharedPreferencesPath(prefs).toPath(), "<map />".getBytes("UTF-8"));
        }

        // 上传日志 in the settings.
        SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class))
                .findViewById(R.id.uploadlog_layout).performClick();
        // A one-element array lets the lambda keep the zip node it found, since a lambda may only
        // capture effectively final locals.
        Store.Node[] zip = new Store.Node[1];
        assertTrue(SignedInApp.waitUntil(() -> (zip[0] = app.server.store.children(me().personal.root).stream()
                .filter(n -> n.name.endsWith(".zip")).findFirst().orElse(null)) != null, 10000));
        List<String> names = new ArrayList<String>();
        // The entries are read back from the Store's data file of the uploaded zip; the
        // assertion's message lists every name found, which shows what went wrong if one is
        // missing.
        try (ZipFile read = new ZipFile(app.server.store.dataFile(zip[0].id))) {
            read.stream().forEach(e -> names.add(e.getName()));
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("日志.txt", "记录/一.txt")));
    }

    @Test
    public void anUploadReportsItsSpeedInBytesASecond() throws Exception {
        app.signIn();
        List<long[]> reports = new ArrayList<long[]>();
        // A 200000 byte file is uploaded; each progress report is kept with the bytes sent so far,
        // the reported speed and the time it arrived.
        app.upload("big.bin", 200000, new UploadService2.UploadListener() {
            @Override
            public void onProgress(UploadService2 serv, long uploadedLen, long speed) {
                reports.add(new long[] {uploadedLen, speed, System.currentTimeMillis()});
                // As a slow network would, 50 ms for each report's bytes.
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void onPreparing(UploadService2 serv) {
            }

            @Override
            public void onCommitFile(UploadService2 serv) {
            }
        });

        // The first report has no earlier one to measure from; the last, after the reply, is 0.
        assertTrue(reports.size() > 3);
        // Each middle report is checked against the rate measured from the one before: 20000 bytes
        // in 50 ms gives 20000 * 1000 / 50 = 400000 bytes a second, and the reported speed may
        // differ by up to a tenth, here 40000.
        for (int i = 1; i < reports.size() - 1; i++) {
            double bytesASecond = (reports.get(i)[0] - reports.get(i - 1)[0]) * 1000.0 / (reports.get(i)[2] - reports.get(i - 1)[2]);
            assertEquals(bytesASecond, reports.get(i)[1], bytesASecond / 10);
        }
    }

    @Test
    public void theMessageCentreListsEachShowTheirOwnType() throws Exception {
        app.signIn();
        Store.Account bob = app.server.store.addAccount("bob", "bob-token");
        Store.Node song = upload(bob.personal.root, "song.mp3", new byte[] {1, 2, 3});
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        group.enterLevel = 2;
        // Sharing a file and asking to join go over HTTP as the other account, each meant to make
        // one message of its own kind for the signed-in account; the system message is added to
        // the Store directly.
        asBob("/shareFile.action?fileId=" + song.id + "&shareEmail=" + SignedInApp.USER);
        asBob("/v2group/joinGroupSpace.action?groupSpaceId=" + group.id + "&confirm=hi");
        app.server.store.addMessage(me(), Store.Message.SYSTEM, "Welcome", "", "{}");

        // Message types 2, 4 and 1 each open one list, and each list must hold only its own
        // message: the share, the join request and the welcome, in that order of calls.
        assertEquals(Arrays.asList("bob shared song.mp3"), messageTitles(2));
        assertEquals(Arrays.asList("bob asks to join Team"), messageTitles(4));
        assertEquals(Arrays.asList("Welcome"), messageTitles(1));
    }

    @Test
    public void movingPicturesListsEachAlbumsOwnCountAndLeavesOneOfEach() throws Exception {
        app.signIn();
        Store.Account me = me();
        Store.Node p1 = upload(me.personal.root, "p1.png", png());
        Store.Node p2 = upload(me.personal.root, "p2.png", png());
        Store.Album trip = app.server.store.newAlbum(me, "Trip");
        trip.fileIds.addAll(Arrays.asList(p1.id, p2.id));
        Store.Album home = app.server.store.newAlbum(me, "Home");
        // p1 and p2 sit in both albums, so moving them from Trip into Home could add them to Home
        // a second time; Home starts with three pictures.
        home.fileIds.addAll(Arrays.asList(upload(me.personal.root, "p3.png", png()).id, p1.id, p2.id));

        // As AlbumPicsActivity opens the album picker to move two of its pictures.
        Activity picker = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), AlbumPickerActivity.class)
                .putExtra("pickType", 1).putExtra("albumId", trip.id)
                .putStringArrayListExtra("fileIdList", new ArrayList<String>(Arrays.asList(p1.id + "", p2.id + ""))));
        ListView list = picker.findViewById(R.id.album_list);
        // The picker shows each album with its picture count between dashes, 2 for Trip and 3 for
        // Home, once both albums have loaded.
        assertTrue(SignedInApp.waitUntil(() -> texts(list, 0).containsAll(Arrays.asList("Trip", "-2-", "Home", "-3-")), 10000));
        List<View> cells = new ArrayList<View>();
        find(list, R.id.album_cover_right, cells);
        // The first right-hand album cover is chosen; the move button becomes enabled once an
        // album is picked.
        cells.get(0).performClick();
        assertTrue(SignedInApp.waitUntil(() -> picker.findViewById(R.id.btn_op).isEnabled(), 5000));
        picker.findViewById(R.id.btn_op).performClick();

        assertTrue(SignedInApp.waitUntil(() -> "移动成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Trip ends empty, and Home keeps three entries with three distinct ids, so the pictures
        // it already held were not added twice.
        assertEquals(Arrays.asList(), trip.fileIds);
        assertEquals(3, new java.util.HashSet<Long>(home.fileIds).size());
        assertEquals(3, home.fileIds.size());
    }

    @Test
    public void filesEncryptedFromTheFileListAreAllThePrivateZoneLists() throws Exception {
        app.signIn();
        Store.Node root = me().personal.root;
        fill(root);
        Activity files = openFolder(root);
        assertFoldersThenFiles(names(files, R.id.listview, 4));
        // Rows 2 and 3 are b.png and a.txt, after the two folders in rows 0 and 1.
        encrypt(files, 2, 3);

        // As PrivateZoneCheckActivity opens the private zone.
        Folder zone = new Folder();
        zone._id = -10L;
        zone._name = "私密空间";
        // The request lists the private zone folder from page 1 in pages of 30, more than the two
        // files it should hold.
        FileListRequest request = new FileListRequest();
        request.folderId = zone._id;
        request.sortType = 15;
        request.pageNum = 1;
        request.pageSize = 30;
        Activity secret = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), CloudFileActivity.class)
                .putExtra("folder", zone).putExtra("isFromPrivateZoon", true).putExtra("request_param", request));
        // The zone lists the two encrypted files, and a freshly opened root shows only its two
        // folders, so the files moved rather than being copied.
        assertEquals(Arrays.asList("b.png", "a.txt"), names(secret, R.id.listview, 2));
        assertEquals(Arrays.asList("Music", "Docs"), names(openFolder(root), R.id.listview, 2));
    }

    @Test
    public void aQuestionSetOnItsPageLetsThePrivateZoneListTheEncryptedFiles() throws Exception {
        app.signIn();
        // A safe mobile number lets the check screen text a code, which the Store keeps by number
        // so the test can read it back.
        me().safeMobile = "13812345678";
        fill(me().personal.root);
        // The personal root as the app lists it (-11), the private zone first.
        Activity files = SignedInApp.openPersonalFolder(-11L, null);
        // With the private zone in row 0, the list shows five rows: the zone, the two folders and
        // the two files.
        assertEquals("私密空间", names(files, R.id.listview, 5).get(0));
        // Rows 3 and 4 are b.png and a.txt, after the zone and the two folders.
        encrypt(files, 3, 4);
        ListView list = files.findViewById(R.id.listview);
        // Clicking the first row after the headers, the private zone, starts its check screen.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        Activity check = SignedInApp.open(next(PrivateZoneCheckActivity.class.getName()));
        check.findViewById(R.id.safetyzoom_pwdget).performClick();
        // The code button makes the Store record a texted code for the number; that code is typed
        // in and confirmed.
        assertTrue(SignedInApp.waitUntil(() -> app.server.store.textedCode(me().safeMobile) != null, 5000));
        ((EditText) check.findViewById(R.id.safetyzoom_pwd)).setText(app.server.store.textedCode(me().safeMobile));
        check.findViewById(R.id.confirm_btn).performClick();
        // The confirm leads on to the question screen, whose button opens the web page that sets
        // the question.
        Intent askIntent = next(AskSetSafeQuestionActivity.class.getName());
        Activity ask = SignedInApp.open(askIntent);
        ask.findViewById(R.id.enter_btn).performClick();
        Intent pageIntent = next(WebViewSimpleActivity.class.getName());
        Activity page = SignedInApp.open(pageIntent);

        // The page's part, over HTTP: its form filled and sent, and its answer's script run on the page's bridge.
        String answer = submitForm(pageIntent.getStringExtra("loadUrl"),
                "question=" + URLEncoder.encode("小学校名", "UTF-8") + "&answer=" + URLEncoder.encode("实验小学", "UTF-8"));
        // The page's bridge is the object the web view registered as nativeActionObject; the
        // argument of runClientAction is cut out of the answer and passed to it, as the page's
        // script would.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("nativeActionObject");
        Method run = bridge.getClass().getMethod("runClientAction", String.class);
        run.setAccessible(true);
        run.invoke(bridge, answer.replaceAll("(?s).*runClientAction\\('([^']*)'\\).*", "$1"));
        // Running the answer's action must finish the web page.
        assertTrue(page.isFinishing());
        // Results are fed back innermost first: the web page's to the question screen, then the
        // question screen's to the check screen, both as cancelled.
        shadowOf(ask).receiveResult(pageIntent, Activity.RESULT_CANCELED, null);
        shadowOf(check).receiveResult(askIntent, Activity.RESULT_CANCELED, null);

        Activity zone = SignedInApp.open(next(CloudFileActivity.class.getName()));
        assertEquals(Arrays.asList("b.png", "a.txt"), names(zone, R.id.listview, 2));
        // A fresh user-info request on the current session shows the safety question now counts as
        // set.
        assertEquals(1, new UserInfoExtRequest().execute(SessionHolder.getInstance().getSession())._safeQustion);
    }

    @Test
    public void aFileSharedToOneOfTwoFamiliesIsInThatFamilysFiles() throws Exception {
        app.signIn();
        Store.Node doc = upload(me().personal.root, "doc.txt", "hello".getBytes("UTF-8"));
        Store.Space parents = app.server.store.newSpace(Store.Space.FAMILY, "Parents", me());
        Store.Space kids = app.server.store.newSpace(Store.Space.FAMILY, "Kids", me());

        // The share panel's family entry starts the family picker, which lists both families.
        sharePanel(doc).findViewById(R.id.share_entry_family).performClick();
        Activity families = SignedInApp.open(next(SelectFamilyForShareActivity.class.getName()));
        ListView list = families.findViewById(R.id.listview);
        assertTrue(texts(list, 0).containsAll(Arrays.asList("Parents", "Kids")));
        // The second row after the headers is chosen, and the popup's first item confirms the
        // share.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        ListView confirm = families.getWindow().getDecorView().findViewById(R.id.more_list);
        confirm.performItemClick(null, confirm.getHeaderViewsCount(), 0);

        // Only the chosen family's root receives doc.txt, and the other family's root stays empty.
        assertTrue(SignedInApp.waitUntil(() -> !app.server.store.children(kids.root).isEmpty(), 5000));
        assertEquals("doc.txt", app.server.store.children(kids.root).get(0).name);
        assertTrue(app.server.store.children(parents.root).isEmpty());
    }

    /** A file that bob shared to me: its row's 转存 asks 是否转存 and saves it, its 下载 asks 是否下载?. */
    @Test
    public void aReceivedFilesSaveAsksToSaveItAndItsDownloadAsksToDownload() throws Exception {
        app.signIn();
        Store.Account bob = app.server.store.addAccount("bob", "bob-token");
        Store.Node report = upload(bob.personal.root, "report.txt", "q3".getBytes("UTF-8"));
        // The file is shared over HTTP to the signed-in account's name, so it appears in the
        // received tab.
        asBob("/shareFile.action?fileId=" + report.id + "&shareEmail=" + SignedInApp.USER);
        // As the main page's share entry opens it, on its received tab.
        Activity shares = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), ShareActivityNew.class));
        ListView list = shares.findViewById(R.id.be_file_list);
        assertTrue(SignedInApp.waitUntil(() -> texts(list, 0).contains("report.txt"), 5000));
        int row = 0;
        // The row is searched for because other rows may come before it; the wait above ensures
        // one row contains report.txt.
        while (!texts(list.getAdapter().getView(row, null, list), 0).contains("report.txt")) {
            row++;
        }
        // Selecting the row shows its extended buttons; each later getView call reads the row as
        // it is at that moment.
        list.getAdapter().getView(row, null, list).findViewById(R.id.rl_select_file).performClick();

        // The left button must ask whether to save; confirming copies the file into the personal
        // root, which the Store check waits for.
        list.getAdapter().getView(row, null, list).findViewById(R.id.extend_left_llyt).performClick();
        List<String> asked = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0);
        assertTrue(asked.toString(), asked.contains("是否转存"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        assertTrue(SignedInApp.waitUntil(() -> app.server.store.children(me().personal.root).stream()
                .anyMatch(n -> n.name.equals("report.txt")), 5000));
        // The right button must then ask whether to download.
        list.getAdapter().getView(row, null, list).findViewById(R.id.extend_right_llyt).performClick();
        asked = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0);
        assertTrue(asked.toString(), asked.contains("是否下载?"));
    }

    /** 移除 on a member's page takes bob out of the group. */
    @Test
    public void theOwnerRemovesAMemberFromTheGroup() throws Exception {
        app.signIn();
        Store.Account bob = app.server.store.addAccount("bob", "bob-token");
        Store.Space group = app.server.store.newSpace(Store.Space.GROUP, "Team", me());
        // The join carries no confirm message, and the next line checks it made the account a
        // member at once.
        asBob("/v2group/joinGroupSpace.action?groupSpaceId=" + group.id);
        assertTrue(group.members.containsKey(bob.id));
        GroupMemberV2 member = new GroupMemberV2();
        member.userAccount = "bob";
        // The member bean carries only the account name and role 3; the viewer's role 1 goes in as
        // its own extra.
        member.role = 3L;

        // As the member list opens a member for its owner.
        Activity page = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), GroupMemberInfoActivity.class)
                .putExtra("groupSpaceId", group.id).putExtra("currentUserRole", 1L).putExtra("groupMember", (Parcelable) member));
        page.findViewById(R.id.button_remove_member).performClick();
        ListView confirm = page.getWindow().getDecorView().findViewById(R.id.more_list);
        // The remove button opens a popup list whose first item confirms the removal.
        confirm.performItemClick(null, confirm.getHeaderViewsCount(), 0);

        assertTrue(SignedInApp.waitUntil(() -> !group.members.containsKey(bob.id), 5000));
    }

    @Test
    public void aNewerClientIsOfferedDownloadedAndInstalledFromAbout() throws Exception {
        app.signIn();
        Activity settings = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.about_ecloud).performClick();
        Activity about = SignedInApp.open(next(AboutEcloudActivity.class.getName()));
        // Before any update is set up, the about screen reports that the version in use is the
        // latest.
        assertTrue(SignedInApp.waitUntil(() -> "已是最新版本".equals(text(about, R.id.version_infor)), 5000));

        java.io.File apk = java.io.File.createTempFile("client", ".apk");
        // 40000 bytes of the value 7 give a file whose download can be compared byte for byte.
        byte[] bytes = new byte[40000];
        Arrays.fill(bytes, (byte) 7);
        java.nio.file.Files.write(apk.toPath(), bytes);
        // The property holds a version and the file's path; it is cleared in finally so it cannot
        // reach later tests.
        System.setProperty("standin.update", "9.1," + apk);
        try {
            about.findViewById(R.id.version_check_rlyt).performClick();
            assertTrue(SignedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0).contains("立即更新"), 5000));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
            // Confirming the update downloads the file; the app then starts ACTION_VIEW on it,
            // while the progress dialog shows 100%.
            Intent install = next(Intent.ACTION_VIEW);
            assertEquals("正在下载：  100%", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.progress_text));
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file the install intent points at must hold exactly the bytes written above.
            assertTrue(Arrays.equals(bytes, java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath())));
        } finally {
            System.clearProperty("standin.update");
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Taps a song of the personal list, opens the player screen that the tap starts and waits until the song plays. */
    private Activity play(String song) {
        Activity list = openFolder(me().personal.root);
        // Callers upload two songs, so the list is awaited until it shows two rows before a row is
        // tapped.
        names(list, R.id.listview, 2);
        ListView files = list.findViewById(R.id.listview);
        int row = rowOf(files, song);
        // The row's own view is passed, with the row as both its position and its id.
        files.performItemClick(files.getAdapter().getView(row, null, files), row, row);
        Activity screen = SignedInApp.open(SignedInApp.nextScreen(5000));
        // The player is the one registered under music; it must be playing and have the tapped
        // song as its title.
        assertTrue(SignedInApp.waitUntil(() -> player() != null && player().isPlaying() && song.equals(player().getCurrentTitle()), 5000));
        return screen;
    }

    private static MusicPlayer player() {
        return (MusicPlayer) TransferRegistry.get("music");
    }

    @Test
    public void settingsMakesTheCloudCameraShortcutWhosePhotosGoToThePicturesFolderWhileTheCorpListStaysOpen() throws Exception {
        // signInWithCorp signs in with a corporation and returns the main screen's intent; the
        // corporate space is found in the Store by its name.
        Intent mainIntent = app.signInWithCorp();
        Store.Space acme = app.server.store.spaces.values().stream().filter(sp -> sp.name.equals("Acme")).findFirst().get();
        upload(acme.root, "plan.txt", "plan".getBytes("UTF-8"));
        Activity main = SignedInApp.open(mainIntent);
        // 发现 → 设置 → 云相册 asks the launcher for the camera's shortcut; then back to the corp list.
        main.findViewById(R.id.tab5).performClick();
        SignedInApp.waitUntil(() -> main.findViewById(R.id.setting_llyt) != null, 3000);
        main.findViewById(R.id.setting_llyt).performClick();
        Activity settings = SignedInApp.open(SignedInApp.nextScreen(3000));
        SignedInApp.clickText(settings.getWindow().getDecorView(), "云相册");
        // The last broadcast sent must be the launcher's install-shortcut request; its extras
        // carry the shortcut's name and the intent it will open.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("云相册", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Back out of the settings to the first tab, whose corporate list must show the uploaded
        // file.
        settings.onBackPressed();
        main.findViewById(R.id.tab1).performClick();
        assertTrue(SignedInApp.waitUntil(() -> SignedInApp.findText(main.getWindow().getDecorView(), "plan.txt") != null, 5000));
        // The main screen's texts are kept now and compared at the end, showing the corporate list
        // was left as it was.
        List<String> corpList = SignedInApp.shownTexts(main);

        byte[] first = jpeg(8);
        byte[] second = jpeg(16);
        String firstName = takePhoto(shortcut, first);
        // The first photo creates the camera album under the pictures folder; the test waits until
        // it holds one file.
        assertTrue(SignedInApp.waitUntil(() -> cameraAlbum() != null && app.server.store.children(cameraAlbum()).size() == 1, 10000));
        Store.Node album = cameraAlbum();
        SignedInApp.waitUntil(() -> false, 1000);
        // A cancelled capture between the two photos must add no file, so the album ends with
        // exactly two.
        takePhoto(shortcut, null);
        String secondName = takePhoto(shortcut, second);

        assertTrue(SignedInApp.waitUntil(() -> app.server.store.children(album).size() == 2, 10000));
        // Each stored file is found by the name the camera was asked to write and must hold
        // exactly the bytes written.
        assertArrayEquals(first, Files.readAllBytes(app.server.store.dataFile(app.server.store.child(album, firstName).id).toPath()));
        assertArrayEquals(second, Files.readAllBytes(app.server.store.dataFile(app.server.store.child(album, secondName).id).toPath()));
        assertFalse(main.isFinishing());
        assertEquals(corpList, SignedInApp.shownTexts(main));
    }

    /** Opens the buttons of the row that shows the name and returns one of them. */
    private static View rowButton(Activity screen, String name, int buttonId) {
        ListView list = screen.findViewById(R.id.listview);
        // The first getView's menu button opens the row's buttons; getView is called again so the
        // button returned comes from the row as redrawn with them.
        list.getAdapter().getView(rowOf(list, name), null, list).findViewById(R.id.file_item_show_op).performClick();
        return list.getAdapter().getView(rowOf(list, name), null, list).findViewById(buttonId);
    }

    /**
     * Matches an item's file or folder name according to isFile, skipping items that are not
     * FolderOrFile; returns -1 when no item has the name.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FolderOrFile && name.equals(((FolderOrFile) item).isFile ? ((FolderOrFile) item).nfile._name : ((FolderOrFile) item).nfolder._name)) {
                return i;
            }
        }
        return -1;
    }

    private Store.Account me() {
        // accountsByName is keyed by account name; SignedInApp.USER is the name the app signs in
        // with.
        return app.server.store.accountsByName.get(SignedInApp.USER);
    }

    /** Two folders and two files, made as the app's own jobs would leave them, each a second older than the one before. */
    private void fill(Store.Node folder) throws Exception {
        // Times fall a second apart: Music at t, Docs at t-1000, b.png at t-2000 and a.txt at
        // t-3000, so newest-first keeps this order within folders and within files.
        long t = System.currentTimeMillis();
        app.server.store.mkdir(folder, "Music").modified = t;
        app.server.store.mkdir(folder, "Docs").modified = t - 1000;
        upload(folder, "b.png", png()).modified = t - 2000;
        upload(folder, "a.txt", "notes".getBytes("UTF-8")).modified = t - 3000;
    }

    /** Encrypts two rows of a file list, chosen in its selection mode, as its 加密 does. */
    private static void encrypt(Activity files, int row, int otherRow) {
        ListView list = files.findViewById(R.id.listview);
        ((ViewGroup) files.findViewById(R.id.head_center_flyt)).getChildAt(0).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "选择");
        // Positions are offset by the header count, because performItemClick counts header views
        // as rows.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        list.performItemClick(null, list.getHeaderViewsCount() + otherRow, 0);
        // The encrypt button asks for confirmation; success is a dialog text that reports two
        // files encrypted.
        files.findViewById(R.id.safe_llyt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        assertTrue(SignedInApp.waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0)
                .contains("成功加密2个文件，可至私密空间查看"), 5000));
    }

    /** What a web view does with a page of a form: loads it, fills the form with the fields and sends it; returns the answer. */
    private static String submitForm(String loadUrl, String fields) throws Exception {
        // The page is fetched through ServerAddress.apply and read whole as UTF-8 text.
        HttpURLConnection page = (HttpURLConnection) new URL(ServerAddress.apply(loadUrl)).openConnection();
        String form = new String(page.getInputStream().readAllBytes(), "UTF-8");
        // The greedy leading .* makes the match take the page's last hidden input, and the whole
        // page is replaced by its name=value.
        String hidden = form.replaceAll("(?s).*<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\".*", "$1=$2");
        // The form's action is resolved against the page's URL, so a relative action posts to the
        // same server.
        HttpURLConnection send = (HttpURLConnection) new URL(page.getURL(), form.replaceAll("(?s).*<form[^>]* action=\"([^\"]*)\".*", "$1")).openConnection();
        send.setDoOutput(true);
        send.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The hidden field comes first, then the given fields, as one urlencoded body; reading the
        // reply completes the POST.
        send.getOutputStream().write((hidden + "&" + fields).getBytes("UTF-8"));
        return new String(send.getInputStream().readAllBytes(), "UTF-8");
    }

    /** The folder's list, as QueryFolderActivity opens it. */
    private static Activity openFolder(Store.Node folder) {
        // The folder's Store id and name become the list's folder, so a Store node can be opened
        // directly.
        return SignedInApp.openPersonalFolder(folder.id, folder.name);
    }

    private Store.Node upload(Store.Node folder, String name, byte[] data) throws Exception {
        // The whole file is written at offset 0 in one piece and committed; commit returns the new
        // node, whose fields callers then change.
        Store.Upload u = app.server.store.newUpload(folder, name, data.length, null);
        app.server.store.writeUpload(u, 0, data);
        return app.server.store.commit(u);
    }

    /** The phone's album in the pictures folder (我的图片), where the cloud camera's photos go, or null. */
    private Store.Node cameraAlbum() {
        // The album folder is named by the phone's model plus its suffix; the result is null until
        // both folders exist, so waits can poll it.
        Store.Node pictures = app.server.store.child(me().personal.root, "我的图片");
        return pictures == null ? null : app.server.store.child(pictures, android.os.Build.MODEL + "相册");
    }

    /**
     * Opens the cloud camera with its home-screen shortcut's intent and answers its camera request: with
     * the picture written where the camera was asked to put it, or cancelled when there is none.
     * Returns the picture's file name.
     */
    private static String takePhoto(Intent shortcut, byte[] picture) throws Exception {
        Activity camera = SignedInApp.open(new Intent(shortcut));
        // If an AlertDialog is showing, its negative button dismisses it and a short pause
        // follows, before the camera request is looked for.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            SignedInApp.waitUntil(() -> false, 200);
        }
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        // Started requests other than the image capture are passed over until the capture request
        // is found.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            request = shadowOf(camera).getNextStartedActivityForResult();
        }
        // The photo goes to the path in EXTRA_OUTPUT; with no picture nothing is written and the
        // result is cancelled.
        File photo = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        if (picture != null) {
            Files.write(photo.toPath(), picture);
        }
        shadowOf(camera).receiveResult(request.intent, picture != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        // The camera screen must finish after either result.
        assertTrue(camera.isFinishing());
        return photo.getName();
    }

    /**
     * A black square of size pixels each way, encoded as JPEG; the size lets tests tell pictures
     * apart by width.
     */
    private static byte[] jpeg(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * An 8 by 8 black PNG, for picture files whose content does not matter.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Builds the parcel group screens receive, with the root folder as folderId and the id in
     * decimal as the group number.
     */
    static GroupSpaceV2 groupSpace(Store.Space group) {
        GroupSpaceV2 g = new GroupSpaceV2();
        g.groupSpaceId = group.id;
        g.folderId = group.root.id;
        g.groupNumber = String.valueOf(group.id);
        g.groupName = group.name;
        return g;
    }

    /** bob's phone: signs in with his token and sends one action; returns its answer. */
    private String asBob(String pathAndQuery) throws Exception {
        // Each call logs in again and so uses a new session key, cut from the XML login reply.
        String login = get(null, "/loginByOpen189AccessToken.action?accessToken=bob-token");
        String session = login.replaceAll(".*<sessionKey>(.*)</sessionKey>.*", "$1");
        return get(session, pathAndQuery);
    }

    private String get(String session, String pathAndQuery) throws Exception {
        // The session key goes in the SessionKey header; a null session sends none, as for the
        // login itself.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.getAddress() + pathAndQuery).openConnection();
        if (session != null) {
            c.setRequestProperty("SessionKey", session);
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private List<String> messageTitles(int msgType) {
        // As MsgCenterMenuClickListener opens one list of the message centre.
        Activity list = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), MsgCenterShowActivity.class)
                .putExtra("msgType", msgType));
        List<String> titles = new ArrayList<String>();
        ListView view = list.findViewById(R.id.msg_show_listview);
        // The adapter can be null before the screen has loaded; the wait polls until at least one
        // title appears, and an empty list is returned if none does within 5 s.
        SignedInApp.waitUntil(() -> {
            titles.clear();
            ListAdapter adapter = view.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                titles.addAll(texts(adapter.getView(i, null, view), R.id.tv_msg_center_item_title));
            }
            return !titles.isEmpty();
        }, 5000);
        return titles;
    }

    /** Folders first, each newest first, as the saved sort (time, descending) asks. */
    private static void assertFoldersThenFiles(List<String> names) {
        // The names and order fit what fill leaves in any folder.
        assertEquals(Arrays.asList("Music", "Docs", "b.png", "a.txt"), names);
    }

    /** The file names that a list shows once it shows count of them. */
    private static List<String> names(Activity screen, int listId, int count) {
        // The wait ends once exactly count names are seen, or after 10 s; the last names seen are
        // returned either way, so callers' assertions show what was there.
        ListView list = screen.findViewById(listId);
        List<String> names = new ArrayList<String>();
        SignedInApp.waitUntil(() -> {
            names.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                names.addAll(texts(list.getAdapter().getView(i, null, list), R.id.name));
            }
            return names.size() == count;
        }, 10000);
        return names;
    }

    private static String text(Activity screen, int id) {
        // Looks in the whole window, so views outside the content view are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // The view with the id has to be a TextView, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The next screen that the app starts with this action or class, past the others. */
    private static Intent next(String actionOrClass) {
        // Each step waits up to 10 s; screens started with another action or class are passed
        // over, and if none matches, the AssertionError names the one sought.
        for (Intent i = SignedInApp.nextScreen(10000); i != null; i = SignedInApp.nextScreen(10000)) {
            if (actionOrClass.equals(i.getAction()) || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("no screen " + actionOrClass);
    }

    /** Clicks the item of a popup menu that shows the text. */
    private static void clickText(View menu, String label) {
        List<View> items = new ArrayList<View>();
        // id 0 gathers every visible view of the menu; the click goes to the parent of the
        // matching label, the menu item itself.
        find(menu, 0, items);
        for (View item : items) {
            if (item instanceof TextView && label.equals(((TextView) item).getText().toString())) {
                ((View) item.getParent()).performClick();
            }
        }
    }

    /** The texts of the TextViews with the id (0: all) under a view. */
    private static List<String> texts(View view, int id) {
        List<View> found = new ArrayList<View>();
        // Only TextViews among the found views give texts, in the depth-first order of find.
        find(view, id, found);
        List<String> out = new ArrayList<String>();
        for (View v : found) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    private static void find(View view, int id, List<View> out) {
        // A hidden or gone view is skipped with its whole subtree, so finds and texts see only
        // what is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // id 0 matches every view, which is how callers gather everything below a view.
        if (id == 0 || view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** A picture's row loads its thumbnail from the stand-in in the corporate list and in the family's list. */
    @Test
    public void corpAndFamilyPictureRowsLoadTheirThumbnails() throws Exception {
        // The corporate list comes first, with a picture uploaded to the corporation found by
        // name.
        Intent mainIntent = app.signInWithCorp();
        Store.Space acme = app.server.store.spaces.values().stream().filter(sp -> sp.name.equals("Acme")).findFirst().get();
        upload(acme.root, "plan.png", png());
        assertTrue(thumbnailShown(SignedInApp.open(mainIntent), "plan.png"));

        Store.Space home = app.server.store.newSpace(Store.Space.FAMILY, "Home", me());
        // 家庭云 of the share panel also signs the app in to the family space.
        sharePanel(upload(me().personal.root, "hill.jpg", jpeg(8))).findViewById(R.id.share_entry_family).performClick();
        // The wait ensures the file is in the family root before the family list is opened.
        assertTrue(SignedInApp.waitUntil(() -> !app.server.store.children(home.root).isEmpty(), 5000));
        assertTrue(thumbnailShown(SignedInApp.openFamily(), "hill.jpg"));
    }

    /** The share panel, as the file list opens it for a file. */
    private static Activity sharePanel(Store.Node n) {
        // The File bean carries only the node's id and name, which also go in as their own extras.
        com.cn21.ecloud.analysis.bean.File file = new com.cn21.ecloud.analysis.bean.File();
        file._id = n.id;
        file._name = n.name;
        return SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), ShareEntryActivity.class)
                .putExtra("shareFile", new FolderOrFile(null, file, true)).putExtra("shareFileId", n.id).putExtra("shareFileName", n.name));
    }

    /** Whether the shown row of the picture comes to show a loaded image (it fades in) in place of its icon. */
    private static boolean thumbnailShown(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.listview);
        return SignedInApp.waitUntil(() -> {
            // Only rows laid out as children are checked; the first row with the name decides, and
            // false keeps the poll going while its image has not faded in yet.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (texts(row, R.id.name).contains(name)) {
                    return ((ImageView) row.findViewById(R.id.icon)).getDrawable() instanceof TransitionDrawable;
                }
            }
            return false;
        }, 10000);
    }
}
