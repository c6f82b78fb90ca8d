/*
 * Declares the lifecycle a widget offers; content comes in through configure as an untyped Object.
 */
package app.jslib;

public interface JSWidget {
	void open();

	void configure(Object content);

	void close();

	void clear();
}
