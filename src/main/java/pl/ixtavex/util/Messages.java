package pl.ixtavex.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Texts of the licence generator, read from the bundle pl/ixtavex/util/messages.properties.
 */
public class Messages {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("pl.ixtavex.util.messages");

	public static String get(String key) {
		return BUNDLE.getString(key);
	}

	/**
	 * The text of the key with {0}, {1}... replaced by the arguments.
	 */
	public static String get(String key, Object... args) {
		return MessageFormat.format(BUNDLE.getString(key), args);
	}

}
