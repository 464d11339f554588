package com.ixrano.loupeApps.Pop_upPersonnel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixrano.loupeApps.R;

/**
 * Opened when a new application asks for none of the illustrated permissions: shows its name and
 * says there is nothing to show.
 */
public class NothingToShow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nothing_to_show);
		TextView name = (TextView) findViewById(R.id.nameApp);
		// The name comes from the "nameAppsToShow" extra; without it the view is given null.
		name.setText(getIntent().getStringExtra("nameAppsToShow"));
	}
}
