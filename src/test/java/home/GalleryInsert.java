package home;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets MediaStore.Images.Media.insertImage(resolver, path, name, description) run under
 * Robolectric (test code). The framework decodes the file with ImageDecoder, which Robolectric's
 * legacy graphics can't do for a file (and native graphics has no Linux Arm build); this decodes it
 * with BitmapFactory and goes on as the framework does, through the real insertImage of a bitmap.
 */
@Implements(MediaStore.Images.Media.class)
public class GalleryInsert {
	/**
	 * Replaces the static path-taking insertImage for the classes running under Robolectric.
	 */
	@Implementation
	protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
			throws FileNotFoundException {
		Bitmap source = BitmapFactory.decodeFile(imagePath);
		// A file BitmapFactory can't decode, or one that is missing, fails as
		// FileNotFoundException, the exception the signature declares.
		if (source == null) {
			throw new FileNotFoundException(imagePath);
		}
		// This calls the bitmap overload, which is not replaced, so it can't loop back here.
		return MediaStore.Images.Media.insertImage(cr, source, name, description);
	}
}
