/*
 * Checks SelectStationActivity, opened from the main screen through Screens: the spinner's order
 * and row rendering, what choosing a station draws on the map and returns, the nearest-station
 * search driven by a fake last known location, and speaking the name aloud. The helpers map,
 * spinner and selected read the picker's map fragment and current item. Each test works on a fresh
 * main screen and picker.
 */
package belvabex.devstd.onrailsspain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The station picker: the sorted list, choosing a station, the nearest station and speech.
 */
@RunWith(RobolectricTestRunner.class)
public class StationPickerTest {

	private static GoogleMap map(SelectStationActivity picker) {
		return ((MapFragment) picker.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	private static Spinner spinner(SelectStationActivity picker) {
		return (Spinner) picker.findViewById(R.id.spinner);
	}

	private static String selected(SelectStationActivity picker) {
		return ((StationListItem) spinner(picker).getSelectedItem()).name;
	}

	@Test
	public void pickerListsStationsSortedWithTheirLines() {
		SelectStationActivity picker = Screens.openPicker(Screens.launchMain(), true);
		assertEquals("From", picker.getTitle().toString());

		Spinner spinner = spinner(picker);
		// Strictly ascending under String.compareTo, which also rules out repeated names;
		// compareTo orders by character code, so names starting with an accented capital come
		// after all plain ASCII ones.
		assertEquals(14, spinner.getCount());
		for (int i = 1; i < spinner.getCount(); i++) {
			String before = ((StationListItem) spinner.getItemAtPosition(i - 1)).name;
			String after = ((StationListItem) spinner.getItemAtPosition(i)).name;
			assertTrue(before + " before " + after, before.compareTo(after) < 0);
		}

		int sol = 0;
		while (!"Sol".equals(((StationListItem) spinner.getItemAtPosition(sol)).name)) {
			sol++;
		}
		// Sol's row shows three line labels, each with its name and colour, the fourth label
		// hidden, and the accessibility icon.
		View row = spinner.getAdapter().getView(sol, null, spinner);
		int[] labels = { R.id.item_text_left0, R.id.item_text_left1, R.id.item_text_left2 };
		String[] names = { "Línea 1", "Línea 2", "Cercanías C-3" };
		int[] colours = { Color.rgb(56, 163, 220), Color.rgb(227, 30, 36), Color.rgb(125, 41, 130) };
		for (int i = 0; i < 3; i++) {
			TextView label = (TextView) row.findViewById(labels[i]);
			assertEquals(View.VISIBLE, label.getVisibility());
			assertEquals(names[i], label.getText().toString());
			assertEquals(colours[i], ((ColorDrawable) label.getBackground()).getColor());
		}
		assertEquals(View.GONE, row.findViewById(R.id.item_text_left3).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_image_accessibility).getVisibility());

		// Tribunal is not accessible, and the reused row drops Sol's other labels.
		int tribunal = spinner.getCount() - 2;
		assertEquals("Tribunal", ((StationListItem) spinner.getItemAtPosition(tribunal)).name);
		// Passing Sol's row as convertView checks that the adapter resets the labels and the icon
		// when it reuses a row.
		row = spinner.getAdapter().getView(tribunal, row, spinner);
		assertEquals(View.GONE, row.findViewById(R.id.item_image_accessibility).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.item_text_left1).getVisibility());
	}

