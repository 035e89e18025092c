package belvabex.devstd.onrailsspain;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with one tag for the whole app.
 */
public class AppLog {
	private static final String TAG = "AppLog";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void logError(String message) {
		Log.e(TAG, message);
	}

	public static void logThrowable(String tag, Throwable throwable) {
		Log.e(TAG, tag + " - " + throwable.getMessage(), throwable);
	}
}
