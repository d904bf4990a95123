package com.cn21.ecloud.activity;

import static com.cn21.ecloud.SignedInApp.clickText;
import static com.cn21.ecloud.SignedInApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.request.ShareFileDetailsRequest;
import com.cn21.ecloud.netapi.request.ShareFileListRequest;
import com.cn21.ecloud.service.SessionHolder;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The share panel (ShareEntryActivity) as a file's 分享 opens it from the personal cloud's list,
 * against the storage stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareEntryTest {

    @Rule
    public SignedInApp app = new SignedInApp();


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

    /** Signs in, uploads the file to the personal cloud, lists it and taps its row's 分享. */
    private Activity sharePanelOf(String name) throws Exception {
        SignedInApp.open(app.signIn());
        app.upload(name, 1);
        Folder root = new Folder();
        root._id = -11L;
        root._name = SignedInApp.USER;
        FileListRequest request = new FileListRequest();
        request.folderId = -11L;
        request.pageNum = 1;
        request.pageSize = 30;
        request.sortType = 15;
        Activity files = SignedInApp.open(new Intent(RuntimeEnvironment.getApplication(), CloudFileActivity.class)
                .putExtra("folder", root).putExtra("request_param", request));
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
