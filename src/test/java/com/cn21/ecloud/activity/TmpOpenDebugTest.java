package com.cn21.ecloud.activity;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpOpenDebugTest {
    static void dump(View v, String ind) {
        String id = "-";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        boolean bad = v.getParent() instanceof LinearLayout && !(v.getLayoutParams() instanceof LinearLayout.LayoutParams);
        if (bad) System.out.println("BAD " + ind + v.getClass().getName() + " id=" + id + " parentctx=" + v.getContext());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void t() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        for (ActivityInfo activity : info.activities) {
            if (!activity.name.endsWith("StartActivity") && !activity.name.endsWith("OpeningDownloadActivity")) continue;
            try {
                Class<? extends Activity> cls = Class.forName(activity.name).asSubclass(Activity.class);
                Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                System.out.println("FAILX " + activity.name + " " + e);
                Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
                java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews"); f.setAccessible(true);
                for (Object v : (List<?>) f.get(g)) { System.out.println("ROOT " + v); dump((View) v, ""); }
            }
        }
    }
}
