// Stand-in for Google Places (no compatible version is served here): written from this app's calls; it reaches no Google service.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A chosen place; a field not asked for is null. */
public class Place {
    public enum Field { ID, NAME, ADDRESS, LAT_LNG }

    private final String mId;
    private final String mName;
    private final String mAddress;
    private final LatLng mLatLng;

    public Place(String id, String name, String address, LatLng latLng) {
        mId = id;
        mName = name;
        mAddress = address;
        mLatLng = latLng;
    }

    public String getId() { return mId; }
    public String getName() { return mName; }
    public String getAddress() { return mAddress; }
    public LatLng getLatLng() { return mLatLng; }
}
