package com.cn21.ecloud;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.AccountLoginActivity;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.UploadFile;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.home.FamilyListActivity;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.download.UploadServiceAgent2;
import com.cn21.ecloud.netapi.request.CreateUploadFileRequest2;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.sdk.util.ServerAddress;
import com.cn21.standin.StandInServer;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.UEDAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * Test helper: the storage stand-in on loopback with one account, the app pointed at it by the
 * ecloud.server setting, the sign-in stand-in by ctauth.token, and what the phone has
 * (readyAsOnThePhone: the manifest's permissions, the storage volume). signIn() signs in through the app's own AccountLoginActivity.
 */
public class SignedInApp extends ExternalResource {

    public static final String USER = "tester";
    public static final String TOKEN = "token-" + Long.toHexString(System.nanoTime());

    public StandInServer server;

    /**
     * A failing test's message also names, for each thread in the app's code, where it is: a
     * request that hangs shows there, beside a screen that only waited too little.
     */
    @Override
    public Statement apply(Statement base, Description description) {
        return super.apply(new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } catch (AssertionError e) {
                    AssertionError described = new AssertionError(
                            (e.getMessage() == null ? "" : e.getMessage() + " ") + "[app threads: " + appThreads() + "]", e);
                    described.setStackTrace(e.getStackTrace());
                    throw described;
                }
            }
        }, description);
    }

    private static String appThreads() {
        List<String> found = new ArrayList<String>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.cn21.")) {
                    found.add(thread.getKey().getName() + " " + thread.getKey().getState() + " at " + frame);
                    break;
                }
            }
        }
        return String.join("; ", found);
    }

    /** Public too, for a test class whose other tests run without it. */
    @Override
    public void before() throws Throwable {
        server = new StandInServer(0, Files.createTempDirectory("standin").toFile());
        server.getStore().addAccount(USER, TOKEN);
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.getAddress());
        System.setProperty("ctauth.token", TOKEN);
        readyAsOnThePhone();
    }

    /**
     * What the phone has and the test host lacks (also for the start command, AppLauncher): the
     * manifest's permissions, granted at install, so the app's start readies sign-in and starts
     * the usage reporting; and the device's external storage volume, which StorageManager lists.
     * (Binding one of the app's own services connects to the real service:
     * robolectric.bindRealServices, set in pom.xml.)
     */
    public static void readyAsOnThePhone() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // On the phone they are granted before the app's process starts, when onCreate readies
        // sign-in and starts the usage reporting. Here that start found the network unreadable and
        // stopped early; it runs again as in a new process: not started, without the session and
        // records of an earlier app (this host keeps the reporting's state from one test's app to
        // the next).
        ApplicationEx.initCtAuth();
        GlobalState.started = false;
        GlobalState.sessionId = null;
        for (Queue<?> records : Arrays.asList(GlobalState.behaviorQueue, GlobalState.blockQueue,
                GlobalState.customEventQueue, GlobalState.errorQueue)) {
            synchronized (records) {
                records.clear();
            }
        }
        UEDAgent.uxStartAgent(app);
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "emulated", storage, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
    }

    @Override
    public void after() {
        // The app's pools outlive the test's app: the requests that its screens left there end
        // against this stand-in, not cut off by its stop or running on into the next test.
        ApplicationEx application = (ApplicationEx) RuntimeEnvironment.getApplication();
        for (Executor pool : Arrays.asList(application.getDbExecutor(), application.getMusicExecutor(),
                application.getSerialExecutor(), application.getNetworkExecutor(), application.getWorkExecutor())) {
            ThreadPoolExecutor threads = (ThreadPoolExecutor) pool;
            long end = System.currentTimeMillis() + 10000;
            while ((threads.getActiveCount() > 0 || !threads.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        System.clearProperty(ServerAddress.PROPERTY);
        System.clearProperty("ctauth.token");
        server.stop();
        // As a new process would: no family-cloud session, family list, current family or cached
        // family root for the next test's app, and no private-zone check pending from this one.
        FamilyManager.getInstance().setSession(null);
        FamilyManager.getInstance().setCurrentFamily(null);
        AppGlobals.familyList = null;
        AppGlobals.folderCache.clear();
        AppGlobals.privateSpaceSafetySet = false;
    }

    /** Signs in through AccountLoginActivity and returns the screen that it opens next. */
    public Intent signIn() {
        Robolectric.buildActivity(AccountLoginActivity.class).setup();
        return nextScreen(15000);
    }

    /** Signs in and, as a new user does, creates the corporation "Acme"; returns the main page's intent. */
    public Intent signInWithCorp() {
        open(signIn());
        return createAcme(open(nextScreen(10000)));
    }

    /** Fills CreateFreeCorpActivity for "Acme", creates it and returns the main page that the app opens next. */
    public static Intent createAcme(Activity create) {
        ((EditText) create.findViewById(R.id.corpName_edit)).setText("Acme");
        ((EditText) create.findViewById(R.id.managerName_edit)).setText("Tom");
        ((EditText) create.findViewById(R.id.managerEmail_edit)).setText("tom@example.com");
        create.findViewById(R.id.createButton).performClick();
        return nextScreen(10000);
    }

    /** The next screen that the app starts within the time given, or null. */
    public static Intent nextScreen(long millis) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** A personal folder's list (-11 the root), as QueryFolderActivity opens it. */
    public static Activity openPersonalFolder(long id, String name) {
        Folder f = new Folder();
        f._id = id;
        f._name = name;
        FileListRequest request = new FileListRequest();
        request.folderId = id;
        request.pageNum = 1;
        request.pageSize = 30;
        request.sortType = 15;
        return open(new Intent(RuntimeEnvironment.getApplication(), CloudFileActivity.class)
                .putExtra("folder", f).putExtra("request_param", request));
    }

    /** Taps the first family of FamilyListActivity and returns the family's root list that it opens. */
    public static Activity openFamily() {
        ListView list = (ListView) open(new Intent(RuntimeEnvironment.getApplication(), FamilyListActivity.class))
                .findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 5000);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        return open(nextScreen(5000));
    }

    /** Opens the screen that an intent names, as the app started it. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            T activity = (T) Robolectric.buildActivity(cls, intent).setup().get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper beside the app's own threads until the condition holds or the time is
     * up; returns whether it holds.
     */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Uploads a file of 2048 + seed seeded random bytes to the personal root as the app does; returns its id. */
    public long upload(String name, int seed) throws Exception {
        return upload(name, seed, null);
    }

    /** The same, with the listener that the upload tells of its progress. */
    public long upload(String name, int seed, UploadService2.UploadListener listener) throws Exception {
        byte[] bytes = new byte[2048 + seed];
        new java.util.Random(seed).nextBytes(bytes);
        File local = new File(Files.createTempDirectory("upload").toFile(), name);
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(bytes);
        }
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        UploadFile upload = new CreateUploadFileRequest2(-11, null, name, local.length(), md5,
                local.lastModified(), local.getAbsolutePath(), null, "1", null).execute(SessionHolder.getInstance().getSession());
        return new UploadServiceAgent2(SessionHolder.getInstance().getSession()).uploadFileDefault(upload._uploadFileId, local, md5, listener)._id;
    }

    /** The texts of the TextViews shown on a screen. */
    public static List<String> shownTexts(Activity screen) {
        List<String> texts = new ArrayList<String>();
        List<View> views = new ArrayList<View>();
        views.add(screen.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
            for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
                views.add(((ViewGroup) v).getChildAt(k));
            }
        }
        return texts;
    }

    /** The shown TextView that holds the text, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest view holding the text that reacts to clicks. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        SignedInApp.waitUntil(() -> false, 200);
    }
}
