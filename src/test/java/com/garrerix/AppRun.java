package com.garrerix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as the phone would: the Application from the manifest is already created when
 * {@link #run} is called; it opens a screen (the launcher unless one is named), advances the main looper as time
 * passes, follows each activity the app starts, and writes down what the screen shows: visible texts of every
 * window (activity, dialogs, popups), toasts, the activities started, and an app exit. Each screen's rendering is
 * saved under target/start/.
 */
public final class AppRun {

    static final String LAUNCHER = "com.garrerix.ui.activity.WelcomeActivity";

    /** Thrown in place of System.exit while a run is going. */
    static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    final List<String> lines = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    Integer exitStatus;
    private int toasts;
    private final Path out = Paths.get("target", "start");

    /** Starts the backend stand-in on the data folder and points the app's clients at it (before the app is created). */
    public static StubBackend startBackend(Path data) throws IOException {
        // Retrofit looks for the phone's VM once, to hand its callbacks to the main thread there: it sees it (the
        // sandbox's own copy of Retrofit; the JVM's name is put back for everything else).
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new retrofit2.Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        StubBackend backend = StubBackend.start(data);
        System.setProperty("garrerix.server", backend.url());
        // This machine has no internet: requests to outside hosts (the SDKs' own servers) are refused at once, as a
        // phone without a network answers them, through a proxy on a closed loopback port. (A failed name lookup
        // instead sends some SDKs into a retry loop that never ends.) No proxy setting is visible to the app.
        int closed;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        Proxy refused = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closed));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost() == null ? "" : uri.getHost();
                boolean here = host.equals("127.0.0.1") || host.equals("localhost");
                return Collections.singletonList(here ? Proxy.NO_PROXY : refused);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return backend;
    }

    @SuppressWarnings("removal")
    AppRun run(String screen, int seconds) throws Exception {
        Files.createDirectories(out);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            say("application " + app.getClass().getName());
            signAsBuiltHere(app);
            if (!screen.equals(LAUNCHER)) behindTheLauncher();
            Intent intent = new Intent(app, Class.forName(screen));
            for (int screens = 0; intent != null && screens < 4 && exitStatus == null; screens++) {
                intent = show(intent, seconds);
            }
        } finally {
            // The screens close when the run ends, as when the user leaves the app.
            for (int i = opened.size() - 1; i >= 0; i--) {
                try {
                    opened.get(i).pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // a screen already finished or failed to open fully
                }
            }
            System.setSecurityManager(before);
        }
        return this;
    }

    /**
     * A screen opened by name starts where the launcher leaves a phone once its checks pass: the privacy terms
     * accepted and the app's SDKs set up (WelcomeActivity does both before it opens the main screen).
     */
    public static void behindTheLauncher() {
        com.belratro.common.utils.SerializableSpTools.setFirst(true);
        com.garrerix.app.AppApplication.getInstances().init();
    }

    /** Behind the launcher, the user logs in with phone 13800000000 and a password, the terms ticked; returns the login screen. */
    public static LoginActivity logIn() {
        behindTheLauncher();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.iv_contract).performClick();
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** Opens one activity, lets time pass, prints what it shows; returns the next activity it started, if any. */
    private Intent show(Intent intent, int seconds) throws Exception {
        String name = intent.getComponent().getClassName();
        say("open " + name);
        Activity activity;
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent);
            opened.add(controller);
            activity = controller.setup().get();
        } catch (Exit e) {
            exited(e);
            return null;
        }
        Intent next = null;
        for (int tenth = 0; tenth < seconds * 10 && next == null; tenth++) {
            try {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                letTheNetworkAnswer();
            } catch (Exit e) {
                exited(e);
                break;
            }
            toasts();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        screen(activity);
        if (next != null) say("started " + (next.getComponent() != null ? next.getComponent().getClassName() : next.toString()));
        return next != null && next.getComponent() != null ? next : null;
    }

    /**
     * A phone only runs signed packages, and Robolectric installs this one with no signature. This build is not the
     * maker's, so its package gets a certificate that is not the maker's either: the first one of the JDK's trust
     * store (no key is made, and the app's signature check sees a foreign signer, as it would on a phone).
     */
    public static void signAsBuiltHere(Application app) throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures != null && info.signatures.length > 0) return;
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"))) {
            trust.load(in, null);
        }
        String first = new TreeSet<>(Collections.list(trust.aliases())).first();
        info.signatures = new Signature[]{new Signature(trust.getCertificate(first).getEncoded())};
    }

    /** Lets tenths of a second pass on the main looper, the backend answering between them. */
    public static void tick(int tenths) {
        for (int i = 0; i < tenths; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            letTheNetworkAnswer();
        }
    }

    /** Ticks until the list's adapter holds the rows that the backend sends (5 seconds at most). */
    public static void awaitItems(RecyclerView list) {
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) tick(1);
    }

    /** The looper's clock is simulated, the backend's answers come in real time: each tick leaves them a moment. */
    public static void letTheNetworkAnswer() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void exited(Exit e) {
        toasts();
        exitStatus = e.status;
        say("the app exited: " + e.getMessage());
    }

    private void toasts() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @SuppressWarnings("unchecked")
    private void screen(Activity activity) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        int n = 0;
        for (View root : new ArrayList<>((List<View>) views.get(global))) {
            if (!root.isShown()) continue;
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            int type = lp instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) lp).type : -1;
            String kind = root == activity.getWindow().getDecorView() ? activity.getClass().getSimpleName()
                    : type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog" : "popup";
            say("window " + kind + ":");
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            for (String t : texts) say("  " + t);
            save(root, (++n) + "-" + activity.getClass().getSimpleName() + "-" + kind);
        }
    }

    public static void texts(View v, List<String> into) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if (s == null || s.length() == 0) s = t instanceof EditText && t.getHint() != null ? "[" + t.getHint() + "]" : null;
            // a text in a view lower than the text itself is cut off: not readable, nor a button there tappable
            if (s != null && s.toString().trim().length() > 0 && t.getHeight() >= t.getTextSize()) into.add(s.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), into);
        }
    }

    private void save(View root, String name) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream o = new FileOutputStream(out.resolve(name + ".png").toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (IOException e) {
            say("could not save " + name + ": " + e);
        }
    }

    private void say(String line) {
        lines.add(line);
        System.out.println("[app] " + line);
    }

}
