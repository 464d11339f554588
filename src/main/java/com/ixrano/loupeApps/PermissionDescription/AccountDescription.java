package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.os.Bundle;

import com.ixrano.loupeApps.PersonalData;
import com.ixrano.loupeApps.R;

/**
 * The phone's accounts, name and type, with the application icon, label and colored score.
 */
public class AccountDescription extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_description);
		// Both calls look up views of account_description, so they must follow setContentView.
		AppHeader.show(this);
		PersonalData.showAccounts(this);
	}
}
