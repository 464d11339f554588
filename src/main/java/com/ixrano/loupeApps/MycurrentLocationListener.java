package com.ixrano.loupeApps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Writes each position it is given into its two views; a null location, when there was no earlier
 * fix, says the position is unknown.
 */
public class MycurrentLocationListener implements LocationListener {

    private TextView longitude;
    private TextView latitude;

    public MycurrentLocationListener(TextView longitude, TextView latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The longitude view is emptied so an earlier value does not stay beside the
        // unknown-position text.
        if (location == null) {
            latitude.setText("Position inconnue");
            longitude.setText("");
        } else {
            latitude.setText("Latitude : " + location.getLatitude());
            longitude.setText("Longitude : " + location.getLongitude());
        }
    }

    /**
     * Status and provider changes leave both views as they are; only a new position rewrites them.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
