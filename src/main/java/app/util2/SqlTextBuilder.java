package app.util2;

/**
 * Starts a text builder with its first piece (the detail screen's account number, to which the
 * payment method is appended).
 */
public final class SqlTextBuilder {

	public static StringBuilder start(String text) {
		return new StringBuilder(text);
	}
}
