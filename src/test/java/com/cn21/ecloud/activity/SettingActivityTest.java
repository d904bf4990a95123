/*
 * Checks two rows of SettingActivity with a user signed in. The version check row is expected to
 * answer with a toast. The download path row opens SetDownloadPathActivity on external storage,
 * and the folder picked there must then be returned by both AppPreferences and StorageManager2.
 */
package com.cn21.ecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.AppPreferences;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings' rows, signed in on the storage stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public SignedInApp app = new SignedInApp();

    @Test
    public void checkForUpdateRowAsksTheServiceAndAnswers() throws Exception {
        // The user is signed in before SettingActivity is started straight from an Intent.
        app.signIn();
        // As the main page's settings row opens it.
        Activity settings = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));

        settings.findViewById(R.id.version_check).performClick();

        // The answer comes asynchronously, so the toast is awaited for up to 5 s before its text
        // is compared.
        assertTrue(SignedInApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("您的企业云盘已经是最新版本了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadPathListsThePhoneAndSavesTheFolderPicked() throws Exception {
        // Music is created through its Albums child, so the listing shows Music and entering it
        // shows Albums.
        File albums = new File(Environment.getExternalStorageDirectory(), "Music/Albums");
        albums.mkdirs();
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        app.signIn();
        Activity settings = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.set_download_path).performClick();
        // The cast fails if the next screen is not SetDownloadPathActivity.
        SetDownloadPathActivity screen = (SetDownloadPathActivity) SignedInApp.open(SignedInApp.nextScreen(3000));
        ListView list = screen.findViewById(R.id.listview);

        // The phone's folders.
        assertTrue(SignedInApp.waitUntil(() -> SignedInApp.shownTexts(screen).containsAll(Arrays.asList("Download", "Music")), 5000));
        // The adapter position is the header count plus Music's index in fileList; with one header
        // and Music at index 1 it is 2.
        int music = list.getHeaderViewsCount() + screen.fileList.indexOf(albums.getParentFile());
        // getChildAt takes a position relative to the first visible row, hence the subtraction;
        // the position also serves as the id.
        list.performItemClick(list.getChildAt(music - list.getFirstVisiblePosition()), music, music);
        assertTrue(SignedInApp.waitUntil(() -> SignedInApp.shownTexts(screen).contains("Albums"), 5000));
        // The first row after the headers, inside Music, is picked through its rl_select_file
        // view; Albums is the only folder the test makes there.
        list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.rl_select_file).performClick();
        screen.findViewById(R.id.sure_btn).performClick();

        // The preference holds the path without a trailing slash, while StorageManager2 returns it
        // with one.
        assertEquals(albums.getPath(), AppPreferences.getDownloadPath(screen));
        assertEquals(albums.getPath() + "/", StorageManager2.getInstance().getDownloadPath(null));
    }
}
