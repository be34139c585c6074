// Stand-in for Azure Notification Hubs (legacy API; not available here): written from this app's calls; it reaches no Azure service.
package com.microsoft.windowsazure.messaging;

import java.util.Collections;
import java.util.List;

/** A device registration on a notification hub: its id, push handle and tags. */
public abstract class Registration {
    private final String mRegistrationId;
    private final String mPNSHandle;
    private final List<String> mTags;

    protected Registration(String registrationId, String pnsHandle, List<String> tags) {
        mRegistrationId = registrationId;
        mPNSHandle = pnsHandle;
        mTags = Collections.unmodifiableList(tags);
    }

    public String getRegistrationId() { return mRegistrationId; }
    public String getPNSHandle() { return mPNSHandle; }
    public List<String> getTags() { return mTags; }
}
