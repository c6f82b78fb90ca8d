// Stand-in for a key of the hidden-string decoder, which is not in this project.
package app.jslib;

public class CharKeyProviderB {
	public static int key() {
		return 0;
	}
}
