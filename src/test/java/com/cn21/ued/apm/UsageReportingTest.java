/*
 * Drives the app under Robolectric to check that usage reporting starts and that the app's custom
 * events reach the test server. The test first empties the queue of started services to find
 * UxService and waits for a first reported session. It then signs in and submits the
 * create-corporation form twice, once without a corporation name and once with one. Last, it
 * checks that the reported custom events all carry that first session and arrive in the expected
 * order.
 */
package com.cn21.ued.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.corp.Activity.CreateFreeCorpActivity;
import com.cn21.ued.apm.service.UxService;
import com.cn21.ued.apm.util.UEDAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The usage reporting that the app starts: its custom events reach the server of ecloud.server. */
@RunWith(RobolectricTestRunner.class)
public class UsageReportingTest {

    @Rule
    public SignedInApp app = new SignedInApp();

    @After
    public void release() {
        // JUnit runs this after each test, whether the test passed or failed.
        UEDAgent.uxReleaseAgent();
    }

    @Test
    public void customEventsOfCreatingACorpReachTheServer() {
        // The reporting runs as on the phone, where ACCESS_NETWORK_STATE is granted at install
        // (SignedInApp.readyAsOnThePhone).
        Application application = RuntimeEnvironment.getApplication();
        List<String> services = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so this loop empties Robolectric's
        // queue of started services and stops at null.
        for (Intent i; (i = shadowOf(application).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        // The collected list is the failure message, so a failing run shows which services did
        // start.
        assertTrue(services.toString(), services.contains(UxService.class.getName()));
        // Wait for a first session, because the event checks below compare each event with
        // sessions().get(0).
        assertTrue(SignedInApp.waitUntil(() -> !app.server.getReports().sessions().isEmpty(), 15000));

        SignedInApp.open(app.signIn());
        CreateFreeCorpActivity create = SignedInApp.open(SignedInApp.nextScreen(15000));
        ((EditText) create.findViewById(R.id.managerName_edit)).setText("Ann");
        ((EditText) create.findViewById(R.id.managerEmail_edit)).setText("ann@example.com");
        create.findViewById(R.id.createButton).performClick();
        // Manager name and email are set but the corporation name is empty, so the click must
        // raise this toast rather than create a corporation.
        assertEquals("企业名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.corpName_edit)).setText("Acme");
        create.findViewById(R.id.createButton).performClick();

        // The data thread sends what is queued every ten seconds.
        assertTrue(SignedInApp.waitUntil(() -> app.server.getReports().records("customEventRecords").size() >= 2, 30000));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> event : app.server.getReports().records("customEventRecords")) {
            names.add((String) event.get("name"));
            // Every custom event must carry the first reported session's value.
            assertEquals(app.server.getReports().sessions().get(0), event.get("session"));
        }
        // The string form checks both the names and their order, and because the wait above asked
        // for at least two events, a third event would also fail here.
        assertEquals("[corp_createCorpCloudNum, corp_createCorpCloudSuccess]", names.toString());
    }
}
