/*
 * Lists the personal-data permissions of the inspected app, next to its label, icon and a note
 * shown in a coloured ring, and opens an explanation screen when a known permission is tapped.
 * onCreate reads the note and the "personnelle" string list from the launching intent. It takes
 * the package info and the gradient colours from the shared AppData object.
 * PersonnalAuthorisationAdapter draws the rows. The click listener maps the tapped label to one of
 * the PermissionDescription activities and passes the same note on to it.
 */
package com.ixrano.loupeApps.DesciptionPersonnelle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrano.loupeApps.AppData;
import com.ixrano.loupeApps.PermissionDescription.AccountDescription;
import com.ixrano.loupeApps.PermissionDescription.CalendarDescription;
import com.ixrano.loupeApps.PermissionDescription.CallDescription;
import com.ixrano.loupeApps.PermissionDescription.CameraDescription;
import com.ixrano.loupeApps.PermissionDescription.ContactDescription;
import com.ixrano.loupeApps.PermissionDescription.ExternalStorageDescription;
import com.ixrano.loupeApps.PermissionDescription.LocationDescription;
import com.ixrano.loupeApps.PermissionDescription.SmsDescription;
import com.ixrano.loupeApps.R;

import java.util.List;
import java.util.Locale;

/**
 * Cette classe affiche :
 * - Les autorisations personnelles sudomises à l'utilisateur
 * - La note symbolisant la dangerosité de l'application.
 */
public class AuthorisationPersonnal extends Activity {

    /**
     * Taken from AppData in onCreate; the label and icon at the top both come from its
     * applicationInfo.
     */
    PackageInfo packageInfo;
    PackageManager packageManager;
    ListView permsPersoList;

    // Notes
    String[] arrayGradient;
    /**
     * Score from the "note" extra, shown here and forwarded unchanged to any description screen
     * opened from the list.
     */
    int note;
	 
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.personnal_authorisation_list);  
        
        // Recuperation parametres passes
        Bundle extras = getIntent().getExtras();
        // No extras gives note 0, and a missing "note" key also yields 0 from getInt.
        if (extras == null) {
        	note = 0;
        } else {
        	note = extras.getInt("note");
        }
        
        AppData appData = (AppData)getApplicationContext();

        // Creation du package de l'application
        packageManager = getPackageManager();
        packageInfo = appData.getPackageInfo();
        // getApplicationLabel returns a CharSequence, converted to String for the title view.
        String nameApp = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		TextView name = (TextView) findViewById(R.id.nameApp);
        name.setText(nameApp);
        Drawable appIcon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
        appIcon.setBounds(0,0,40,40);
        
        // Liste des autorisations personnelles de l'application
        permsPersoList = (ListView) findViewById(R.id.permsPerso);
        // Each string of the "personnelle" extra becomes one row; the clicked row's item is that
        // same string, which the listener below compares.
        List<String> mesShortNamesForShow = getIntent().getStringArrayListExtra("personnelle");
        permsPersoList.setAdapter(new PersonnalAuthorisationAdapter(this, mesShortNamesForShow));
        
        // Configuration pour chaque text clicable d'une autorisation pour avoir des info
        permsPersoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // Stays null when the tapped label matches none of the known labels, and then
	                // nothing is launched.
	                Intent newActv = null;
	                // These are separate ifs, not an else chain, so each label is checked against
	                // all eight strings; since the strings differ, at most one sets the intent.
	                // Matching is exact, e.g. "Camera" opens CameraDescription but "Caméra" opens
	                // nothing.
	                if(parent.getItemAtPosition(position).equals("Lecture de vos contacts")) {
	                    // The application context serves as the Intent's context; the explicit
	                    // target class decides which screen opens.
	                    newActv = new Intent(getApplicationContext(), ContactDescription.class);
	                } if(parent.getItemAtPosition(position).equals("Localisation GPS")) {
	                    newActv = new Intent(getApplicationContext(), LocationDescription.class);
	                } if(parent.getItemAtPosition(position).equals("Lecture de votre calendrier")) {
	                    newActv = new Intent(getApplicationContext(), CalendarDescription.class);
	                } if(parent.getItemAtPosition(position).equals("Accès à tous vos comptes")) {
	                    newActv = new Intent(getApplicationContext(), AccountDescription.class);
	                } if(parent.getItemAtPosition(position).equals("Journal d'appels")) {
	                    newActv = new Intent(getApplicationContext(), CallDescription.class);
	                } if(parent.getItemAtPosition(position).equals("Lecture de vos sms")) {
	                    newActv = new Intent(getApplicationContext(), SmsDescription.class);
	                } if(parent.getItemAtPosition(position).equals("Camera")) {
	                    newActv = new Intent(getApplicationContext(), CameraDescription.class);
	                } if(parent.getItemAtPosition(position).equals("Lecture de votre carte mémoire")) {
	                    newActv = new Intent(getApplicationContext(), ExternalStorageDescription.class);
	                }

	                if(newActv != null) {
		                // The description screen receives the same "note" extra this screen was
		                // started with.
		                newActv.putExtra("note", note);
	                    startActivity(newActv);
                    }
                }  
        }); 

        // Chargement de la marque de l'application
        ImageView iconApp = (ImageView)findViewById(R.id.iconApp);
        TextView noteMark = (TextView)findViewById(R.id.noteMark);
        iconApp.setImageDrawable(appIcon);

        // Gestion de la note
        arrayGradient = appData.getArrayGradient();
        noteMark.setText(String.format(Locale.FRANCE, "%d", note));
        // The note view's background must be a shape drawable for this cast; only its stroke is
        // recoloured.
        GradientDrawable circleShape = (GradientDrawable) noteMark.getBackground();
        // Same mapping as the other note ring: note 3 gives index 11, while note 0 gives -1 and
        // falls back to index 0.
        int pos = note*4-1;
        if(pos>=0) circleShape.setStroke(3, Color.parseColor(arrayGradient[pos]));
        else circleShape.setStroke(3, Color.parseColor(arrayGradient[0]));
		
    }
}
