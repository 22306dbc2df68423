package scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of the camera it is given: when the surface is ready it starts the preview
 * (portrait), hands every frame to the preview callback and starts an autofocus that reports to
 * the autofocus callback; when the surface goes it stops the preview. The activity opens and
 * releases the camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "CameraPreview";

	private final SurfaceHolder mHolder;
	private final Camera mCamera;
	private final Camera.PreviewCallback previewCallback;
	private final Camera.AutoFocusCallback autoFocusCallback;

	public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb,
			Camera.AutoFocusCallback autoFocusCb) {
		super(context);
		mCamera = camera;
		previewCallback = previewCb;
		autoFocusCallback = autoFocusCb;
		mHolder = getHolder();
		// The preview starts in surfaceChanged, once the surface has a size, not when it is
		// created.
		mHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.d(TAG, "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder.getSurface() == null) {
			return;
		}
		// The preview is restarted so that it follows the surface's new size.
		try {
			mCamera.stopPreview();
		} catch (RuntimeException e) {
			// There was no preview running.
		}
		try {
			// A 90 degree turn matches the portrait orientation the activity locks.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			// The callback is set before startPreview so the first frames are delivered.
			mCamera.setPreviewCallback(previewCallback);
			mCamera.startPreview();
			// Autofocus is requested only after the preview has started, since the camera focuses
			// only while previewing.
			mCamera.autoFocus(autoFocusCallback);
		} catch (Exception e) {
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// The callback is cleared before stopping, so no frame reaches it once the surface is
			// gone.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
		} catch (RuntimeException e) {
			// The activity has released the camera already.
		}
	}
}