	@Test
	public void pickingAStationMarksItAndReturnsIt() {
		MainActivity main = Screens.launchMain();
		SelectStationActivity picker = Screens.openPicker(main, false);
		assertEquals("To", picker.getTitle().toString());

		Screens.select(spinner(picker), 5);
		assertEquals("Gran Vía", selected(picker));
		GoogleMap map = map(picker);
		// Choosing a station clears the map down to one circle and one marker, with the info
		// window opened.
		assertEquals(1, map.getCircles().size());
		assertEquals(1, map.getMarkers().size());
		Marker marker = map.getMarkers().get(0);
		assertEquals("Gran Vía", marker.getOptions().getTitle());
		assertNull(marker.getOptions().getSnippet());
		assertTrue(marker.isInfoWindowShown());
		// The camera centres on the station at zoom 16.
		assertEquals(40.4196, map.getCameraTarget().latitude, 1e-9);
		assertEquals(16f, map.getCameraZoom(), 0);

		// Runs a full pick on a new picker to check that the name lands on the main screen's to
		// field.
		Screens.pick(main, false, "Gran Vía");
		assertEquals("Gran Vía", ((TextView) main.findViewById(R.id.textView5)).getText().toString());
	}

	@Test
	public void upReturnsTheChosenStation() {
		SelectStationActivity picker = Screens.openPicker(Screens.launchMain(), true);
		shadowOf(picker).clickMenuItem(android.R.id.home);

		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		LineStationPair pair = shadowOf(picker).getResultIntent().getParcelableExtra("pair");
		// Up with nothing chosen returns the default selection's station id 5 under the "pair"
		// extra.
		assertEquals(5, pair.stationId);
	}

	@Test
	public void nearestStationMovesTheSpinner() {
		Screens.setLocation(40.4171, -3.7036);
		SelectStationActivity picker = Screens.openPicker(Screens.launchMain(), true);
		// The search action uses the fix set above, which is close to Sol.
		shadowOf(picker).clickMenuItem(R.id.action_search);
		Screens.idle();

		assertEquals("Sol", selected(picker));
		String toast = ShadowToast.getTextOfLatestToast().toString();
		// Short distances are shown in whole metres, and the same text becomes the marker's
		// snippet.
		assertTrue(toast, toast.matches("Nearest station: \\d+ m"));
		assertEquals(toast, map(picker).getMarkers().get(0).getOptions().getSnippet());
	}

	@Test
	public void nearestStationDistanceRules() {
		// About 1.9 km north of Chamartín: shown in whole km.
		Screens.setLocation(40.4893, -3.6826);
		SelectStationActivity picker = Screens.openPicker(Screens.launchMain(), true);
		// 1.9 km is shown as "1 km", so the kilometre value is cut down to a whole number, not
		// rounded.
		assertEquals(10, picker.findNearestStation());
		assertEquals("Nearest station: 1 km", ShadowToast.getTextOfLatestToast());

		// Barcelona is over 5 km from every Madrid station.
		Screens.setLocation(41.39, 2.17);
		// -1 means no station is in range; the spinner is left as it was.
		assertEquals(-1, picker.findNearestStation());
		assertEquals(picker.getString(R.string.toast_location_station_too_away), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nearestStationWithoutLocation() {
		SelectStationActivity picker = Screens.openPicker(Screens.launchMain(), true);
		String before = selected(picker);
		shadowOf(picker).clickMenuItem(R.id.action_search);

		// No fix was set in this test, so there is no last known location and the selection stays
		// the same.
		assertEquals(picker.getString(R.string.toast_location_error), ShadowToast.getTextOfLatestToast());
		assertEquals(before, selected(picker));
	}

	@Test
	public void listenSpeaksTheStationName() {
		SelectStationActivity picker = Screens.openPicker(Screens.launchMain(), true);
		Screens.select(spinner(picker), 10);
		ShadowTextToSpeech tts = shadowOf(picker.tts);
		// The test fires onInit itself, and the engine's language is checked after that.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		picker.findViewById(R.id.button2).performClick();

		assertEquals("Sol", tts.getLastSpokenText());
		assertEquals("spa", tts.getCurrentLanguage().getLanguage());

		// An engine that fails disables the button.
		tts.getOnInitListener().onInit(TextToSpeech.ERROR);
		// A later ERROR init disables the listen button even after a successful one.
		assertFalse(picker.findViewById(R.id.button2).isEnabled());
	}
}
