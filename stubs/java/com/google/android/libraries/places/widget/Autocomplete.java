// Stand-in for Google Places (no compatible version is served here): written from this app's calls; it reaches no Google service.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/** Builds the intent of the place picker (AutocompleteActivity) and reads the place it returns. */
public final class Autocomplete {
    static final String EXTRA_MODE = "places_mode";
    static final String EXTRA_FIELDS = "places_fields";
    static final String EXTRA_ID = "place_id";
    static final String EXTRA_NAME = "place_name";
    static final String EXTRA_ADDRESS = "place_address";
    static final String EXTRA_LAT = "place_lat";
    static final String EXTRA_LNG = "place_lng";

    private Autocomplete() {
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mMode;
        private final List<Place.Field> mFields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            mMode = mode;
            mFields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> fields = new ArrayList<>();
            for (Place.Field f : mFields) fields.add(f.name());
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mMode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, fields);
        }
    }

    /** The place in a result of AutocompleteActivity, with only the fields that were asked for. */
    public static Place getPlaceFromIntent(Intent intent) {
        List<String> fields = intent.getStringArrayListExtra(EXTRA_FIELDS);
        LatLng latLng = intent.hasExtra(EXTRA_LAT)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)) : null;
        return new Place(
                asked(fields, Place.Field.ID) ? intent.getStringExtra(EXTRA_ID) : null,
                asked(fields, Place.Field.NAME) ? intent.getStringExtra(EXTRA_NAME) : null,
                asked(fields, Place.Field.ADDRESS) ? intent.getStringExtra(EXTRA_ADDRESS) : null,
                asked(fields, Place.Field.LAT_LNG) ? latLng : null);
    }

    private static boolean asked(List<String> fields, Place.Field field) {
        return fields == null || fields.contains(field.name());
    }
}
