package com.cn21.ecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.corp.Activity.CorpListActivity;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the application from the manifest, then the launcher's splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashWithoutSignInMovesOnToTheCorpList() {
        // No @Config overrides the application, so Robolectric builds the manifest's ApplicationEx
        // and runs its onCreate before the splash exists.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationEx);
        // With these two granted the splash moves on; the next test leaves them out and the splash
        // stays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();

        // The splash waits out the ad phase (5 s at most) before it moves on.
        assertEquals(CorpListActivity.class.getName(), runAndGetOpenedScreen());
        // The splash finishes itself once it has started the corp list.
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void splashWithoutPermissionsAsksForThemAndWaits() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // A null result means no screen was started within the 8 s that the helper runs.
        assertEquals(null, runAndGetOpenedScreen());
        assertTrue(!start.isFinishing());
    }

    @Test
    public void laterStartSignsInFromTheCachedToken() throws Throwable {
        SignedInApp app = new SignedInApp();
        app.before();
        try {
            assertEquals(CorpListActivity.class.getName(), app.signIn().getComponent().getClassName());
            String signedIn = SessionHolder.getInstance().getSession().getSessionKey();

            // A second splash in the same app stands for a later start.
            Robolectric.buildActivity(StartActivity.class).setup();

            // The splash signs in anew with the token that the sign-in cached, then shows the guide.
            assertEquals(InstructionBeforeLoginActivity.class.getName(), runAndGetOpenedScreen());
            ApiSession session = SessionHolder.getInstance().getSession();
            assertNotEquals(signedIn, session.getSessionKey());
            assertEquals(SignedInApp.USER, session.getLoginName());
        } finally {
            app.after();
        }
    }

    @Test
    public void signInWithAWrongTokenSaysSoAndCloses() throws Throwable {
        SignedInApp app = new SignedInApp();
        app.before();
        try {
            // Set after before(), which put the right token there, so this overrides it; after()
            // clears it again.
            System.setProperty("ctauth.token", "not-" + SignedInApp.TOKEN);
            AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();

            assertTrue(SignedInApp.waitUntil(login::isFinishing, 5000));
            // Exactly one toast: the error is shown once.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            app.after();
        }
    }

    @Test
    public void signInBeforeTheAuthLibraryIsReadySaysSoAndCloses() {
        // Without the phone permission the application leaves the auth library unready.
        boolean ready = ApplicationEx.ctAuthReady;
        ApplicationEx.ctAuthReady = false;
        try {
            AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();

            // The check runs during setup(), so the screen is already finishing without idling the
            // looper.
            assertTrue(login.isFinishing());
            assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            ApplicationEx.ctAuthReady = ready;
        }
    }

    @Test
    public void startReportGoesToTheServerSetting() throws Throwable {
        SignedInApp app = new SignedInApp();
        app.before();
        try {
            Robolectric.buildActivity(StartActivity.class).setup();

            // The report's date is kept once the server has taken it.
            assertTrue(SignedInApp.waitUntil(() -> DateUtils.isSameDay(new Date(),
                    AppPreferences.getLastDate(RuntimeEnvironment.getApplication(), "appStartUp_do")), 5000));
        } finally {
            app.after();
        }
    }

    /** Runs the main looper for 8 s, beside the app's own threads, and returns the app screen opened, if any. */
    private static String runAndGetOpenedScreen() {
        String opened = null;
        // Up to 80 rounds; the loop stops at the first round that found a screen.
        for (int i = 0; i < 80 && opened == null; i++) {
            // Looper time advances 100 ms per round, which lets delayed steps such as the splash's
            // 5 s wait fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // Drains the whole queue, keeping the class name of the last intent that has a
            // component; intents without one are skipped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    opened = next.getComponent().getClassName();
                }
            }
            try {
                // The real sleep gives the app's background threads time to answer between idles.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping; the 80-round cap still ends it.
                Thread.currentThread().interrupt();
            }
        }
        return opened;
    }
}
