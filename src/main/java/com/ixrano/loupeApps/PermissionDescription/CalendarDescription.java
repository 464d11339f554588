package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.os.Bundle;

import com.ixrano.loupeApps.PersonalData;
import com.ixrano.loupeApps.R;

/**
 * Sample of a calendar event, its title and start, with the application icon, label and colored score.
 */
public class CalendarDescription extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_description);
		// Both calls look up views of calendar_description, so they must follow setContentView.
		AppHeader.show(this);
		PersonalData.showEvent(this);
	}
}
