package com.velsanor.athleteanalyzer.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions and reports the outcome to a callback. Callers do not handle
 * onRequestPermissionsResult themselves: when something is missing, a headless platform fragment
 * is added to the caller's activity, asks for the missing permissions and passes the answer on.
 * Works for any android.app.Activity.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGrantedAll();

        void onDeny(ArrayList<String> deniedPermissions);
    }

    private static final String FRAGMENT_TAG = "PermissionUtils.request";

    /**
     * Calls onGrantedAll at once when every permission is already granted. Otherwise the missing
     * ones are requested, and the callback gets onGrantedAll or onDeny(denied) once the user has
     * answered. Without an activity to ask from, the missing permissions are reported as denied.
     */
    public static void checkPermission(Context context, ArrayList<String> permissions, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGrantedAll();
            return;
        }

        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onDeny(missing);
            return;
        }

        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing;
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Headless fragment that makes one permission request and removes itself when the answer
     * arrives. One recreated by the system after the process died has no callback and just
     * removes itself.
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 4211;

        ArrayList<String> permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null || permissions == null) {
                remove();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < requested.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(requested[i]);
                }
            }
            // An interrupted request comes back empty: everything asked for counts as denied.
            if (requested.length == 0 && permissions != null) {
                denied.addAll(permissions);
            }
            PermissionCallback cb = callback;
            callback = null;
            remove();
            if (cb != null) {
                if (denied.isEmpty()) {
                    cb.onGrantedAll();
                } else {
                    cb.onDeny(denied);
                }
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
