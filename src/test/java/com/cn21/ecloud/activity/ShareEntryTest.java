package com.cn21.ecloud.activity;

import static com.cn21.ecloud.SignedInApp.clickText;
import static com.cn21.ecloud.SignedInApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.request.ShareFileDetailsRequest;
import com.cn21.ecloud.netapi.request.ShareFileListRequest;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.FamilySpaceRewardsDialog;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import im.yixin.sdk.api.YXAPIFactory;

import org.fourthline.cling.c.d.d;
import org.fourthline.cling.c.d.e;
import org.fourthline.cling.c.d.l;
import org.fourthline.cling.c.h.af;
import org.fourthline.cling.c.h.m;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share panel (ShareEntryActivity) as a file's 分享 opens it from the personal cloud's list,
 * against the storage stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareEntryTest {

    @Rule
    public SignedInApp app = new SignedInApp();


    /** 我的分享 lists each link with the type the app made it as; only the private one has a code. */
    @Test
    public void aPrivateLinkWithItsAccessCodeIsMadeFromThePanel() throws Exception {
        Activity panel = sharePanelOf("a.txt");
        clickText(panel.getWindow().getDecorView(), "私密分享");
        Activity create = SignedInApp.open(SignedInApp.nextScreen(2000));
        clickText(create.getWindow().getDecorView(), "生成私密链接");
        assertTrue(SignedInApp.waitUntil(() -> findText(create.getWindow().getDecorView(), "复制链接") != null, 5000));

        List<ShareFile> shares = new ShareFileListRequest(1, 1, 30, 15).execute(session())._fileList;
        assertEquals(1, shares.size());
        assertEquals("a.txt", shares.get(0).name);
        String code = new ShareFileDetailsRequest(shares.get(0).shareId).execute(session()).accessCode;
        assertEquals("(访问码：" + code + ")", ((TextView) create.findViewById(R.id.access_code_tv)).getText().toString());
        assertTrue(((TextView) create.findViewById(R.id.share_url_tv)).getText().toString().endsWith("accessCode=" + code));

        clickText(panel.getWindow().getDecorView(), "复制链接");
        clickText(panel.getWindow().getDecorView(), "二维码");
        Activity qr = SignedInApp.open(SignedInApp.nextScreen(2000));
        assertTrue(SignedInApp.waitUntil(() -> qr.findViewById(R.id.success_llyt).isShown(), 5000));
        Activity mine = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), ShareActivityNew.class));
        mine.findViewById(R.id.share).performClick();
        assertTrue(SignedInApp.waitUntil(() -> findText(mine.getWindow().getDecorView(), "a.txt") != null, 5000));
        ListView list = (ListView) mine.findViewById(R.id.file_list);
        for (String type : new String[] {"社交分享", "公开分享", "链接分享"}) {
            assertTrue(type, SignedInApp.waitUntil(() -> row(list, type) != null, 5000));
        }
        for (ShareFile share : new ShareFileListRequest(1, 1, 30, 15).execute(session())._fileList) {
            assertEquals(share.shareType == 3, new ShareFileDetailsRequest(share.shareId).execute(session()).accessCode != null);
        }
    }

    /** 好友 shares to a chat (scene 0), 朋友圈 to the moments (scene 1), on WeChat and Yixin alike. */
    @Test
    public void friendsGetAChatAndMomentsTheMoments() throws Exception {
        View panel = sharePanelOf("a.txt").getWindow().getDecorView();
        assertEquals("WX0", sentBy(panel, "微信好友"));
        assertEquals("WX1", sentBy(panel, "微信朋友圈"));
        assertEquals("YX0", sentBy(panel, "易信好友"));
        assertEquals("YX1", sentBy(panel, "易信朋友圈"));
    }

    /** Taps the target and reads the request that the WeChat or Yixin stand-in was handed. */
    private static String sentBy(View panel, String target) {
        WXAPIFactory.lastRequest = null;
        YXAPIFactory.lastRequest = null;
        clickText(panel, target);
        assertTrue(SignedInApp.waitUntil(() -> WXAPIFactory.lastRequest != null || YXAPIFactory.lastRequest != null, 5000));
        return WXAPIFactory.lastRequest != null ? "WX" + ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene
                : "YX" + YXAPIFactory.lastRequest.scene;
    }

    /** The DLNA screen's list layout gives its loading icon the animation that the fragment starts. */
    @Test
    public void cloudPlayOpensTheDlnaScreen() throws Exception {
        Activity panel = sharePanelOf("song.mp3");
        clickText(panel.getWindow().getDecorView(), "云播放");
        Activity dlna = SignedInApp.open(SignedInApp.nextScreen(2000));
        SignedInApp.waitUntil(() -> false, 1000);
        assertNotNull(findText(dlna.getWindow().getDecorView(), "选择播放设备"));
        assertTrue(dlna.findViewById(R.id.waiting_llyt).isShown());
    }

    /** A renderer that leaves the network leaves the DLNA screen's list; the one that stays is listed alone. */
    @Test
    public void aRendererThatLeavesIsDroppedFromTheDlnaList() throws Exception {
        Activity panel = sharePanelOf("song.mp3");
        clickText(panel.getWindow().getDecorView(), "云播放");
        ActivitiesOrDlnaActivity dlna = SignedInApp.open(SignedInApp.nextScreen(2000));
        DlnaDevicesFragment devices = (DlnaDevicesFragment) dlna.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(SignedInApp.waitUntil(() -> devices.upnpService != null, 2000));

        // As the UPnP registry tells the screen's listener of renderers that come and go.
        devices.registryListener.b(devices.upnpService.afE(), renderer("uuid:hall", "Hall TV"));
        devices.registryListener.b(devices.upnpService.afE(), renderer("uuid:bedroom", "Bedroom TV"));
        assertTrue(SignedInApp.waitUntil(() -> SignedInApp.shownTexts(dlna).contains("Hall TV"), 2000));
        devices.registryListener.c(devices.upnpService.afE(), renderer("uuid:hall", "Hall TV"));
        SignedInApp.waitUntil(() -> false, 500);
        assertFalse(SignedInApp.shownTexts(dlna).contains("Hall TV"));
        assertTrue(SignedInApp.shownTexts(dlna).contains("Bedroom TV"));
    }

    private static l renderer(String udn, String name) {
        return new l(new d(new af(udn)), new m("schemas-upnp-org", "MediaRenderer", 1), new e(name));
    }

    /** Signed in with no groups, the panel's 群空间 opens the group list, which says there are none. */
    @Test
    public void theGroupScreenSaysSoWhenThereAreNoGroups() throws Exception {
        Activity panel = sharePanelOf("a.txt");
        clickText(panel.getWindow().getDecorView(), "群空间");
        Activity groups = SignedInApp.open(SignedInApp.nextScreen(2000));
        assertTrue(SignedInApp.waitUntil(() -> SignedInApp.shownTexts(groups).contains("还没有群空间哦"), 5000));
    }

    /**
     * After a 家庭云 share (which logs in to the family cloud), the family's root, opened from the
     * family list, signs in for the day: the rewards dialog shows and the day is saved; opening it
     * again that day sends no sign-in.
     */
    @Test
    public void theFamilyRootSignsInOnceADay() throws Exception {
        Session family = FamilyServiceFactory.get().createFrontService().loginFamilyByApp(SignedInApp.TOKEN,
                "FAMILY_ANDROID", "model", "Android", "15", "WIFI", "");
        FamilyServiceFactory.get().createFamilyService(family).createFamily();
        clickText(sharePanelOf("a.txt").getWindow().getDecorView(), "家庭云");
        assertTrue(SignedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IndicatorDialog
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享成功") != null, 5000));
        SignedInApp.openFamily();
        assertTrue(SignedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FamilySpaceRewardsDialog, 5000));
        Dialog rewards = ShadowDialog.getLatestDialog();
        assertEquals("已为该家庭空间扩容100MB空间。\n家庭成员每天都可为家庭空间扩容一次哦！",
                ((TextView) rewards.findViewById(R.id.space_rewards_tv)).getText().toString());
        assertEquals(DateUtils.getTodayDate(), AppPreferences.getFamilySignDate(RuntimeEnvironment.getApplication()));

        SignedInApp.openFamily();
        SignedInApp.waitUntil(() -> false, 1000);
        assertEquals(rewards, ShadowDialog.getLatestDialog());
        assertEquals(1, app.server.getStore().familySignInsToday(SignedInApp.USER));
    }

    /** Signs in, uploads the file to the personal cloud, lists it and taps its row's 分享. */
    private Activity sharePanelOf(String name) throws Exception {
        SignedInApp.open(app.signIn());
        app.upload(name, 1);
        Activity files = SignedInApp.openPersonalFolder(-11L, SignedInApp.USER);
        while (SignedInApp.nextScreen(0) != null) {
            // drops the screens that sign-in started
        }
        ListView list = (ListView) files.findViewById(R.id.listview);
        assertTrue(SignedInApp.waitUntil(() -> row(list, name) != null, 5000));
        list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.ll_op_share).performClick();
        Intent panel = SignedInApp.nextScreen(2000);
        assertEquals(ShareEntryActivity.class.getName(), panel.getComponent().getClassName());
        return SignedInApp.open(panel);
    }

    private static ApiSession session() {
        return SessionHolder.getInstance().getSession();
    }

    private static Integer row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (findText(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return null;
    }
}
