/*
 * Full-screen pop-up that runs a camera shot into its image view each time it resumes and releases
 * the camera each time it pauses. Because of this, every take is paired with a release across
 * resume and pause cycles.
 */
package com.ixrano.loupeApps.Pop_upPersonnel;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixrano.loupeApps.R;

public class CameraPop_up extends PopUpActivity {
	
	private CameraShot cameraShot = new CameraShot(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_pop_up);
		prepareButtons();
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraShot.take((ImageView)findViewById(R.id.imageViewCamera));
	}

	@Override
	public void onPause() {
		super.onPause();
		cameraShot.releaseCamera();
	}
}
