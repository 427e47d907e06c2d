// Stand-in for XXPermissions 26 (com.hjq.permissions): asks for permissions through the Activity (system dialog,
// all-files settings page) and reports granted/denied to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Checks each permission in a and reports at once when all are held or no live Activity is found.
 * Otherwise it adds a retained headless fragment, which opens the all-files settings page on
 * Android 11+ and then the runtime dialog before it reports the granted and denied lists.
 */
public final class XXPermissions {

    /** The permissions to ask for, in order. */
    public final List<IPermission> a = new ArrayList<>();

    private final Context context;

    public XXPermissions(Context context) {
        this.context = context;
    }

    /**
     * Permissions already held are reported at once. Otherwise the Activity asks (the all-files settings page first,
     * then the system dialog for the rest) and the callback hears the outcome once the user has answered.
     */
    public void request(OnPermissionCallback callback) {
        List<IPermission> permissions = new ArrayList<>(a);
        List<IPermission> missing = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (!PermissionApi.isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(permissions, true);
            }
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Nothing was asked here, so doNotAskAgain stays false and only the current grant
            // state is reported.
            report(context, activity, permissions, callback, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.missing = missing;
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, RequestFragment.class.getName() + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    /** Splits the requested permissions by what the platform now says and calls back. */
    static void report(Context context, Activity activity, List<IPermission> permissions,
                       OnPermissionCallback callback, boolean asked) {
        if (callback == null) {
            return;
        }
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            (PermissionApi.isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        // A partial grant calls onGranted with false before onDenied, so one callback can hear
        // both.
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        boolean doNotAskAgain = false;
        // This check runs only after a real dialog on Android 6+. It skips all-files access on
        // Android 11+, because that is granted on the settings page rather than through the
        // dialog.
        if (asked && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (IPermission permission : denied) {
                if (PermissionApi.MANAGE_EXTERNAL_STORAGE.equals(permission.getPermissionName())
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    continue;
                }
                for (String name : PermissionApi.requestNames(permission)) {
                    // After a refusal the system offers no rationale only when it will not ask again.
                    if (!activity.shouldShowRequestPermissionRationale(name)) {
                        doNotAskAgain = true;
                    }
                }
            }
        }
        callback.onDenied(Collections.unmodifiableList(denied), doNotAskAgain);
    }

    /** A headless fragment that holds one request while the system dialog or settings page is up. */
    public static final class RequestFragment extends Fragment {

        private static final int CODE_SETTINGS = 1021;
        private static final int CODE_RUNTIME = 1022;

        List<IPermission> permissions;
        List<IPermission> missing;
        OnPermissionCallback callback;
        private boolean started;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across a configuration change, so the answer still reaches the callback.
            setRetainInstance(true);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started || permissions == null) {
                return;
            }
            started = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                for (IPermission permission : missing) {
                    if (PermissionApi.MANAGE_EXTERNAL_STORAGE.equals(permission.getPermissionName())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        try {
                            startActivityForResult(intent, CODE_SETTINGS);
                            return;
                        } catch (ActivityNotFoundException e) {
                            try {
                                startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), CODE_SETTINGS);
                                return;
                            } catch (ActivityNotFoundException ignored) {
                                // No settings page: the runtime part is still asked for.
                            }
                        }
                    }
                }
            }
            requestRuntime();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == CODE_SETTINGS) {
                requestRuntime();
            }
        }

        private void requestRuntime() {
            LinkedHashSet<String> names = new LinkedHashSet<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (IPermission permission : missing) {
                    if (PermissionApi.MANAGE_EXTERNAL_STORAGE.equals(permission.getPermissionName())
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        continue;
                    }
                    if (!PermissionApi.isGranted(getActivity(), permission)) {
                        Collections.addAll(names, PermissionApi.requestNames(permission));
                    }
                }
            }
            if (names.isEmpty()) {
                finish(true);
                return;
            }
            requestPermissions(names.toArray(new String[0]), CODE_RUNTIME);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode == CODE_RUNTIME) {
                finish(true);
            }
        }

        private void finish(boolean asked) {
            Activity activity = getActivity();
            List<IPermission> requested = permissions;
            OnPermissionCallback target = callback;
            // Clearing these first makes a repeated finish report nothing, and onResume no longer
            // restarts the request.
            permissions = null;
            callback = null;
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                report(activity, activity, requested, target, asked);
            }
        }
    }
}
