package com.cn21.ecloud.corp;

import static com.cn21.ecloud.SignedInApp.shownTexts;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.activity.corp.SystemFileShareActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.CorpTransferService;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.sdk.corp.netapi.CorpService;
import com.cn21.sdk.corp.netapi.CorpServiceFactory;
import com.cn21.sdk.corp.netapi.bean.Corp;
import com.cn21.sdk.corp.netapi.bean.CorpShare;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.standin.CorpState;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The corporate file jobs, run from the app's screens against the storage stand-in
 * after signing in and creating the corporation "Acme" through CreateFreeCorpActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CorpFileJobsTest {

    @Rule
    public SignedInApp app = new SignedInApp();

    /**
     * The app's singletons outlive a test under the host; a fresh process has no corporate
     * transfer service yet, and the main page builds one for the corporation it opens.
     */
    @Before
    public void noCorpTransferServiceYet() {
        // Only a service that is still live gets shut down, so every test starts with no corporate
        // transfer service, which several tests depend on.
        if (!CorpTransferService.isShutdown()) {
            CorpTransferService.getInstance2().shutdown();
        }
    }

    @Test
    public void fileSentFromAnotherAppIsUploadedIntoTheCorpFolder() throws Exception {
        // signInWithCorp returns the main page's intent, and open starts that screen.
        Activity main = SignedInApp.open(app.signInWithCorp());
        // The file is written to the app's external files directory, so Uri.fromFile gives a file
        // URI that the share screen can read.
        File sent = new File(main.getExternalFilesDir(null), "sent note.txt");
        Files.write(sent.toPath(), "sent from another app".getBytes(UTF_8));

        Intent send = new Intent(Intent.ACTION_SEND).setClass(main, SystemFileShareActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sent));
        // The share screen leads on to one more screen, and opening that screen is what lets the
        // upload go ahead in this flow.
        SignedInApp.open(send);
        SignedInApp.open(SignedInApp.nextScreen(5000));

        // The upload runs in the background, so the server's paths are polled for up to 15
        // seconds; a path has the form "corporation:/name".
        assertTrue(SignedInApp.waitUntil(() -> CorpState.paths(app.server).contains("Acme:/sent note.txt"), 15000));
        assertArrayEquals(Files.readAllBytes(sent.toPath()), CorpState.bytes(app.server, "Acme:/sent note.txt"));
    }

    @Test
    public void uploadMenuUploadsTwoFilesThatDownloadAgain() throws Exception {
        byte[] a = "first file".getBytes(UTF_8);
        // A fixed seed of 22 makes the 200000 random bytes the same on every run, so both a short
        // text and a larger binary file make the full round trip.
        byte[] b = new byte[200000];
        new Random(22).nextBytes(b);
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), a);
        Files.write(new File(docs, "b.doc").toPath(), b);
        // Registers the external storage directory as a mounted volume named "sd", so that the
        // file picker can browse it; the first row of the picker is then used to reach the docs
        // folder.
        shadowOf((StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("sd", Environment.getExternalStorageDirectory(), "sd", Process.myUserHandle(), "mounted").build());
        Activity main = SignedInApp.open(app.signInWithCorp());

        main.findViewById(R.id.upload_btn).performClick();
        // The upload button opens a menu whose "upload file" row appears asynchronously, which is
        // why the test waits for it before clicking.
        assertTrue(SignedInApp.waitUntil(() -> main.findViewById(R.id.file_upload_tv) != null, 5000));
        main.findViewById(R.id.file_upload_tv).performClick();
        Activity picker = SignedInApp.open(SignedInApp.nextScreen(5000));
        ListView phone = picker.findViewById(R.id.listview);
        // Row 0 opens the storage root; after that, docs and b.doc are located by name, because
        // the order of the rows is not fixed.
        clickRow(phone, 0);
        assertTrue(SignedInApp.waitUntil(() -> rowOf(phone, "docs") >= 0, 5000));
        clickRow(phone, rowOf(phone, "docs"));
        assertTrue(SignedInApp.waitUntil(() -> rowOf(phone, "b.doc") >= 0, 5000));
        // Clicking upload with nothing selected only shows a toast, whose exact text is checked;
        // the select-all row then picks both files before the real upload.
        picker.findViewById(R.id.upload_layout).performClick();
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.sel_all_layout).performClick();
        picker.findViewById(R.id.upload_layout).performClick();

        assertTrue(SignedInApp.waitUntil(() -> CorpState.paths(app.server).containsAll(Arrays.asList("Acme:/a.txt", "Acme:/b.doc")), 15000));
        assertArrayEquals(a, CorpState.bytes(app.server, "Acme:/a.txt"));
        assertArrayEquals(b, CorpState.bytes(app.server, "Acme:/b.doc"));

        // Rows put in at once by the upload carry no rights; a pull on the list brings the
        // stand-in's.
        com.cn21.ecloud.ui.widget.XListView files = main.findViewById(R.id.listview);
        // The pull waits for both uploads' rows, so no late row replaces a pulled one.
        assertTrue(SignedInApp.waitUntil(() -> items(files).size() == 2, 5000));
        // Starts a pull-to-refresh on the corporation's file list.
        files.autoRefresh(100);
        assertTrue(SignedInApp.waitUntil(() -> items(files).size() == 2 && items(files).stream().allMatch(FolderOrFile::getDownloadR), 5000));
        // After this header-menu row is clicked, clicking a file row selects it, and the download
        // bar appears once files are selected.
        menuItem(main, R.id.item_layout_3).performClick();
        // Only FolderOrFile items are clicked, which skips any header or footer rows in the
        // adapter.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (files.getAdapter().getItem(i) instanceof FolderOrFile) {
                files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
            }
        }
        assertTrue(SignedInApp.waitUntil(() -> main.findViewById(R.id.download_llyt).isShown(), 5000));
        main.findViewById(R.id.download_llyt).performClick();
        // The confirmation dialog has to be accepted before the download starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // Downloads land in the directory that StorageManager2 reports for the argument 4; each
        // file is waited on until it reaches its full length, and only then are the bytes
        // compared.
        File got = new File(StorageManager2.getInstance().getDownloadPath(4));
        assertTrue(SignedInApp.waitUntil(() -> new File(got, "a.txt").length() == a.length && new File(got, "b.doc").length() == b.length, 15000));
        assertArrayEquals(a, Files.readAllBytes(new File(got, "a.txt").toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(got, "b.doc").toPath()));
    }

    @Test
    public void renameFromTheRowMenu() throws Exception {
        // The files are seeded after sign-in but before the main page opens, so they already
        // appear in the page's first listing.
        Intent mainIntent = app.signInWithCorp();
        putCorpFile("a.txt", "first");
        putCorpFile("b.txt", "second");
        Activity main = SignedInApp.open(mainIntent);
        ListView files = main.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> names(files).size() == 2, 5000));

        rowButton(files, "a.txt", R.id.ll_op_more).performClick();
        ListView more = main.getWindow().getDecorView().findViewById(R.id.more_list);
        // The first entry of the row's "more" menu is expected to be rename, which is checked by
        // its text before it is clicked.
        assertEquals("重命名", String.valueOf(more.getAdapter().getItem(0)));
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_edit)).setText("b");
        rename.findViewById(R.id.dialog_right_bt).performClick();
        assertEquals("该名称已存在", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.dialog_edit)).setText("minutes");
        // The dialog stays open after the collision, so the same dialog is reused for the second,
        // valid name.
        rename.findViewById(R.id.dialog_right_bt).performClick();

        assertTrue(SignedInApp.waitUntil(() -> names(files).contains("minutes.txt"), 5000));
        // The server's order of paths shows that the renamed file keeps a.txt's place: minutes.txt
        // first, then b.txt.
        assertEquals(Arrays.asList("Acme:/minutes.txt", "Acme:/b.txt"), CorpState.paths(app.server));
    }

    @Test
    public void deleteFromTheRowMenu() throws Exception {
        Intent mainIntent = app.signInWithCorp();
        putCorpFile("a.txt", "first");
        putCorpFile("b.txt", "second");
        Activity main = SignedInApp.open(mainIntent);
        ListView files = main.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> names(files).size() == 2, 5000));

        rowButton(files, "b.txt", R.id.ll_op_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除", ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
        // Cancelling first must delete nothing; the row is then expanded again and the deletion
        // confirmed.
        confirm.findViewById(R.id.dialog_cancle_btn).performClick();
        rowButton(files, "b.txt", R.id.ll_op_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();

        // After the confirmation, the list and the server both hold only a.txt.
        assertTrue(SignedInApp.waitUntil(() -> names(files).equals(Arrays.asList("a.txt")), 5000));
        assertEquals(Arrays.asList("Acme:/a.txt"), CorpState.paths(app.server));
    }

    @Test
    public void sharedFoldersListedRenamedAndCancelled() throws Exception {
        Activity main = SignedInApp.open(app.signInWithCorp());
        // No screen of the app makes, renames or cancels a shared folder; the corporate service
        // that the app carries does, as the corporation's web pages would.
        CorpService corp = CorpServiceFactory.get().createCorpService(CorpManager.getInstance().getSession());
        // The corporation id is taken from the manager, which holds the corporation the test
        // signed in with.
        long corpId = CorpManager.getInstance().getCorpId();
        CorpShare plans = corp.createCorpShare(corpId, "Plans");
        CorpShare specs = corp.createCorpShare(corpId, "Specs");

        // The third tab shows the list of the corporation's shared folders.
        main.findViewById(R.id.tab3).performClick();
        assertTrue(SignedInApp.waitUntil(() -> shareNames(main).equals(Arrays.asList("Plans", "Specs")), 5000));

        corp.renameCorpShare(corpId, plans.coshareId, "Plans 2");
        corp.cancelCorpShare(corpId, specs.coshareId);
        // Cancelling a share that is already cancelled must throw CorpResponseException; the empty
        // catch is the passing path.
        try {
            corp.cancelCorpShare(corpId, specs.coshareId);
            fail("cancelled twice");
        } catch (CorpResponseException expected) {
        }
        // The tab does not see the rename and the cancel until its list is pulled again.
        shownList(main).autoRefresh(100);
        assertTrue(SignedInApp.waitUntil(() -> shareNames(main).equals(Arrays.asList("Plans 2")), 5000));
        // A share appears on the server as its name followed by ":/", so the cancelled Specs is
        // gone and Plans has its new name.
        assertEquals(Arrays.asList("Plans 2:/"), CorpState.paths(app.server));

        ListView shares = shownList(main);
        // Position 1 holds the one share, and position 0 holds a row of the list that is not a
        // share.
        shares.performItemClick(shares.getAdapter().getView(1, null, shares), 1, 1);
        Activity share = SignedInApp.open(SignedInApp.nextScreen(5000));
        assertEquals("Plans 2", ((TextView) share.findViewById(R.id.head_title)).getText().toString());
        // The first header-menu row on the share screen opens the folder-creation screen.
        menuItem(share, R.id.item_layout_1).performClick();
        Intent createIntent = SignedInApp.nextScreen(5000);
        Activity create = SignedInApp.open(createIntent);
        ((EditText) create.findViewById(R.id.folder_name)).setText(" ");
        create.findViewById(R.id.head_right_tv).performClick();
        assertEquals("文件夹名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.folder_name)).setText("Drafts");
        create.findViewById(R.id.head_right_tv).performClick();
        assertTrue(SignedInApp.waitUntil(create::isFinishing, 5000));
        // Robolectric does not deliver activity results on its own, so the creation screen's
        // result code and intent are handed back to the share screen by hand.
        shadowOf(share).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // The screen opens the new folder.
        assertTrue(SignedInApp.waitUntil(() -> "Drafts".equals(((TextView) share.findViewById(R.id.head_title)).getText().toString()), 5000));
        // The trailing slash marks Drafts as a folder inside the share on the server.
        assertEquals(Arrays.asList("Plans 2:/", "Plans 2:/Drafts/"), CorpState.paths(app.server));
    }

    /** A shared folder opened from its tab lists its two files, and one downloads from its row. */
    @Test
    public void aSharedFoldersFilesAreListedAndDownload() throws Exception {
        Activity main = SignedInApp.open(app.signInWithCorp());
        long corpId = CorpManager.getInstance().getCorpId();
        CorpShare plans = CorpServiceFactory.get().createCorpService(CorpManager.getInstance().getSession())
                .createCorpShare(corpId, "Plans");
        // These go through the five-argument putCorpFile with the share's id, so both files land
        // in the share and not in the corporation's own folder.
        putCorpFile(corpId, plans.coshareId, 0, "a.txt", "first");
        putCorpFile(corpId, plans.coshareId, 0, "b.txt", "second");

        main.findViewById(R.id.tab3).performClick();
        assertTrue(SignedInApp.waitUntil(() -> shareNames(main).equals(Arrays.asList("Plans")), 5000));
        ListView shares = shownList(main);
        shares.performItemClick(shares.getAdapter().getView(1, null, shares), 1, 1);
        Activity share = SignedInApp.open(SignedInApp.nextScreen(5000));
        ListView files = shownList(share);
        assertTrue(SignedInApp.waitUntil(() -> names(files).containsAll(Arrays.asList("a.txt", "b.txt")), 5000));

        rowButton(files, "b.txt", R.id.ll_op_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // An expanded row's download goes to the folder of the first type, as the screen asks.
        File got = new File(StorageManager2.getInstance().getPathByType(1), "b.txt");
        // The six bytes of "second" in UTF-8 mark the download as complete.
        assertTrue(SignedInApp.waitUntil(() -> got.length() == 6, 15000));
        assertEquals("second", new String(Files.readAllBytes(got.toPath()), UTF_8));
    }

    @Test
    public void searchFindsCorpFilesByName() throws Exception {
        Intent mainIntent = app.signInWithCorp();
        // Three files are seeded, two of which contain "report", so the search must return exactly
        // those two.
        putCorpFile("report-2024.txt", "r1");
        putCorpFile("notes.txt", "n");
        putCorpFile("report-final.doc", "r2");
        Activity main = SignedInApp.open(mainIntent);
        ListView files = main.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> names(files).size() == 3, 5000));

        menuItem(main, R.id.item_layout_4).performClick();
        Activity search = SignedInApp.open(SignedInApp.nextScreen(5000));
        EditText query = search.findViewById(R.id.search_edittext);
        ListView results = search.findViewById(R.id.list_search_file);
        query.setText("report");
        // The search runs on the keyboard's search action, not on a change of text.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(SignedInApp.waitUntil(() -> results.getAdapter() != null && names(results).size() == 2, 5000));
        assertTrue(names(results).containsAll(Arrays.asList("report-2024.txt", "report-final.doc")));

        query.setText("agenda");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query that matches nothing shows the empty view with its message and hides the result
        // list.
        assertTrue(SignedInApp.waitUntil(() -> search.findViewById(R.id.no_content).isShown(), 5000));
        assertEquals("没有内容哦", ((TextView) search.findViewById(R.id.txt_err_msg)).getText().toString());
        assertFalse(results.isShown());
    }

    @Test
    public void aSearchMadeWhileTheLastOnesNextPageLoadsListsItsOwnFilesAlone() throws Exception {
        Intent mainIntent = app.signInWithCorp();
        // The names run from report-10 to report-40, which makes 31 files: the first page shows
        // 30, so one is left for a second page.
        for (int i = 10; i < 41; i++) {
            putCorpFile("report-" + i + ".txt", "r");
        }
        putCorpFile("notes.txt", "n");
        Activity main = SignedInApp.open(mainIntent);
        assertTrue(SignedInApp.waitUntil(() -> names(main.findViewById(R.id.listview)).size() > 0, 5000));

        menuItem(main, R.id.item_layout_4).performClick();
        Activity search = SignedInApp.open(SignedInApp.nextScreen(5000));
        EditText query = search.findViewById(R.id.search_edittext);
        ListView results = search.findViewById(R.id.list_search_file);
        query.setText("report");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(SignedInApp.waitUntil(() -> results.getAdapter() != null && names(results).size() == 30, 5000));

        // Scrolled to its end, the list asks for the second page; the next search is made before it comes.
        results.setSelection(results.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        query.setText("notes");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(SignedInApp.waitUntil(() -> names(results).contains("notes.txt"), 5000));
        // The result must be exactly notes.txt, so a late page from the earlier "report" search
        // must not be appended to it.
        assertEquals(Arrays.asList("notes.txt"), names(results));
    }

    @Test
    public void corpInfoShowsTheCorpAndOpensItToApplications() throws Exception {
        Activity main = SignedInApp.open(app.signInWithCorp());
        // The fifth tab holds the row that opens the corporation's info screen.
        main.findViewById(R.id.tab5).performClick();
        assertTrue(SignedInApp.waitUntil(() -> main.findViewById(R.id.corp_info_llyt) != null, 5000));
        main.findViewById(R.id.corp_info_llyt).performClick();
        Activity info = SignedInApp.open(SignedInApp.nextScreen(5000));
        // The info screen shows a loading dialog while it reads; the switch is only checked after
        // that dialog closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(SignedInApp.waitUntil(() -> !loading.isShowing(), 5000));
        Switch join = info.findViewById(R.id.if_let_corp_join_switch);
        assertEquals("Acme", ((TextView) info.findViewById(R.id.corp_name_tv)).getText().toString());
        assertFalse(join.isChecked());

        join.performClick();
        // Turning the switch on sets the server's apply status to 1, and turning it off sets it
        // back to 0.
        assertTrue(SignedInApp.waitUntil(() -> CorpState.applyStatus(app.server, "Acme") == 1, 5000));
        // The stand-in's corporation is not audited, so the screen asks for real-name checks.
        assertTrue(SignedInApp.waitUntil(() -> info.findViewById(R.id.not_have_real_name_layout).isShown(), 5000));
        join.performClick();
        assertTrue(SignedInApp.waitUntil(() -> CorpState.applyStatus(app.server, "Acme") == 0, 5000));

        // Opened on the web meanwhile: the screen reads it from the service when it opens again.
        CorpServiceFactory.get().createCorpService(CorpManager.getInstance().getSession())
                .updateCorpApplyStatusResult(String.valueOf(CorpManager.getInstance().getCorpId()), 1);
        // The screen is closed and opened again, so that the new screen reads the status afresh.
        info.finish();
        main.findViewById(R.id.corp_info_llyt).performClick();
        Switch again = SignedInApp.open(SignedInApp.nextScreen(5000)).findViewById(R.id.if_let_corp_join_switch);
        Dialog reloading = ShadowDialog.getLatestDialog();
        assertTrue(SignedInApp.waitUntil(() -> again.isChecked() && !reloading.isShowing(), 5000));
    }

    @Test
    public void switchingToASecondCorpShowsItsFilesTakesItsUploadsAndSwitchesBack() throws Exception {
        Intent mainIntent = app.signInWithCorp();
        putCorpFile("acme.txt", "first");
        // A corporation of another account that has the user as a member (-Dstandin.corp).
        app.server.getStore().addCorpOfAnother("Beta", SignedInApp.USER);
        // The corporation list is searched for Beta to get its id and folder id, which are needed
        // to seed a file there.
        for (Corp corp : CorpServiceFactory.get().createCorpService(CorpManager.getInstance().getSession()).getCorpList(0)) {
            if (corp.corpName.equals("Beta")) {
                putCorpFile(corp.corpId, corp.corpFolderId, "beta.txt", "second");
            }
        }
        Activity acme = SignedInApp.open(mainIntent);

        Activity corps = openCorpList(acme);
        assertEquals("切换企业", ((TextView) corps.findViewById(R.id.head_title)).getText().toString());
        assertEquals(Arrays.asList("Acme", "Beta"), corpNames(corps));
        // Tapping the corporation already in use must start no screen and leave the list open, so
        // waitUntil is expected to return false after one second.
        tapCorp(corps, "Acme");
        assertFalse(SignedInApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 1000));
        assertFalse(corps.isFinishing());
        tapCorp(corps, "Beta");
        Activity beta = SignedInApp.open(SignedInApp.nextScreen(5000));
        ListView files = beta.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> names(files).equals(Arrays.asList("beta.txt")), 5000));
        assertEquals("Beta", ((TextView) beta.findViewById(R.id.head_title)).getText().toString());

        File sent = new File(beta.getExternalFilesDir(null), "sent note.txt");
        Files.write(sent.toPath(), "sent from another app".getBytes(UTF_8));
        // Sharing while Beta is the current corporation must upload into Beta's folder.
        SignedInApp.open(new Intent(Intent.ACTION_SEND).setClass(beta, SystemFileShareActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sent)));
        SignedInApp.open(SignedInApp.nextScreen(5000));
        assertTrue(SignedInApp.waitUntil(() -> CorpState.paths(app.server).contains("Beta:/sent note.txt"), 15000));
        // The whole server listing confirms that Acme's folder was left untouched by the upload.
        assertEquals(Arrays.asList("Acme:/acme.txt", "Beta:/beta.txt", "Beta:/sent note.txt"), CorpState.paths(app.server));
        // The app shows the transfer list, where the upload stands among the uploaded.
        Activity transfers = SignedInApp.open(SignedInApp.nextScreen(5000));
        transfers.findViewById(R.id.second_tab_layout).performClick();
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(transfers).contains("sent note.txt"), 5000));

        // Switching back to Acme goes through the same corporation list, opened from Beta's page.
        tapCorp(openCorpList(beta), "Acme");
        Activity back = SignedInApp.open(SignedInApp.nextScreen(5000));
        ListView acmeFiles = back.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> names(acmeFiles).equals(Arrays.asList("acme.txt")), 5000));
        assertEquals("Acme", ((TextView) back.findViewById(R.id.head_title)).getText().toString());
        // The first corp's transfer list holds none of the second's uploads.
        back.findViewById(R.id.tab4).performClick();
        assertTrue(SignedInApp.waitUntil(() -> back.findViewById(R.id.second_tab_layout) != null, 5000));
        back.findViewById(R.id.second_tab_layout).performClick();
        // Acme's uploaded tab must show its empty-list text, compared exactly including its spaces
        // and line break, and not Beta's upload.
        assertTrue(SignedInApp.waitUntil(() -> shownTexts(back).contains("里面是空的哦  \r\n快点上传文件吧~"), 5000));
        assertFalse(shownTexts(back).contains("sent note.txt"));
    }

    @Test
    public void aCorpCreatedFromTheListTakesTheUploadsThatFollow() throws Exception {
        // A member of another account's corporation, who has made none, enters it at sign-in.
        app.server.getStore().addCorpOfAnother("Beta", SignedInApp.USER);
        // The user signs in without creating a corporation, and the app goes straight to Beta's
        // main page, which is given up to 10 seconds.
        SignedInApp.open(app.signIn());
        Activity beta = SignedInApp.open(SignedInApp.nextScreen(10000));
        assertEquals("Beta", ((TextView) beta.findViewById(R.id.head_title)).getText().toString());
        // A look at the transfer list starts Beta's corporate transfers.
        beta.findViewById(R.id.tab4).performClick();
        assertTrue(SignedInApp.waitUntil(() -> !CorpTransferService.isShutdown(), 5000));

        Activity corps = openCorpList(beta);
        assertEquals(Arrays.asList("Beta"), corpNames(corps));
        // The header's right button leads to the corporation-creation flow; createAcme fills it in
        // and returns the intent of the page that follows.
        corps.findViewById(R.id.head_right).performClick();
        Activity acme = SignedInApp.open(SignedInApp.createAcme(SignedInApp.open(SignedInApp.nextScreen(5000))));
        assertEquals("Acme", ((TextView) acme.findViewById(R.id.head_title)).getText().toString());

        File sent = new File(acme.getExternalFilesDir(null), "sent note.txt");
        Files.write(sent.toPath(), "sent from another app".getBytes(UTF_8));
        SignedInApp.open(new Intent(Intent.ACTION_SEND).setClass(acme, SystemFileShareActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sent)));
        SignedInApp.open(SignedInApp.nextScreen(5000));
        assertTrue(SignedInApp.waitUntil(() -> CorpState.paths(app.server).contains("Acme:/sent note.txt"), 15000));
        // Only Acme's file exists on the server, because Beta never held any files.
        assertEquals(Arrays.asList("Acme:/sent note.txt"), CorpState.paths(app.server));
    }

    /** 发现 → 切换企业: the list of the user's corporations, once loaded. */
    @Test
    public void theFolderScreensBackArrowClosesIt() throws Exception {
        Intent mainIntent = app.signInWithCorp();
        // The folder is created on the server directly, inside the corporation's own folder.
        CorpServiceFactory.get().createCorpService(CorpManager.getInstance().getSession())
                .createCompanyFolder(CorpManager.getInstance().getCorpId(), CorpManager.getInstance().getCorpFolderId(), "Plans");
        Activity main = SignedInApp.open(mainIntent);
        ListView files = main.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> names(files).contains("Plans"), 5000));
        // Clicking a folder row opens that folder in a screen of its own.
        clickRow(files, rowOf(files, "Plans"));
        Activity folder = SignedInApp.open(SignedInApp.nextScreen(5000));

        folder.findViewById(R.id.head_left_rlyt).performClick();
        assertTrue(folder.isFinishing());
    }

    /**
     * Opens the corporation list from the fifth tab and waits until at least one corporation has
     * loaded, so callers can read names at once.
     */
    private static Activity openCorpList(Activity main) {
        main.findViewById(R.id.tab5).performClick();
        assertTrue(SignedInApp.waitUntil(() -> main.findViewById(R.id.select_corp_llyt) != null, 5000));
        main.findViewById(R.id.select_corp_llyt).performClick();
        Activity list = SignedInApp.open(SignedInApp.nextScreen(5000));
        assertTrue(SignedInApp.waitUntil(() -> !corpNames(list).isEmpty(), 5000));
        return list;
    }

    /**
     * Collects only Corp items, which skips header rows, and returns an empty list while the
     * adapter is still null.
     */
    private static List<String> corpNames(Activity list) {
        List<String> names = new ArrayList<String>();
        ListView corps = list.findViewById(R.id.corp_list);
        for (int i = 0; corps.getAdapter() != null && i < corps.getAdapter().getCount(); i++) {
            if (corps.getAdapter().getItem(i) instanceof Corp) {
                names.add(((Corp) corps.getAdapter().getItem(i)).corpName);
            }
        }
        return names;
    }

    private static void tapCorp(Activity list, String name) {
        ListView corps = list.findViewById(R.id.corp_list);
        // indexOf counts only corporations, so the header count is added to turn it into a list
        // position: with one header, Beta at index 1 sits at row 2.
        int row = corpNames(list).indexOf(name) + corps.getHeaderViewsCount();
        clickRow(corps, row);
    }

    /** Puts a file into the corporation's folder as another client of the service would. */
    private void putCorpFile(String name, String text) throws Exception {
        putCorpFile(CorpManager.getInstance().getCorpId(), CorpManager.getInstance().getCorpFolderId(), name, text);
    }

    private void putCorpFile(long corpId, long folderId, String name, String text) throws Exception {
        putCorpFile(corpId, null, folderId, name, text);
    }

    /** Uploads a file into the corporation's folder, or into a shared folder's when coshareId is given. */
    private void putCorpFile(long corpId, Long coshareId, long folderId, String name, String text) throws Exception {
        File local = File.createTempFile("corp", ".tmp");
        Files.write(local.toPath(), text.getBytes(UTF_8));
        long uploadId = CorpServiceFactory.get().createCorpService(CorpManager.getInstance().getSession())
                .createUploadFile(corpId, 1, coshareId, folderId, name, local.length(), "").uploadFileId;
        CorpServiceFactory.get().createUploadService(CorpManager.getInstance().getSession())
                .uploadFile(corpId, 1, coshareId, uploadId, local, "", name, null);
    }

    /** Opens the top-right menu of the screen's first header and returns one of its rows. */
    private static View menuItem(Activity screen, int rowId) {
        ((ViewGroup) screen.findViewById(R.id.head_right_flyt)).getChildAt(0).performClick();
        // The latest popup window is the menu that the click above has just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(rowId);
    }

    /** Expands the row of the named file and returns one of its buttons. */
    private static View rowButton(ListView list, String name, int buttonId) {
        int row = rowOf(list, name);
        // The toggle expands the row; the view is then built again from the adapter, so that the
        // new view shows the expanded state the assertion checks.
        list.getAdapter().getView(row, null, list).findViewById(R.id.file_item_show_op).performClick();
        View expanded = list.getAdapter().getView(row, null, list);
        assertTrue(expanded.findViewById(R.id.ll_op_menu).getVisibility() == View.VISIBLE
                && expanded.findViewById(buttonId).getVisibility() == View.VISIBLE);
        return expanded.findViewById(buttonId);
    }

    private static void clickRow(ListView list, int row) {
        // Passes the built row view and uses the row index as both the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The row showing a name: a local file's, or a cloud file's or folder's. */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The local picker's rows hold java.io.File and the cloud rows hold FolderOrFile; when
            // no row matches, the method returns -1, which callers test with >= 0.
            if (item instanceof File ? ((File) item).getName().equals(name) : item instanceof FolderOrFile && name.equals(nameOf((FolderOrFile) item))) {
                return i;
            }
        }
        return -1;
    }

    private static List<FolderOrFile> items(ListView list) {
        List<FolderOrFile> items = new ArrayList<FolderOrFile>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof FolderOrFile) {
                items.add((FolderOrFile) list.getAdapter().getItem(i));
            }
        }
        return items;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (FolderOrFile item : items(list)) {
            names.add(nameOf(item));
        }
        return names;
    }

    private static String nameOf(FolderOrFile item) {
        // Reads the name from the file bean or the folder bean, depending on isFile.
        return item.isFile ? item.nfile._name : item.nfolder._name;
    }

    /** The list of the tab on screen. */
    private static com.cn21.ecloud.ui.widget.XListView shownList(Activity screen) {
        // A breadth-first walk from the decor view that returns the first visible view with the
        // list id, because each tab has a list with that same id; it returns null when none is
        // visible.
        List<View> views = new ArrayList<View>();
        views.add(screen.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v.getId() == R.id.listview && v.isShown()) {
                return (com.cn21.ecloud.ui.widget.XListView) v;
            }
            if (v instanceof ViewGroup) {
                for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                    views.add(((ViewGroup) v).getChildAt(k));
                }
            }
        }
        return null;
    }

    private static List<String> shareNames(Activity main) {
        List<String> names = new ArrayList<String>();
        ListView list = shownList(main);
        // A null list, as on a tab that is not yet shown, yields an empty list of names, and only
        // CorpShare items are collected.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CorpShare) {
                names.add(((CorpShare) list.getAdapter().getItem(i)).coshareName);
            }
        }
        return names;
    }
}
