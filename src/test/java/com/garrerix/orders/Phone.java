package com.garrerix.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.LoginActivity;

import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** What the order, notice, chat and call tests do as the user of a phone: log in, let time pass, tap, follow the screens, read. */
final class Phone {
    private Phone() {
    }

    /** Writes the backend's answer for one path (the whole body) into the data folder. */
    static void answer(Path data, String path, String json) throws IOException {
        Path file = data.resolve(path.substring(1) + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** Password login on the login screen, behind the accepted privacy terms; leaves the main screen's start pending. */
    static void logIn() {
        LoginActivity login = AppRun.logIn();
        tick(10);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen that the login opens: these tests go on from the screens a user reaches
        }
    }

    /** The main screen, as the login opens it, once its home feed has come in. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick(30);
        return main;
    }

    /** A work group in the IM that the logged-in user is in. */
    static void group(String id, String name, String faceUrl) {
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.setGroupID(id);
        group.setGroupType("Work");
        group.setGroupName(name);
        group.setFaceUrl(faceUrl);
        V2TIMManager.getGroupManager().createGroup(group, null, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    /** The last message of the first chat in the IM's conversation list. */
    static V2TIMMessage lastMessage() {
        List<V2TIMMessage> last = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(0, 10, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                last.add(result.getConversationList().get(0).getLastMessage());
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        return last.get(0);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        tick(20);
        return activity;
    }

    /** Opens the screen the given one started (by intent or route), as the phone does. */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The texts shown in a view tree. */
    static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    /** Whether a toast showed this text (the app's toasts carry their own views). */
    static boolean toasted(String text) {
        List<String> into = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null) collect(t.getView(), into);
        }
        return into.contains(text) || ShadowToast.showedToast(text);
    }

    private static void collect(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** Taps the first view showing this text: the click goes to it or, as a touch does, to the first clickable parent. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        tick(20);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The bodies of the requests the backend got for a path. */
    static List<String> sent(StubBackend backend, String path) {
        List<String> bodies = new ArrayList<>();
        for (StubBackend.Request r : backend.requests()) if (r.path.equals(path)) bodies.add(r.body + (r.query == null ? "" : r.query));
        return bodies;
    }
}
