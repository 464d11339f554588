package com.ixrano.loupeApps.Pop_upPersonnel;

import android.os.Bundle;

import com.ixrano.loupeApps.PersonalData;
import com.ixrano.loupeApps.R;

/**
 * Full-screen pop-up that shows an entry of the call log, its number and date.
 */
public class CallPop_up extends PopUpActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// PopUpActivity asks for no title and full screen before any layout is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_pop_up);
		prepareButtons();
		// showCall fills views of call_pop_up, so the layout must already be set.
		PersonalData.showCall(this);
	}
}
