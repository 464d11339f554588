package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.Pop_upPersonnel.CameraShot;
import com.ixrano.loupeApps.R;

/**
 * Takes a picture with the camera, as CameraPop_up does, and shows it with the application icon,
 * label and colored score.
 */
public class CameraDescription extends Activity {

	/**
	 * Built with the activity before onCreate; CameraShot only stores it until take runs.
	 */
	private CameraShot cameraShot = new CameraShot(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_description);
		AppHeader.show(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		TextView cameraText = (TextView) findViewById(R.id.camera_text);
		// Called on every resume because onPause frees the camera; once a picture exists take
		// shoots no more and still returns true.
		cameraText.setText(cameraShot.take((ImageView) findViewById(R.id.imageViewCamera))
				? "Photo prise par votre caméra" : "Aucune caméra à afficher");
	}

	@Override
	public void onPause() {
		super.onPause();
		// The camera is freed while the screen is hidden.
		cameraShot.releaseCamera();
	}
}
