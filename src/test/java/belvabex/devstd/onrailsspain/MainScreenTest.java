/*
 * Checks the main screen with Robolectric: the start-up city choice with and without a location,
 * the setting that turns that off, the city and line spinners, line hours in both clock formats,
 * the map screen opened for a line and its result, and the tabs. Toast checks read only the latest
 * toast, so some tests reset it before the call whose toast matters.
 */
package belvabex.devstd.onrailsspain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: start, start by location, settings, cities, lines, the line map and tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the text of a string resource from the application, for comparing with toasts.
	 */
	private static String toast(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * With no location set, the app starts on city 0, Madrid, with its four lines and L1 first,
	 * and shows the location-error toast.
	 */
	@Test
	public void startShowsFirstCityAndItsLines() {
		MainActivity main = Screens.launchMain();

		Spinner cities = (Spinner) main.findViewById(R.id.spinner);
		assertEquals(0, cities.getSelectedItemPosition());
		assertEquals("Madrid", cities.getSelectedItem());
		Spinner lines = (Spinner) main.findViewById(R.id.spinner2);
		assertEquals(4, lines.getCount());
		LineItem first = (LineItem) lines.getSelectedItem();
		assertEquals("L1", first.shortName);
		assertEquals("Tribunal", first.fromName);
		assertEquals("Antón Martín", first.toName);
		assertEquals(toast(R.string.toast_location_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startSelectsTheNearestCity() {
		// A point in Barcelona set before launch makes start-up choose city 1, which has a single
		// line.
		Screens.setLocation(41.39, 2.17);
		MainActivity main = Screens.launchMain();

		assertEquals("Barcelona", ((Spinner) main.findViewById(R.id.spinner)).getSelectedItem());
		assertEquals(1, ((Spinner) main.findViewById(R.id.spinner2)).getCount());
	}

	@Test
	public void findNearestCityRules() {
		MainActivity main = Screens.launchMain();

		// Near the first city, near a later one, and over 50 km from both (Paris).
		assertEquals(0, main.findNearestCity(40.42, -3.70));
		assertEquals(1, main.findNearestCity(41.38, 2.17));
		ShadowToast.reset();
		assertEquals(0, main.findNearestCity(48.85, 2.35));
		assertEquals(toast(R.string.toast_location_city_too_away), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsTurnOffTheLocationAtStart() {
		MainActivity main = Screens.launchMain();
		// The preferences menu item starts SettingsActivity, which the test builds from that
		// intent.
		shadowOf(main).clickMenuItem(R.id.action_preferences);
		Intent intent = shadowOf(main).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		CheckBoxPreference check = (CheckBoxPreference) settings.findPreference("pref_key_check_loc_at_startup");
		// The start-up location check defaults to on; unchecking it writes false into the default
		// shared preferences at once.
		assertTrue(check.isChecked());
		check.setChecked(false);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings)
				.getBoolean("pref_key_check_loc_at_startup", true));

		Screens.setLocation(41.39, 2.17);
		ShadowToast.reset();
		// With the check off, a Barcelona location is ignored: Madrid stays selected and no toast
		// at all is shown, not even the location error.
		MainActivity next = Screens.launchMain();
		assertEquals("Madrid", ((Spinner) next.findViewById(R.id.spinner)).getSelectedItem());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void choosingACityListsItsLinesAndResetsTheStations() {
		MainActivity main = Screens.launchMain();
		Screens.pick(main, true, "Sol");
		// Picking a from station in Madrid shows its name in textView3.
		assertEquals("Sol", text(main, R.id.textView3));

		Screens.select((Spinner) main.findViewById(R.id.spinner), 1);

		// Changing the city resets the station to the From hint and refills the line spinner;
		// button2 then refuses to route with stations unset.
		assertEquals("From", text(main, R.id.textView3));
		Spinner lines = (Spinner) main.findViewById(R.id.spinner2);
		LineItem line = (LineItem) lines.getItemAtPosition(0);
		assertEquals("Línia 3", line.name);
		assertEquals("Drassanes", line.fromName);
		assertEquals("Passeig de Gràcia", line.toName);
		main.findViewById(R.id.button2).performClick();
		assertEquals(toast(R.string.toast_can_not_left_unset), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void choosingALineShowsItsIconNameAndHours() {
		MainActivity main = Screens.launchMain();
		main.findViewById(R.id.tab2).performClick();
		Spinner lines = (Spinner) main.findViewById(R.id.spinner2);

		Screens.select(lines, 2);
		ImageView icon = (ImageView) main.findViewById(R.id.lineImg);
		// Selecting row 2 sets the icon, the long name and the hours, in the 12-hour form by
		// default.
		assertEquals(R.drawable.line_mad_c3, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("Chamartín - Aranjuez", text(main, R.id.lineName));
		assertEquals("05:30am - 11:30pm", text(main, R.id.lineTimeName));

		// Switching the system clock to 24-hour changes the format on the next selection, so the
		// setting is read each time a line is chosen.
		Settings.System.putString(main.getContentResolver(), Settings.System.TIME_12_24, "24");
		Screens.select(lines, 0);
		assertEquals("06:00 - 01:30", text(main, R.id.lineTimeName));

		// The light-rail line has no hours: the clock and the time are hidden.
		Screens.select(lines, 3);
		assertEquals(View.GONE, main.findViewById(R.id.lineImageId).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.lineTimeName).getVisibility());

		// A line with hours shows them again.
		Screens.select(lines, 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lineImageId).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.lineTimeName).getVisibility());
	}

	@Test
	public void viewLineShowsItsStationsOnTheMap() {
		MainActivity main = Screens.launchMain();
		main.findViewById(R.id.tab2).performClick();
		Screens.select((Spinner) main.findViewById(R.id.spinner2), 1);
		// button4 starts the map screen for a result with request code 3.
		main.findViewById(R.id.button4).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(3, started.requestCode);
		ResultMapActivity mapScreen = Screens.next(main, ResultMapActivity.class);

		// The title joins the line's name with its type name in brackets.
		assertEquals("Línea 2 (Metro)", mapScreen.getTitle().toString());
		GoogleMap map = ((MapFragment) mapScreen.getFragmentManager().findFragmentById(R.id.resultMap)).getMap();
		String[] names = { "Ópera", "Sol", "Sevilla", "Banco de España", "Retiro" };
		// Five stations give one circle and one numbered marker each, titled from (1).
		assertEquals(5, map.getCircles().size());
		assertEquals(5, map.getMarkers().size());
		for (int i = 0; i < names.length; i++) {
			assertEquals("(" + (i + 1) + ") " + names[i], map.getMarkers().get(i).getOptions().getTitle());
		}
		Marker first = map.getMarkers().get(0);
		// The first marker's info window is open when the map appears.
		assertTrue(first.isInfoWindowShown());
		// Consecutive stations are joined by one polyline each, so five stations give four
		// segments, each from marker i to marker i + 1, in the line's colour with alpha 187.
		assertEquals(4, map.getPolylines().size());
		for (int i = 0; i < 4; i++) {
			PolylineOptions segment = map.getPolylines().get(i);
			assertEquals(Color.argb(187, 227, 30, 36), segment.getColor());
			Screens.assertAt(map.getMarkers().get(i).getOptions().getPosition(), segment.getPoints().get(0));
			Screens.assertAt(map.getMarkers().get(i + 1).getOptions().getPosition(), segment.getPoints().get(1));
		}
		// The camera starts on the first station at zoom 14.
		Screens.assertAt(first.getOptions().getPosition(), map.getCameraTarget());
		assertEquals(14f, map.getCameraZoom(), 0);

		map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
				map.getMarkers().get(4).getOptions().getPosition(), 10f));
		// moveToFirst recentres on the first station at zoom 14 after the camera was moved to the
		// last one at zoom 10.
		mapScreen.moveToFirst(null);
		Screens.assertAt(first.getOptions().getPosition(), map.getCameraTarget());
		assertEquals(14f, map.getCameraZoom(), 0);

		mapScreen.finish(null);
		// finish(null) returns a result carrying MapResult true; feeding it back keeps button4
		// visible on the main screen.
		assertTrue(shadowOf(mapScreen).getResultIntent().getBooleanExtra("MapResult", false));
		shadowOf(main).receiveResult(started.intent, shadowOf(mapScreen).getResultCode(),
				shadowOf(mapScreen).getResultIntent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.button4).getVisibility());

		// A cancelled map hides the button.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, main.findViewById(R.id.button4).getVisibility());
	}

	@Test
	public void tabsShowTheirBox() {
		// Each tab click selects its tab, shows its box and hides the other.
		MainActivity main = Screens.launchMain();

		main.findViewById(R.id.tab2).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tabbox2).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tabbox1).getVisibility());
		assertTrue(main.findViewById(R.id.tab2).isSelected());
		assertFalse(main.findViewById(R.id.tab1).isSelected());

		main.findViewById(R.id.tab1).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tabbox1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tabbox2).getVisibility());
	}
}
