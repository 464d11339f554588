/*
 * Shows one app's SMS permission: a sender and a message body read from the device's SMS inbox,
 * the app's label and icon, and a score in a ringed badge. The app comes from AppData's
 * PackageInfo, and the score comes from the "note" extra, or 0 without extras. The ring's colour
 * is taken from AppData's gradient array at four entries per score point.
 */
package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.AppData;
import com.ixrano.loupeApps.R;

import java.util.Locale;

public class SmsDescription extends Activity {
    int note;
	PackageInfo packageInfo;
    PackageManager packageManager;
    String[] arrayGradient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_layout);
		
		Bundle extras = getIntent().getExtras(); 
		
		if (extras == null)
			note = 0;
		else
			note = extras.getInt("note");
		
		AppData appData = (AppData) getApplicationContext();		
		packageManager = getPackageManager();
			
		packageInfo = appData.getPackageInfo();
		
		String nomPaquet = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		TextView textVuePaquet = (TextView)findViewById(R.id.nameApp);
		textVuePaquet.setText(nomPaquet);
				
		Drawable icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
		icon.setBounds(0, 0, 40, 40);
		
		TextView expediteur = (TextView)findViewById(R.id.expediteur);
		TextView contenu = (TextView)findViewById(R.id.contenu);
		
		Uri uriSMSURI = Uri.parse("content://sms/inbox");
		// With a null projection every column is returned, and with a null sort order the row
		// order is the provider's default.
		Cursor cur = getContentResolver().query(uriSMSURI, null, null, null,null);
		
		String expediteurtext = "";
		String contenutext = "";
		
		if ((cur != null) && (cur.moveToFirst())) {
			// Only the first row is used. The sender is read by column position 2, and the body is
			// read by column name.
			expediteurtext =expediteurtext+cur.getString(2);
			contenutext = contenutext+cur.getString(cur.getColumnIndexOrThrow("body"))+"\n";
		
			// The values are already copied into strings, so the cursor can be closed before the
			// views are set.
			cur.close();
		expediteur.setText(expediteurtext);
		contenu.setText(contenutext);
		}	    
		else{
			if (cur != null) {
				cur.close();
			}
			// Reached when the query returned no cursor or an empty one. A non-null cursor is
			// still closed above.
			expediteur.setText("Aucun expediteur à afficher");
			contenu.setText("Aucun message à afficher");
		}

		ImageView imagePaquet = (ImageView) findViewById(R.id.iconApp);	
		TextView textNote = (TextView)findViewById(R.id.noteMark);
		
		imagePaquet.setImageDrawable(icon);

        arrayGradient = appData.getArrayGradient();

        textNote.setText(String.format(Locale.FRANCE, "%d", note));
        GradientDrawable circle_shape = (GradientDrawable) textNote.getBackground();
        // Same mapping as in the other description screens. For example, note 1 gives i = 3, the
        // fourth colour, and note 0 falls back to index 0.
        int i = note*4 - 1;
        if(i>=0) {
            circle_shape.setStroke(3, Color.parseColor(arrayGradient[i]));
        }
        else{
            circle_shape.setStroke(3, Color.parseColor(arrayGradient[0]));
        }
    }

}
