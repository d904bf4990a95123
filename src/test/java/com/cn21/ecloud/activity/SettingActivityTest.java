package com.cn21.ecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;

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
        app.signIn();
        // As the main page's settings row opens it.
        Activity settings = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));

        settings.findViewById(R.id.version_check).performClick();

        assertTrue(SignedInApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("您的企业云盘已经是最新版本了", ShadowToast.getTextOfLatestToast());
    }
}
