/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), whose served package carries only
 * phone native libraries: Symbol, one decoded code, with ZBar's numbers for its type.
 */
package net.sourceforge.zbar;

public class Symbol {

	public static final int NONE = 0;
	public static final int EAN8 = 8;
	public static final int UPCE = 9;
	public static final int UPCA = 12;
	public static final int EAN13 = 13;
	public static final int I25 = 25;
	public static final int CODABAR = 38;
	public static final int CODE39 = 39;
	public static final int PDF417 = 57;
	public static final int QRCODE = 64;
	public static final int CODE93 = 93;
	public static final int CODE128 = 128;

	private final int mType;
	private final String mData;

	Symbol(int type, String data) {
		mType = type;
		mData = data;
	}

	public int getType() {
		return mType;
	}

	public String getData() {
		return mData;
	}
}
