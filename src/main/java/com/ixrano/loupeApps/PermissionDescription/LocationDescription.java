/*
 * Shows one app's location permission: the device's GPS coordinates, the app's label and icon, and
 * a score drawn in a ringed badge. The app comes from the PackageInfo held by AppData, and the
 * score comes from the "note" extra. In onCreate it registers a MycurrentLocationListener, which
 * gets the longitude and latitude views, for GPS updates with no minimum time or distance between
 * them. It then feeds that listener the last known fix. The ring's colour is picked from AppData's
 * gradient array, and onDestroy unregisters the listener.
 */
package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.AppData;
import com.ixrano.loupeApps.MycurrentLocationListener;
import com.ixrano.loupeApps.R;

import java.util.Locale;

public class LocationDescription extends Activity {

    /**
     * Score from the "note" extra, or 0 when the activity was started without extras.
     */
    int note;
	PackageInfo packageInfo;
    PackageManager packageManager;
    String[] arrayGradient;
    LocationManager locationManager;
    LocationListener mlocListener;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_layout);
		
		Bundle extras = getIntent().getExtras(); 
		
		if (extras == null)
			note = 0;
		else
			note = extras.getInt("note");
		
		// Récupération des coordonnées GPS (latitude, longitude)
		TextView tvLatitude = (TextView) findViewById(R.id.latitude);
		TextView tvLongitude = (TextView) findViewById(R.id.longitude);

		
		// Kept in a field, like the listener, because onDestroy needs both to stop the updates.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// On définit la longitude et la latitude.
		mlocListener = new MycurrentLocationListener(
				tvLongitude, tvLatitude);
		// Enregistrer un écouteur pour les mises à jour d'emplacement.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				0, 0, mlocListener);
		// Hands the listener the provider's last known fix right away, so the fields are filled
		// before the first live update arrives.
		mlocListener.onLocationChanged(locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER));
		
		AppData appData = (AppData) getApplicationContext();		
		packageManager = getPackageManager();
		packageInfo = appData.getPackageInfo();
		
		String nomPaquet = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		TextView textVuePaquet = (TextView)findViewById(R.id.nameApp);
		textVuePaquet.setText(nomPaquet);
				
		Drawable icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
		icon.setBounds(0, 0, 40, 40);

		ImageView imagePaquet = (ImageView) findViewById(R.id.iconApp);
		TextView textNote = (TextView)findViewById(R.id.noteMark);
		
		imagePaquet.setImageDrawable(icon);

        arrayGradient = appData.getArrayGradient();

        textNote.setText(String.format(Locale.FRANCE, "%d", note));
        GradientDrawable circle_shape = (GradientDrawable) textNote.getBackground();
        // Each score point spans four gradient entries. For example, note 2 gives i = 7, the
        // eighth colour. Note 0 gives -1, so the else branch uses the first colour.
        int i = note*4 - 1;
        if(i>=0) {
            circle_shape.setStroke(3, Color.parseColor(arrayGradient[i]));
        }
        else{
            circle_shape.setStroke(3, Color.parseColor(arrayGradient[0]));
        }
	}

	@Override
	protected void onDestroy() {
		// Stops the GPS updates asked for in onCreate, so they end with the screen.
		locationManager.removeUpdates(mlocListener);
		super.onDestroy();
	}

}
