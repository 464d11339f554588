package com.ixrano.loupeApps.Pop_upPersonnel;

import android.os.Bundle;

import com.ixrano.loupeApps.PersonalData;
import com.ixrano.loupeApps.R;

/**
 * Full-screen pop-up that shows an event of the calendar, its title and start.
 */
public class CalendarPop_up extends PopUpActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// PopUpActivity asks for no title and full screen before any layout is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_pop_up);
		prepareButtons();
		// showEvent fills views of calendar_pop_up, so the layout must already be set.
		PersonalData.showEvent(this);
	}
}
