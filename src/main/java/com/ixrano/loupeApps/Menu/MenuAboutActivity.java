/*
 * Has no logic of its own: everything it shows comes from the about_layout resource.
 */
package com.ixrano.loupeApps.Menu;

import android.app.Activity;
import android.os.Bundle;

import com.ixrano.loupeApps.R;

/**
 * Shows the static about layout.
 */
public class MenuAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
	}
}
