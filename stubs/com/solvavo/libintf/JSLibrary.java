// Stand-in for the app platform's JavaScript-bridge library type, which is not in this project.
package com.solvavo.libintf;

public abstract class JSLibrary {
	public abstract String[] getMethods();

	public abstract String getNameSpace();

	public abstract Object[] execute(String methodName, Object[] params);
}
