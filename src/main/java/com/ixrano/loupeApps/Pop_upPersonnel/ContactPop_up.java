/*
 * Full-screen pop-up that shows one contact picked at random from the device's contacts. The
 * contact's name, last phone number, last email, photo and contact count are read through the
 * contacts provider. readContacts walks the contacts cursor from the start up to a random index
 * and fills the same views on every row it passes. The row it stops on is the one left on screen.
 * For each row it runs separate phone and email queries keyed by the contact's id.
 */
package com.ixrano.loupeApps.Pop_upPersonnel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.R;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ContactPop_up extends PopUpActivity {

	private TextView Tv_name = null;
	private TextView Tv_number = null;
	private TextView Tv_email = null;
	private TextView Tv_nbFois = null;
	private TextView Tv_lastFois = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_pop_up);
		prepareButtons();
	
		// Runs after setContentView because it writes into the layout's views.
		readContacts();
	}

	public void readContacts() {
		String image_uri = null;
		String phone = null;
		// contactePicture
		Bitmap bitmap;

		ContentResolver cr = getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);
		
		String emailContact = null;
		//get a random contact between all contact in the phone
		int indexContact = (int)(Math.random()*cur.getCount());
		int indexCur = 0;
		
		// The index test comes first, so the cursor never moves past the chosen row. For index 2,
		// rows 0, 1 and 2 are visited and the loop stops when indexCur reaches 3. With no
		// contacts, the first moveToNext fails and no view is set.
		while (indexContact >= indexCur && cur.moveToNext()) {
			indexCur++;
			// Reset for each row, so a contact without a phone or email shows "Non communiqué",
			// and one without a photo the layout's image, instead of a value from an earlier contact.
			phone = null;
			emailContact = null;
			((ImageView) findViewById(R.id.img_contact)).setImageResource(R.drawable.splash);
		
			// This id is the filter for both the phone and the email queries below.
			String id = cur.getString(cur
					.getColumnIndex(ContactsContract.Contacts._ID));
			String name = cur
					.getString(cur
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			//Verifying database
			for (int i = 0; i < cur.getColumnCount(); i++) {
				// Logs every column name of the contacts cursor once per visited row.
				Log.e("BBBBBBB", cur.getColumnName(i));
			}
			// The flag is read as a string and parsed, so the phone table is queried only when it
			// is above 0.
			if (Integer
					.parseInt(cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
				Cursor pCur = cr.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = ?", new String[] { id }, null);
	
				// Each number overwrites the previous one, so the contact's last listed number is
				// shown.
				while (pCur.moveToNext()) {
					phone = pCur
							.getString(pCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				pCur.close();
			}
		
			Cursor emailCur = cr
					.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Email.CONTACT_ID
									+ " = ?", new String[] { id }, null);
		
			// The email table is queried for every contact, with or without a phone number, and
			// the last address found is kept.
			while (emailCur.moveToNext()) {
				emailContact = emailCur
						.getString(emailCur
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
			}
			emailCur.close();
		
			image_uri = cur.getString(cur
					.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.PHOTO_URI));
		
			// If data found then assigning pic into bitmap
			if (image_uri != null) {
				// A failed load is only logged, and the image reset at the top of the row stays in
				// place.
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							this.getContentResolver(), Uri.parse(image_uri));
					ImageView imgContact = (ImageView) findViewById(R.id.img_contact);
					imgContact.setImageBitmap(bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			}
		
			String timesContacted = cur
					.getString(cur
							.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED));
			Tv_name = (TextView) findViewById(R.id.contact_name);
			Tv_email = (TextView) findViewById(R.id.contact_email);
			Tv_number = (TextView) findViewById(R.id.contact_number);
			Tv_nbFois = (TextView) findViewById(R.id.nbFois);
			Tv_lastFois = (TextView) findViewById(R.id.lastFois);
			
			// Checking number of contacted and showing title
			if (timesContacted != null && Integer.parseInt(timesContacted) >0) {
				String lastContact = cur
						.getString(cur.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED));
				Tv_lastFois.setText(lastContact);
				Tv_nbFois.setText("Vous l'avez contacté : "+timesContacted+ " fois");
					
				}
			else{
				Tv_lastFois.setText("Vous ne l'avez jamais contacté");
				Tv_nbFois.setText("");
			}
			if (name != null) {
				Tv_name.setText(name);
			} else {
				Tv_name.setText("Non communiqué");
			}
			if (emailContact != null) {
				Tv_email.setText(emailContact);
			} else {
				Tv_email.setText("Non communiqué");
			}
			if (phone != null) {
				Tv_number.setText(phone);
			} else {
				Tv_number.setText("Non communiqué");
			}
		}
		// Closed once, after the loop ends either at the chosen row or at the end of the contacts.
		cur.close();
	}

}
