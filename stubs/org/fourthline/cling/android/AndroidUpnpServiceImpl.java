package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.b.b;
import org.fourthline.cling.e.g;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the UPnP service to bind to. It runs no network stack: its registry stays empty, so no
 * renderer is ever found, and its control point does nothing.
 */
public class AndroidUpnpServiceImpl extends Service {

    protected final g registry = new g();
    protected final b controlPoint = new b();
    protected final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected class LocalBinder extends Binder implements c {
        @Override
        public b afC() {
            return controlPoint;
        }

        @Override
        public g afE() {
            return registry;
        }

        @Override
        public g getRegistry() {
            return registry;
        }
    }
}
