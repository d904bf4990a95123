/*
 * Drives the owner through a family's settings screens end to end. The test logs the family SDK in
 * with the app's token, creates a family with a second member, and shares a file so the app can
 * reach the family list's 设置. It then renames the family and the owner's nickname. Each edit
 * screen's result is passed back by hand with receiveResult, because launched activities here do
 * not return results on their own. Each change is checked both on screen and through the same
 * family service.
 */
package com.cn21.ecloud.activity;

import static com.cn21.ecloud.SignedInApp.clickText;
import static com.cn21.ecloud.SignedInApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.SignedInApp;
import com.cn21.sdk.family.netapi.FamilyService;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A family's 设置 (the family list's header menu), against the storage stand-in: the
 * owner's role, the family's name and the user's own name in the family, and its members.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingTest {

    @Rule
    public SignedInApp app = new SignedInApp();

    @Test
    public void theOwnerRenamesTheFamilyAndThemselves() throws Exception {
        SignedInApp.open(app.signIn());
        // The family service logs in with SignedInApp.TOKEN, the token the app signed in with, so
        // the family it creates is the one the app's screens load later.
        FamilyService family = FamilyServiceFactory.get().createFamilyService(FamilyServiceFactory.get().createFrontService()
                .loginFamilyByApp(SignedInApp.TOKEN, "FAMILY_ANDROID", "phone", "Android", "15", "WIFI", ""));
        long home = family.createFamily().id;
        app.server.getStore().addAccount("gran", "secret");
        // The new account is added after the family exists, so the grid below lists the owner
        // first, then "gran", then the 添加 action tile.
        family.addFamilyMember(home, "gran");
        app.upload("a.txt", 1);
        // The 家庭云 share signs the app in to the family space.
        ListView mine = SignedInApp.openPersonalFolder(-11L, SignedInApp.USER).findViewById(R.id.listview);
        // nextScreen(0) gives null once no started intent is left, so this loop empties the queue
        // and the next nextScreen returns the share screen.
        while (SignedInApp.nextScreen(0) != null) {
            // drops the screens that sign-in started
        }
        // The personal list fills in the background, so the row lookup is polled for up to 5000 ms
        // before the row is used.
        assertTrue(SignedInApp.waitUntil(() -> FamilyFilesTest.row(mine, "a.txt") >= 0, 5000));
        mine.getAdapter().getView(FamilyFilesTest.row(mine, "a.txt"), null, mine).findViewById(R.id.ll_op_share).performClick();
        clickText(SignedInApp.open(SignedInApp.nextScreen(2000)).getWindow().getDecorView(), "家庭云");
        assertTrue(SignedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享成功") != null, 5000));
        clickText(FamilyFilesTest.headerMenu(SignedInApp.openFamily()), "设置");
        Activity setting = SignedInApp.open(SignedInApp.nextScreen(2000));
        GridView grid = setting.findViewById(R.id.gridview);
        // The test waits for the adapter and the owner's 注销家庭云 button text, so tiles does not read
        // a grid that is still empty.
        assertTrue(SignedInApp.waitUntil(() -> grid.getAdapter() != null && "注销家庭云".equals(((TextView) setting.findViewById(R.id.logout_btn)).getText().toString()), 5000));
        // The owner's settings grid ends with 添加 only; 删除 appears in the member screen opened at
        // the end.
        assertEquals(Arrays.asList(SignedInApp.USER, "gran", "添加"), tiles(grid));

        setting.findViewById(R.id.family_name_rlyt).performClick();
        // setting is passed as the caller, so the edit screen's result reaches the settings screen
        // and can update family_name_tv.
        rename(setting, SignedInApp.nextScreen(2000), "Smiths");
        // The name is checked on the server and on the label, so a rename that changes only one of
        // them fails.
        assertEquals("Smiths", family.getFamilyList().familyList.get(0).remarkName);
        assertEquals("Smiths", ((TextView) setting.findViewById(R.id.family_name_tv)).getText().toString());

        // Position 0 is the owner's tile, as the order asserted above shows.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent card = SignedInApp.nextScreen(2000);
        Activity info = SignedInApp.open(card);
        info.findViewById(R.id.tv_edit_nickname).performClick();
        // The caller is null here because the nickname result is not delivered to info; info's own
        // result goes to setting next.
        rename(null, SignedInApp.nextScreen(2000), "Mum");
        // info's result is handed to setting as the result of the card intent, before the member
        // list is opened.
        shadowOf(setting).receiveResult(card, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        setting.findViewById(R.id.member_item_rlyt).performClick();
        assertEquals(Arrays.asList("Mum", "gran", "添加", "删除"), tiles(SignedInApp.open(SignedInApp.nextScreen(2000)).findViewById(R.id.gridview)));
        // Changing the nickname must leave the family's remark name as it was.
        assertEquals("Smiths", family.getFamilyList().familyList.get(0).remarkName);
    }

    /** Types the name in FamilyInfoEditActivity after an empty one, saves it and hands back its result. */
    private static void rename(Activity caller, Intent started, String name) {
        Activity edit = SignedInApp.open(started);
        EditText field = edit.findViewById(R.id.modify_content_et);
        // Saving an empty field must show the 名称不能为空 toast and keep the screen open; only then is
        // the real name typed.
        field.setText("");
        edit.findViewById(R.id.head_right_tv_layout).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        field.setText(name);
        edit.findViewById(R.id.head_right_tv_layout).performClick();
        // The save finishes in the background, so the test waits for the screen to close before
        // reading the success toast.
        assertTrue(SignedInApp.waitUntil(edit::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // With a null caller the edit screen's result is dropped.
        if (caller != null) {
            shadowOf(caller).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
    }

    /** The names on a member grid's tiles. */
    private static List<String> tiles(GridView grid) {
        List<String> names = new ArrayList<String>();
        // getView with a null convertView builds a new row for each position, so every adapter
        // entry is read, including the action tiles, whether or not it is on screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.member_account)).getText().toString());
        }
        return names;
    }
}
