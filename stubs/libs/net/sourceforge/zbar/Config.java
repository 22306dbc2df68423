/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), whose served package carries only
 * phone native libraries: Config, the names of scanner settings.
 */
package net.sourceforge.zbar;

public class Config {

	/** Scan every n-th column. */
	public static final int X_DENSITY = 0x100;
	/** Scan every n-th row. */
	public static final int Y_DENSITY = 0x101;
}
