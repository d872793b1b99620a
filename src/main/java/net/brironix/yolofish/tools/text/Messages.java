/*
 * Every key yields "text"; the two-argument form puts o.toString() in place of each "%d".
 */
package net.brironix.yolofish.tools.text;

public class Messages {

	private Messages() {
	}

	public static String getString(int key) {
		return "text";
	}
	
	public static String getString(int key,Object o) {
		// A null o throws NullPointerException.
		return getString(key).replace("%d", o.toString());
	}
}
