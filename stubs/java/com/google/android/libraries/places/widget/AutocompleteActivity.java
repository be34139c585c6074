// Stand-in for Google Places (no compatible version is served here): written from this app's calls; it reaches no Google service.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;
import java.util.UUID;

/**
 * The place picker: the user types a place name, an address and, optionally, its latitude and
 * longitude, then presses "Use this place". Without typed coordinates the device geocoder is
 * asked for the address (or name); when it knows none the place has no coordinates. The result
 * (RESULT_OK) is read back with Autocomplete.getPlaceFromIntent. Back cancels.
 */
public class AutocompleteActivity extends Activity {
    private EditText mName, mAddress, mLat, mLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose a place");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mName = field(root, "Place name", InputType.TYPE_CLASS_TEXT);
        mAddress = field(root, "Address", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        mLat = field(root, "Latitude (optional)", number);
        mLng = field(root, "Longitude (optional)", number);
        Button use = new Button(this);
        use.setText("Use this place");
        use.setOnClickListener(v -> choose());
        root.addView(use);
        setContentView(root);
    }

    private EditText field(LinearLayout root, String hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        root.addView(edit);
        return edit;
    }

    private void choose() {
        String name = mName.getText().toString().trim();
        String address = mAddress.getText().toString().trim();
        if (name.isEmpty() && address.isEmpty()) {
            Toast.makeText(this, "Type a place name or an address", Toast.LENGTH_SHORT).show();
            return;
        }
        // The place id is a new random UUID on every pick. The Places SDK returns Google's own
        // place ID, so here the same place picked twice gets two different ids.
        Intent result = new Intent()
                .putStringArrayListExtra(Autocomplete.EXTRA_FIELDS, getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS))
                .putExtra(Autocomplete.EXTRA_ID, UUID.randomUUID().toString())
                .putExtra(Autocomplete.EXTRA_NAME, name.isEmpty() ? address : name)
                .putExtra(Autocomplete.EXTRA_ADDRESS, address.isEmpty() ? null : address);
        // Coordinates come only from the typed fields or the device geocoder, and may be missing.
        // The Places SDK takes them from Google's place data.
        double[] latLng = typedLatLng();
        if (latLng == null) latLng = geocode(address.isEmpty() ? name : address);
        if (latLng != null) {
            result.putExtra(Autocomplete.EXTRA_LAT, latLng[0]).putExtra(Autocomplete.EXTRA_LNG, latLng[1]);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private double[] typedLatLng() {
        try {
            double lat = Double.parseDouble(mLat.getText().toString().trim());
            double lng = Double.parseDouble(mLng.getText().toString().trim());
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) return null;
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private double[] geocode(String text) {
        try {
            if (!Geocoder.isPresent()) return null;
            List<Address> found = new Geocoder(this).getFromLocationName(text, 1);
            if (found == null || found.isEmpty() || !found.get(0).hasLatitude()) return null;
            return new double[]{found.get(0).getLatitude(), found.get(0).getLongitude()};
        } catch (Exception e) {
            return null;
        }
    }
}
