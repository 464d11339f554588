package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.os.Bundle;

import com.ixrano.loupeApps.PersonalData;
import com.ixrano.loupeApps.R;

/**
 * Sample of the call log, a number and its date, with the application icon, label and colored score.
 */
public class CallDescription extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_description);
		// Both calls look up views of call_description, so they must follow setContentView.
		AppHeader.show(this);
		PersonalData.showCall(this);
	}
}
