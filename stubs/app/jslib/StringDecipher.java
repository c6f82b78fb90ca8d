// Stand-in for the hidden-string decoder, which is not in this project: it decodes nothing and
// returns the prefix followed by the chars as given, interned.
package app.jslib;

public class StringDecipher {
	public static String decipher(String prefix, char... chars) {
		return (prefix + new String(chars)).intern();
	}
}
