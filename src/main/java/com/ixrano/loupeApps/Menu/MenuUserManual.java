/*
 * Shows the user manual screen by inflating its layout, with no other state or behaviour.
 */
package com.ixrano.loupeApps.Menu;

import android.app.Activity;
import android.os.Bundle;

import com.ixrano.loupeApps.R;

public class MenuUserManual extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manual_layout);
	}
}
