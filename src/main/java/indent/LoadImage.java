package indent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.syteza.lahm.util.SDCardStoragePath;

import java.io.File;

/**
 * Picks a picture from the camera or the gallery. The result comes back to onActivityResult
 * with request code 5004 (camera: the photo is the file camera_path + camera_photo_name) or 5002
 * (gallery: the picture's Uri is the result intent's data). cropImageUri is where a crop of the
 * picture is written; a crop's result answers with 5003.
 */
public class LoadImage {

	/** Folder of the camera photo, ending with a separator. */
	public static String camera_path = SDCardStoragePath.DEFAULT_CAMERA_PATH + "/";
	public static String camera_photo_name = "camera_photo.jpg";
	/**
	 * Built once when the class loads, from camera_path as it is then. Changing camera_path later
	 * does not move it.
	 */
	public static Uri cropImageUri = Uri.fromFile(new File(camera_path + "crop_photo.jpg"));

	/**
	 * Opens the camera, which saves the photo to camera_path + camera_photo_name. With
	 * fromParent the request goes through the activity's parent (a screen inside a tab host), so
	 * that the tab host receives the result.
	 */
	public static void createImage(Activity activity, boolean fromParent) {
		// The folder is created before the camera is asked to write into it.
		File dir = new File(camera_path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the photo is that file, and the result intent need not carry it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, camera_photo_name)));
		start(activity, fromParent, intent, 5004);
	}

	/**
	 * Opens the gallery to pick one picture; fromParent as in createImage.
	 */
	public static void openLocalImage(Activity activity, boolean fromParent) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		start(activity, fromParent, intent, 5002);
	}

	private static void start(Activity activity, boolean fromParent, Intent intent, int requestCode) {
		// Falls back to the activity itself when it has no parent.
		if (fromParent && activity.getParent() != null) {
			activity.getParent().startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
