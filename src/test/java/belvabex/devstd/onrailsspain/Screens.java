/*
 * Test helpers that step through the app like a user: launch the main screen from the launcher
 * intent, open a picker, choose a station, hand the picker's result back, and start the next
 * screen. Robolectric does not start activities by itself, so next() reads the intent a screen
 * asked for and builds that activity, and idle() runs work posted to the main looper. route()
 * chains pick for the from station, pick for the to station, the search click and next, in that
 * order.
 */
package belvabex.devstd.onrailsspain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Spinner;

import com.google.android.gms.maps.model.LatLng;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: drives the app's screens as a user would, from the launcher intent on.
 */
class Screens {

	static MainActivity launchMain() {
		// Starts from the package's launcher intent, so the manifest entry is checked as well as
		// the activity.
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idle();
		return main;
	}

	static void assertAt(LatLng expected, LatLng actual) {
		// A delta of 0 means the coordinates must be exactly equal.
		assertEquals(expected.latitude, actual.latitude, 0);
		assertEquals(expected.longitude, actual.longitude, 0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets only the network provider's last known fix; call it before the screen asks for a
	 * location.
	 */
	static void setLocation(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	/** Starts the activity that the screen has just asked for. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building with the intent itself passes its extras to the new activity.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// Idling lets the spinner's selection reach its listener before the caller reads the
		// screen.
		idle();
	}

	/** Opens the from (or to) picker from the main screen. */
	static SelectStationActivity openPicker(MainActivity main, boolean from) {
		main.findViewById(from ? R.id.textView3 : R.id.textView5).performClick();
		return next(main, SelectStationActivity.class);
	}

	/** Picks a station by name in the picker, closes it and hands the result to the main screen. */
	static void pick(MainActivity main, boolean from, String name) {
		main.findViewById(from ? R.id.textView3 : R.id.textView5).performClick();
		// Peeks first because next() removes the intent; receiveResult needs that same intent to
		// match the request.
		Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
		SelectStationActivity picker = next(main, SelectStationActivity.class);
		Spinner spinner = (Spinner) picker.findViewById(R.id.spinner);
		// Every matching name is selected, so with duplicates the last one wins, and an unknown
		// name leaves the default selection.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((StationListItem) spinner.getItemAtPosition(i)).name.equals(name)) {
				select(spinner, i);
			}
		}
		picker.findViewById(R.id.button).performClick();
		// Delivers the picker's result code and data to the main screen as if the picker had
		// finished.
		shadowOf(main).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Picks both stations and searches the route. */
	static ResultActivity route(MainActivity main, String from, String to) {
		pick(main, true, from);
		pick(main, false, to);
		main.findViewById(R.id.button2).performClick();
		return next(main, ResultActivity.class);
	}
}
