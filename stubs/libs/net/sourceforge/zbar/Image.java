/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), whose served package carries only
 * phone native libraries: Image, a camera frame handed to the scanner. Its data starts with the
 * luminance plane (width x height bytes), as in the "Y800" (grey) format and in the camera's
 * NV21 preview frames.
 */
package net.sourceforge.zbar;

public class Image {

	private final int mWidth;
	private final int mHeight;
	private final String mFormat;
	private byte[] mData;

	public Image(int width, int height, String format) {
		mWidth = width;
		mHeight = height;
		mFormat = format;
	}

	public void setData(byte[] data) {
		mData = data;
	}

	public byte[] getData() {
		return mData;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public String getFormat() {
		return mFormat;
	}
}
