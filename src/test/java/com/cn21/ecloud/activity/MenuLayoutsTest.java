/*
 * Drives the app's screens under Robolectric, signed in through the SignedInApp rule, and checks
 * the file lists' popup menus, the upload panel, the feedback header and a one-button
 * ConfirmDialog. Each test clicks a view and then reads what appears. openMenu returns the latest
 * popup's content, and shownItems and clickItem walk its rows item_layout_1 to item_layout_4,
 * taking each title from child 1. nextScreen takes the next Intent that SignedInApp saw started
 * and checks the class it targets. Work that loads later is awaited with SignedInApp.waitUntil and
 * a timeout in milliseconds, not asserted at once.
 */
package com.cn21.ecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The file lists' top-right menus, the upload menu and the feedback send button show
 * their words and open what they name, signed in on the storage stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLayoutsTest {

    /**
     * JUnit needs rule fields to be public; the rule's app object signs in for openCorpFileList
     * and the personal list below.
     */
    @Rule
    public SignedInApp app = new SignedInApp();

    @Test
    public void fileListMenusShowTheirWordsAndOpenWhatTheyName() {
        // The corporate list of a new corp: empty, so its menu offers 新建文件夹 only.
        Activity main = openCorpFileList();
        // openCorpFileList has already waited until head_right_flyt has a child, so its first
        // child, the menu button, is there to click.
        View corpMenu = openMenu(((ViewGroup) main.findViewById(R.id.head_right_flyt)).getChildAt(0));
        assertTrue(shownItems(corpMenu).contains("新建文件夹"));
        clickItem(corpMenu, "新建文件夹");
        // The Intent is checked to target CreateFolderAcitivity and then started, so its header
        // can be read.
        Activity createFolder = SignedInApp.open(nextScreen(CreateFolderAcitivity.class));
        TextView confirm = (TextView) createFolder.findViewById(R.id.head_right_tv);
        assertTrue(confirm.isShown());
        assertEquals("确定", confirm.getText().toString());

        // The personal list's root, as its callers open it.
        Folder root = new Folder();
        root._id = -11L;
        root._name = "云盘";
        // The request repeats the root's id and name, so both extras describe the same folder.
        FileListRequest request = new FileListRequest();
        request.folderId = root._id;
        request.folderName = root._name;
        request.pageNum = 1;
        request.pageSize = 30;
        // The Folder goes under "folder" and the request under "request_param", the two extras the
        // screen is opened with.
        Activity personal = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), CloudFileActivity.class)
                .putExtra("folder", root).putExtra("request_param", request));
        // On this screen the menu button sits in head_center_flyt, not in head_right_flyt as on
        // the corporate list.
        View more = ((ViewGroup) personal.findViewById(R.id.head_center_flyt)).getChildAt(0);
        View menu = openMenu(more);
        List<String> items = shownItems(menu);
        // The second row is compared with itself, so this checks the order and the other three
        // titles; the next assertion checks that the second is one of the two sort titles.
        assertEquals(Arrays.asList("新建文件夹", items.get(1), "选择", "扫一扫"), items);
        assertTrue(items.get(1).equals("按名称排序") || items.get(1).equals("按时间排序"));
        // The Intent for CaptureActivity is only checked, not started, so the personal list is
        // still the screen whose menu is opened next.
        clickItem(menu, "扫一扫");
        nextScreen(CaptureActivity.class);
        // The menu is opened again from the same button, so the click goes to the popup that is
        // now the latest one shown.
        clickItem(openMenu(more), "新建文件夹");
        nextScreen(CreateFolderAcitivity.class);
    }

    @Test
    public void uploadMenuOpensAndItsDocumentEntryOpensFilePath() {
        Activity main = openCorpFileList();
        main.findViewById(R.id.upload_btn).performClick();
        // The panel's views may be added after the click, so the wait checks that file_upload_tv
        // exists before it asks isShown.
        assertTrue(SignedInApp.waitUntil(() -> main.findViewById(R.id.file_upload_tv) != null
                && main.findViewById(R.id.file_upload_tv).isShown(), 5000));
        // Its close button closes it again.
        main.findViewById(R.id.upload_close_btn).performClick();
        // The view stays in the hierarchy when the panel closes; only its being shown is expected
        // to change.
        assertTrue(SignedInApp.waitUntil(() -> !main.findViewById(R.id.file_upload_tv).isShown(), 5000));

        main.findViewById(R.id.upload_btn).performClick();
        assertTrue(SignedInApp.waitUntil(() -> main.findViewById(R.id.file_upload_tv).isShown(), 5000));
        main.findViewById(R.id.file_upload_tv).performClick();
        nextScreen(FilePathActivity.class);
    }

    @Test
    public void feedbackSendButtonHasItsWord() {
        // FeedBackActivity is built with setup(), which runs it up to resumed, without any
        // sign-in.
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView send = (TextView) feedback.findViewById(R.id.m_head_right_txt);
        assertTrue(send.isShown());
        assertEquals("发送", send.getText().toString());
    }

    @Test
    public void dialogWithOnlyAConfirmButtonShowsNoCancel() {
        // A plain Activity is enough as the dialog's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // The listener does nothing; only the layout effect of setting the confirm button alone is
        // checked.
        dialog.setConfirmButton("知道了", v -> { });
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_confirm_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancle_btn).getVisibility());
        // The divider with id line is hidden together with the cancel button.
        assertEquals(View.GONE, dialog.findViewById(R.id.line).getVisibility());
    }

    /** Signs in, makes a corp on CreateFreeCorpActivity and returns the main page on its file list. */
    private Activity openCorpFileList() {
        // signInWithCorp gives the Intent of the main page, and open starts it.
        Activity main = SignedInApp.open(app.signInWithCorp());
        // Waits up to 10 s for the upload button and for a child in head_right_flyt, the header
        // the menu test reads child 0 of.
        assertTrue(SignedInApp.waitUntil(() -> main.findViewById(R.id.upload_btn) != null
                && ((ViewGroup) main.findViewById(R.id.head_right_flyt)).getChildCount() > 0, 10000));
        return main;
    }

    private static Intent nextScreen(Class<? extends Activity> expected) {
        // The null check below makes a missing screen fail with the expected class's name instead
        // of a NullPointerException on getComponent.
        Intent next = SignedInApp.nextScreen(10000);
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), next);
        // Fully qualified names are compared; the simple name is used only in the message.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View openMenu(View moreButton) {
        moreButton.performClick();
        // The application shadow reports the most recently shown popup, so the menu must be the
        // last popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The titles of the menu's shown rows, top to bottom; a shown row without a title fails. */
    private static List<String> shownItems(View menu) {
        List<String> titles = new ArrayList<>();
        // All four rows are looked up by their resource names; a hidden row is skipped, not
        // treated as missing.
        for (int i = 1; i <= 4; i++) {
            View row = menu.findViewById(menu.getResources().getIdentifier("item_layout_" + i, "id",
                    menu.getContext().getPackageName()));
            // Only VISIBLE counts; INVISIBLE and GONE rows are left out alike.
            if (row.getVisibility() == View.VISIBLE) {
                // The title is the row's second child, index 1.
                String title = ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
                assertFalse("a shown row has no title", title.isEmpty());
                titles.add(title);
            }
        }
        return titles;
    }

    private static void clickItem(View menu, String title) {
        for (int i = 1; i <= 4; i++) {
            View row = menu.findViewById(menu.getResources().getIdentifier("item_layout_" + i, "id",
                    menu.getContext().getPackageName()));
            TextView text = (TextView) ((ViewGroup) row).getChildAt(1);
            // contentEquals compares with the CharSequence directly, without a toString.
            if (row.getVisibility() == View.VISIBLE && title.contentEquals(text.getText())) {
                row.performClick();
                return;
            }
        }
        // Reached when no visible row has the title, including when the row with that title is
        // hidden.
        throw new AssertionError("no shown item " + title);
    }
}
