/*
 * Exposes a JS library with a set of method names and a namespace, and forwards calls to a
 * JSWidget. The static block builds every name once at class load by passing computed char values
 * to StringDecipher.decipher, so the values in methodNames and lookupKeyA to lookupKeyF stay fixed
 * for the life of the class. execute routes a call by matching its name against methodNames and
 * invoking open, configure, close or clear on the widget passed as the first parameter.
 */
package app.jslib;

import com.solvavo.libintf.JSLibrary;

public class BottomSheetLibrary extends JSLibrary {
	private static final String lookupKeyB;
	public static final String lookupKeyA;
	private static final String lookupKeyC;
	private static final String lookupKeyD;
	private static final String lookupKeyE;
	private static final String lookupKeyF;

	static {
		lookupKeyA = StringDecipher.decipher("",
				(char) (CharKeyProviderA.key() ^ 0xcfc29d18),
				(char) (CharKeyProviderB.key() ^ 0x15966c22),
				(char) (CharKeyProviderA.key() ^ 0xcfc29de3));
		lookupKeyB = StringDecipher.decipher("",
				(char) (CharKeyProviderD.key() ^ 0x3d043a91),
				(char) (CharKeyProviderA.key() ^ 0xcfc29de7));
		lookupKeyC = StringDecipher.decipher("",
				(char) (CharKeyProviderB.key() ^ 0x15966c45),
				(char) (CharKeyProviderC.key() ^ 0xed8cee44),
				(char) (CharKeyProviderC.key() ^ 0xed8cee0c));
		lookupKeyD = StringDecipher.decipher("",
				(char) (CharKeyProviderD.key() ^ 0x3d043a59),
				(char) (CharKeyProviderB.key() ^ 0x15966c5c),
				(char) (CharKeyProviderA.key() ^ 0xcfc29de3));
		lookupKeyE = StringDecipher.decipher("",
				(char) (CharKeyProviderB.key() ^ 0x15966cc7),
				(char) (CharKeyProviderB.key() ^ 0x15966c62));
		lookupKeyF = StringDecipher.decipher("",
				(char) (CharKeyProviderC.key() ^ 0xed8cee5d),
				(char) (CharKeyProviderD.key() ^ 0x3d043a9a),
				(char) (CharKeyProviderD.key() ^ 0x3d043add));
		// methodNames is assigned here, after the lookup keys. Declaring it below the static block
		// is legal because Java lets an earlier static initializer assign a field that is declared
		// later. getMethods hands out this same array object.
		methodNames = new String[] {
				StringDecipher.decipher("",
						(char) (CharKeyProviderA.key() ^ 0xcfc29def),
						(char) (CharKeyProviderC.key() ^ 0xed8cee17),
						(char) (CharKeyProviderA.key() ^ 0xcfc29de1)),

				StringDecipher.decipher("",
						(char) (CharKeyProviderD.key() ^ 0x3d043a94),
						(char) (CharKeyProviderA.key() ^ 0xcfc29d6d),
						(char) (CharKeyProviderA.key() ^ 0xcfc29de5)),

				StringDecipher.decipher("",
						(char) (CharKeyProviderB.key() ^ 0x15966c6b),
						(char) (CharKeyProviderB.key() ^ 0x15966c63)),
				StringDecipher.decipher("",
						(char) (CharKeyProviderB.key() ^ 0x15966cdf),
						(char) (CharKeyProviderD.key() ^ 0x3d043ade)),
				StringDecipher.decipher("",
						(char) (CharKeyProviderD.key() ^ 0x3d043a81),
						(char) (CharKeyProviderC.key() ^ 0xed8cee0d))
		};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvavo.libintf.JSLibrary#getMethods()
	 */

	public static final String[] methodNames;

	public String[] getMethods() {
		return methodNames;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvavo.libintf.JSLibrary#getNameSpace()
	 */
	public String getNameSpace() {
		return StringDecipher.decipher("",
				(char) (CharKeyProviderA.key() ^ 0xcfc29d7c), (char) (CharKeyProviderC.key() ^ 0xed8cee0a));
	}

	/*
	 * (non-Javadoc)
	 * @see com.solvavo.libintf.JSLibrary#execute(java.lang.String, java.lang.Object[])
	 */
	public Object[] execute(String methodName, Object[] params) {
		// Interning lets the branches below compare by reference, so a branch matches only when
		// its methodNames entry is the same instance as the interned argument. A null methodName
		// throws here.
		methodName = methodName.intern();

		// Each branch casts params[0] to JSWidget, so that element must be present and be a
		// JSWidget; the configure branch also reads params[1].
		if (methodName == methodNames[0])
			((JSWidget) params[0]).open();

		else if (methodName == methodNames[1])
			((JSWidget) params[0]).configure(params[1]);

		else if (methodName == methodNames[2])
			((JSWidget) params[0]).close();

		else if (methodName == methodNames[3])
			((JSWidget) params[0]).clear();

		// Every path returns null, so no call gives a result back to the caller.
		return null;
	}
}
