package com.cn21.ecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.corp.Activity.CorpListActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the application from the manifest, then the launcher's splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashWithoutSignInMovesOnToTheCorpList() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationEx);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();

        // The splash waits out the ad phase (5 s at most) before it moves on.
        assertEquals(CorpListActivity.class.getName(), runAndGetOpenedScreen());
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void splashWithoutPermissionsAsksForThemAndWaits() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals(null, runAndGetOpenedScreen());
        assertTrue(!start.isFinishing());
    }

    /** Runs the main looper for 8 s, beside the app's own threads, and returns the app screen opened, if any. */
    private static String runAndGetOpenedScreen() {
        String opened = null;
        for (int i = 0; i < 80 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    opened = next.getComponent().getClassName();
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return opened;
    }
}
