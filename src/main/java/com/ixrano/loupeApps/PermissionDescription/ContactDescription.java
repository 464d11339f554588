package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.os.Bundle;

import com.ixrano.loupeApps.PersonalData;
import com.ixrano.loupeApps.R;

/**
 * Sample of a contact, its name and phone number, with the application icon, label and colored score.
 */
public class ContactDescription extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_description);
		// Both calls look up views of contact_description, so they must follow setContentView.
		AppHeader.show(this);
		PersonalData.showContact(this);
	}
}
