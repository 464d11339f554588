/*
 * take opens a camera, starts a preview on an off-screen SurfaceView, sets the JPEG quality and
 * rotation, then asks for one picture. The PictureCallback later decodes the JPEG into a bitmap
 * and shows it in the ImageView stored by the latest take. Once that bitmap exists, further take
 * calls return true without opening the camera again. Nothing here releases the camera after the
 * shot, so the owning activity calls releaseCamera when it pauses.
 */
package com.ixrano.loupeApps.Pop_upPersonnel;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.ixrano.loupeApps.R;

import java.io.IOException;

/**
 * Takes one still picture, using the front camera if it can, and shows it; CameraPop_up and
 * CameraDescription both use it.
 */
public class CameraShot {

	private Activity activity;
	private Camera mCamera;
	/**
	 * Id passed to open, read back through getCameraInfo to choose the rotation.
	 */
	private int mCameraId;
	private ImageView display;
	/**
	 * Stays null until the first picture arrives; while it is null, each take shoots again.
	 */
	private Bitmap mBitmap = null;

	public CameraShot(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the picture in display, taking it first when there is none yet; false when no camera
	 * could be opened.
	 */
	public boolean take(ImageView display) {
		// Stored so the asynchronous callback knows where to draw.
		this.display = display;
		
		if (mBitmap==null){
			if (!(activity.getPackageManager()
						.hasSystemFeature(PackageManager.FEATURE_CAMERA))) {
				Log.e(activity.getString(R.string.app_name), "No camera on this device");
			} else {
				safeCameraOpen();
			}

			// Still null both when the camera feature is missing and when neither open attempt
			// succeeded.
			if (mCamera == null) {
				return false;
			}
		
			// This view is never added to a layout and serves only as the preview target the
			// camera needs before takePicture.
			SurfaceView mSurfacePreview = new SurfaceView(activity);
		
			try {
				mCamera.setPreviewDisplay(mSurfacePreview.getHolder());
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			mCamera.startPreview();
		
			Camera.Parameters params = mCamera.getParameters();
			params.setJpegQuality(100);
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(mCameraId, info);
			// Front-camera pictures are turned 270 degrees, other cameras 90 degrees.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				params.setRotation(270);
			} else {
				params.setRotation(90);
			}
			mCamera.setParameters(params);
		
			// Asynchronous: the picture arrives in mCall after take has already returned true.
			mCamera.takePicture(null, null, mCall);
			
		}
		return true;
	}

	Camera.PictureCallback mCall = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			display.setImageBitmap(mBitmap);
		}
	};
	
	/**
	 * Tries the front id first, then the back id, releasing any camera still held before each
	 * attempt; an exception from open is logged and leads to the next attempt.
	 */
	private boolean safeCameraOpen() {
		boolean qOpened = false;
		
		try {
			releaseCamera();
			mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			qOpened = (mCamera != null);
		} catch (Exception e) {
			Log.e(activity.getString(R.string.app_name), "failed to open front Camera");
			e.printStackTrace();
		}
		
		if (!qOpened) {
			try {
				releaseCamera();
				mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
				mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
				qOpened = (mCamera != null);
			} catch (Exception e) {
				Log.e(activity.getString(R.string.app_name), "failed to open back Camera");
				e.printStackTrace();
			}
		}
		return qOpened;
	}
	
	/**
	 * Does nothing when no camera is held; resetting the field to null is how take and
	 * safeCameraOpen tell that none is open.
	 */
	public void releaseCamera() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}
}
