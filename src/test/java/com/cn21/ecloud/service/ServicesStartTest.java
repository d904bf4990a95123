package com.cn21.ecloud.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.cn21.push.service.MsgService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Every service of the manifest is created, started, bound and destroyed by its host. */
@RunWith(RobolectricTestRunner.class)
public class ServicesStartTest {

    @Test
    public void everyServiceOfTheManifestRuns() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_SERVICES);
        List<String> failed = new ArrayList<>();
        for (ServiceInfo service : info.services) {
            try {
                Class<? extends Service> cls = Class.forName(service.name).asSubclass(Service.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
                if (cls == MsgService.class) {
                    // MsgDispatcher starts it only to hand on a message.
                    intent.putExtra("pubId", 1L).putExtra("data", "{\"dispatch\":\"\"}");
                }
                ServiceController<? extends Service> controller = Robolectric.buildService(cls, intent);
                controller.create().startCommand(0, 1).bind();
                // Services start their own threads (the LAN server's sockets, for one): let them
                // come up before the host stops the service.
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                controller.unbind().destroy();
            } catch (Throwable e) {
                failed.add(service.name + ": " + e);
                e.printStackTrace(System.out);
            }
        }
        assertTrue(failed.size() + " services failed: " + String.join("\n", failed), failed.isEmpty());
    }
}
