package belvabex.devstd.onrailsspain;

/**
 * Thrown when a data file in res/raw cannot be read or holds a malformed record.
 */
public class FileParseException extends Exception {
	public FileParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
