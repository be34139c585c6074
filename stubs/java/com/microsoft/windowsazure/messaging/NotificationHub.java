// Stand-in for Azure Notification Hubs (legacy API; not available here): written from this app's calls; it reaches no Azure service.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A notification hub kept on the device: register stores this device's one registration for the
 * hub (push handle and tags) in shared preferences, keeping its id when it is renewed, and
 * unregisterAll removes it for that handle. Nothing is sent anywhere.
 */
public class NotificationHub {
    private final SharedPreferences mStore;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        mStore = context.getSharedPreferences("notification_hub_" + notificationHubPath, Context.MODE_PRIVATE);
    }

    private static final class NativeRegistration extends Registration {
        NativeRegistration(String id, String pnsHandle, List<String> tags) {
            super(id, pnsHandle, tags);
        }
    }

    public Registration register(String pnsHandle, String... tags) throws Exception {
        if (TextUtils.isEmpty(pnsHandle)) throw new IllegalArgumentException("pnsHandle");
        String id = mStore.getString("registrationId", null);
        if (id == null) id = UUID.randomUUID().toString();
        List<String> tagList = new ArrayList<>(Arrays.asList(tags));
        mStore.edit().putString("registrationId", id).putString("pnsHandle", pnsHandle)
                .putString("tags", TextUtils.join(",", tagList)).apply();
        return new NativeRegistration(id, pnsHandle, tagList);
    }

    public void unregisterAll(String pnsHandle) throws Exception {
        if (TextUtils.isEmpty(pnsHandle)) throw new IllegalArgumentException("pnsHandle");
        if (pnsHandle.equals(mStore.getString("pnsHandle", null))) mStore.edit().clear().apply();
    }
}
