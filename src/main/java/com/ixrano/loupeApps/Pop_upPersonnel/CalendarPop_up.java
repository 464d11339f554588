package com.ixrano.loupeApps.Pop_upPersonnel;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ixrano.loupeApps.PersonalData;
import com.ixrano.loupeApps.R;

/**
 * Full-screen pop-up that shows an event of the calendar, its title and start.
 */
public class CalendarPop_up extends PopUpActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_pop_up);
		prepareButtons();
		PersonalData.showEvent(this);
	}
}
