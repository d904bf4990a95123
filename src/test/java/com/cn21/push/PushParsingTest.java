/*
 * Checks two parsers of server answers: PubInfo.parseJson yields the packages only when errorCode
 * is 0, and OpenIdCache.parseBaseResult reads a base result or gives null for a body that is not
 * JSON.
 */
package com.cn21.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cn21.push.entity.PubInfo;
import com.cn21.push.util.OpenIdCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The parsing that the dispatch and the subscription rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushParsingTest {

    @Test
    public void pubInfoGivesThePackagesOnlyForASuccessfulAnswer() {
        PubInfo info = PubInfo.parseJson("{\"errorCode\":0,\"appPackageName\":\"com.example.app\","
                + "\"msgCenterPackageNames\":[\"com.example.mc1\",\"com.example.mc2\"]}");
        assertEquals("com.example.app", info.appPackageName);
        // The message-centre package array is joined with commas and no spaces.
        assertEquals("com.example.mc1,com.example.mc2", PubInfo.convertArrayToString(info.msgCenterPackageNames));
        // A non-zero errorCode and a non-JSON body both give null, not a partly filled PubInfo.
        assertNull(PubInfo.parseJson("{\"errorCode\":15001,\"errorMsg\":\"no such pub\"}"));
        assertNull(PubInfo.parseJson("<html>bad gateway</html>"));
    }

    @Test
    public void unreadableServerAnswerGivesNoBaseResult() {
        assertNull(OpenIdCache.parseBaseResult("<html>bad gateway</html>"));
        // The JSON from buildEmptyJson parses to a result carrying errorCode 15003.
        assertEquals(15003, OpenIdCache.parseBaseResult(OpenIdCache.buildEmptyJson()).errorCode);
    }
}
