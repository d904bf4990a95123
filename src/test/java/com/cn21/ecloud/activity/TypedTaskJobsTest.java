/*
 * Runs account and storage jobs end to end with a user signed in: changing the nickname, binding
 * and unbinding a safe phone, changing the avatar, and choosing a download folder. settingsScreen
 * signs in with a corp and opens the settings screen, and each test walks on from there through
 * the Intents that SignedInApp.nextScreen hands back. Codes "texted" to a phone are read from
 * app.server's store. Results are checked on screen and again by asking the service directly with
 * UserInfoExtRequest on the SessionHolder session. Picker and crop results are fed to the activity
 * through its Robolectric shadow.
 */
package com.cn21.ecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.netapi.request.UserInfoExtRequest;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.AppPreferences;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs whose tasks are started with the callers' varargs: the task classes are typed,
 * so the array handed to doInBackground is the one they read.
 */
@RunWith(RobolectricTestRunner.class)
public class TypedTaskJobsTest {

    /**
     * app.server's store is where the tests read the texted codes and what the service saved.
     */
    @Rule
    public SignedInApp app = new SignedInApp();

    @Test
    public void nicknameIsChangedFromTheAccountSettings() {
        // The path is settings, then the account screen (accout_safe_llyt), then the nickname
        // screen (nick_name_llyt).
        Activity settings = settingsScreen();
        settings.findViewById(R.id.accout_safe_llyt).performClick();
        SignedInApp.open(SignedInApp.nextScreen(3000)).findViewById(R.id.nick_name_llyt).performClick();
        Activity nick = SignedInApp.open(SignedInApp.nextScreen(3000));

        ((EditText) nick.findViewById(R.id.nick_name_edit)).setText("Bob");
        // head_right_tv in the nickname screen's header submits the new name.
        nick.findViewById(R.id.head_right_tv).performClick();

        // The screen finishing marks the save as done; only then is the toast read.
        assertTrue(SignedInApp.waitUntil(nick::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The account screen, opened again, reads the name back from the service.
        settings.findViewById(R.id.accout_safe_llyt).performClick();
        // The name is filled in asynchronously, so the test waits for it rather than reading it at
        // once.
        TextView shown = SignedInApp.open(SignedInApp.nextScreen(3000)).findViewById(R.id.nick_name);
        assertTrue(SignedInApp.waitUntil(() -> "Bob".equals(shown.getText().toString()), 5000));
    }

    @Test
    public void safePhoneIsBoundAndUnboundWithTheCodesTextedToIt() throws Exception {
        String phone = "13812345678";
        settingsScreen().findViewById(R.id.accout_safe_llyt).performClick();
        Activity account = SignedInApp.open(SignedInApp.nextScreen(3000));
        account.findViewById(R.id.safe_phone_llyt).performClick();
        Activity bind = SignedInApp.open(SignedInApp.nextScreen(3000));
        ((EditText) bind.findViewById(R.id.safety_phone)).setText(phone);
        // Asks for a code; the test store records the code texted to this number.
        bind.findViewById(R.id.safetyzoom_pwdget).performClick();
        assertTrue(SignedInApp.waitUntil(() -> app.server.getStore().textedCode(phone) != null, 5000));
        ((EditText) bind.findViewById(R.id.safetyzoom_pwd)).setText(app.server.getStore().textedCode(phone));
        bind.findViewById(R.id.confirm_btn).performClick();
        assertTrue(SignedInApp.waitUntil(bind::isFinishing, 5000));
        // Drops the Intent that followed binding so the next nextScreen call sees the unbind
        // screen.
        SignedInApp.nextScreen(1000); // the offer to set a safety question, not taken

        // With a phone now bound, the same row opens the unbind screen.
        account.findViewById(R.id.safe_phone_llyt).performClick();
        Activity unbind = SignedInApp.open(SignedInApp.nextScreen(3000));
        unbind.findViewById(R.id.safetyzoom_pwdget).performClick();
        assertTrue(SignedInApp.waitUntil(() -> app.server.getStore().textedCode(phone) != null, 5000));
        String code = app.server.getStore().textedCode(phone);
        ((EditText) unbind.findViewById(R.id.safetyzoom_pwd)).setText(code.equals("000000") ? "111111" : "000000");
        unbind.findViewById(R.id.confirm_btn).performClick();
        TextView hint = unbind.findViewById(R.id.error_hint_tv);
        // A wrong code is expected to leave the screen open and show this hint.
        assertTrue(SignedInApp.waitUntil(() -> "验证码错误，请重新输入".contentEquals(hint.getText()), 5000));
        ((EditText) unbind.findViewById(R.id.safetyzoom_pwd)).setText(code);
        unbind.findViewById(R.id.confirm_btn).performClick();

        // The success message is shown in a dialog whose pop_text view is awaited before it is
        // read.
        assertTrue(SignedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pop_text) != null, 5000));
        assertEquals("解绑成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_text)).getText().toString());
        // After unbinding, the service reports the safe mobile as an empty string.
        assertEquals("", new UserInfoExtRequest().execute(SessionHolder.getInstance().getSession())._safeMobile);
    }

    @Test
    public void avatarIsChangedFromTheAccountSettingsWithAPictureFromTheAlbum() throws Exception {
        settingsScreen().findViewById(R.id.accout_safe_llyt).performClick();
        // Typed as AccountSafeActivity so the test can reach its popupWindow field.
        AccountSafeActivity account = SignedInApp.open(SignedInApp.nextScreen(3000));

        // Cancelled: the picker closes and nothing is started or sent.
        account.findViewById(R.id.user_llyt).performClick();
        assertTrue("the avatar picker is shown", account.popupWindow != null && account.popupWindow.isShowing());
        SignedInApp.clickText(account.popupWindow.getContentView(), "取消");
        assertFalse(account.popupWindow.isShowing());
        // No Intent within 300 ms shows that cancelling started nothing.
        assertNull(SignedInApp.nextScreen(300));

        account.findViewById(R.id.user_llyt).performClick();
        SignedInApp.clickText(account.popupWindow.getContentView(), "从相册选择");
        Intent pick = SignedInApp.nextScreen(1000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the picker's result to the activity as if the album had returned
        // this content Uri.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked image leads the activity to start a crop screen, whose result is delivered
        // next.
        Intent crop = SignedInApp.nextScreen(1000);
        // The crop result carries a 140 by 140 bitmap under the "data" extra.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888)));

        assertTrue(SignedInApp.waitUntil(() -> "头像更新成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The upload is shown to have reached the service by a head portrait URL that is no longer
        // empty.
        assertFalse(new UserInfoExtRequest().execute(SessionHolder.getInstance().getSession())._headPortraitUrl.isEmpty());
    }

    @Test
    public void downloadPathScreenShowsTheCurrentFolderChosenAndSavesAnother() {
        // Paths come from StorageManager2, so the test follows wherever it puts the storage root
        // and default download folder.
        String root = StorageManager2.getInstance().getRootPath();
        File download = new File(StorageManager2.getInstance().getDefaultDownloadPath());
        // Pictures gets a single child, 2024, so its listing has exactly one entry.
        new File(root, "Pictures/2024").mkdirs();
        // The screen is built directly, without sign-in or the settings screen.
        SetDownloadPathActivity screen = Robolectric.buildActivity(SetDownloadPathActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        TextView path = screen.findViewById(R.id.path_tv);
        // The root is expected to hold two entries: the app's folder and Pictures.
        assertTrue(SignedInApp.waitUntil(() -> screen.fileList.size() == 2, 5000));

        // The phone's root: the app's folder (which holds the current download folder) and Pictures.
        assertEquals(download.getParentFile(), screen.fileList.get(0));
        assertEquals("手机", path.getText().toString());

        // Into Pictures and back: back at the phone's root leaves the screen next.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // Inside Pictures only 2024 is listed, so the list size drops to 1.
        assertTrue(SignedInApp.waitUntil(() -> screen.fileList.size() == 1, 5000));
        assertEquals("手机/Pictures", path.getText().toString());
        // head_left_rlyt is the header's back control; it returns to the phone's root.
        screen.findViewById(R.id.head_left_rlyt).performClick();
        assertTrue(SignedInApp.waitUntil(() -> screen.fileList.size() == 2, 5000));
        // Back at the root nothing is pending, so pendingPath is empty.
        assertEquals("", screen.pendingPath);

        // getChildAt takes headers plus 1 without subtracting the first visible position, which
        // holds while the list is scrolled to the top.
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.rl_select_file).performClick();
        screen.findViewById(R.id.sure_btn).performClick();

        assertEquals(new File(root, "Pictures").getPath(), AppPreferences.getDownloadPath(screen));
        // Confirming saves the folder and finishes the screen in the same click.
        assertTrue(screen.isFinishing());
        // Downloads go to the folder chosen.
        assertEquals(new File(root, "Pictures").getPath() + "/", StorageManager2.getInstance().getDownloadPath(null));
    }

    /** Signs in, makes a corp on CreateFreeCorpActivity and opens 发现 → 设置. */
    private Activity settingsScreen() {
        // tab5 opens the page with the settings row, which may be added after the click, hence the
        // wait before it is clicked.
        Activity main = SignedInApp.open(app.signInWithCorp());
        main.findViewById(R.id.tab5).performClick();
        SignedInApp.waitUntil(() -> main.findViewById(R.id.setting_llyt) != null, 3000);
        main.findViewById(R.id.setting_llyt).performClick();
        // The return value of that wait is not checked; a missing row fails on the click instead.
        return SignedInApp.open(SignedInApp.nextScreen(3000));
    }
}
