/*
 * Drives a route search end to end through the real screens via the Screens helper, then reads
 * back what ResultActivity shows: the step list, the three summary texts, the map's circles,
 * markers, polylines and camera, the tab boxes and the dialogs. The rows and summary helpers turn
 * the screen into plain strings, so each test compares whole lists and arrays. A route test picks
 * the from station, then the to station, then searches; each search needs a fresh main screen from
 * launchMain. pathFinderRules tests PathFinder directly on a four-station graph with no screen.
 */
package belvabex.devstd.onrailsspain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route search: from the main screen's search button to the result's list, map and summary.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

	/** Each row as the list shows it: its texts joined with '|'. */
	private static List<String> rows(ResultActivity result) {
		// Reads the adapter rather than the ListView's children, so every row is rendered,
		// including rows that would sit off screen.
		ListView list = (ListView) result.findViewById(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			StringBuilder row = new StringBuilder();
			// A null convertView makes the adapter inflate a fresh row for each position, so no
			// row can inherit another's labels.
			collect(adapter.getView(i, null, list), row);
			rows.add(row.toString());
		}
		return rows;
	}

	/**
	 * Walks the view tree depth first and appends each visible TextView's text, so a row such as
	 * "L1|Tribunal|Board the train|Antón Martín" lists its texts in layout order.
	 */
	private static void collect(View view, StringBuilder out) {
		// A view that is GONE or INVISIBLE is skipped together with all its children, so hidden
		// labels never appear in a row string.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// The separator goes in only once the builder holds text, so there is no leading '|';
			// an empty first text leaves the builder empty and also drops the next separator.
			out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
		} else if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	private static String[] summary(ResultActivity result) {
		// Returns the three summary texts in the order estimatedTimeVal, textViewExhange,
		// textViewTotal, matching the arrays the tests expect.
		return new String[] { ((TextView) result.findViewById(R.id.estimatedTimeVal)).getText().toString(),
				((TextView) result.findViewById(R.id.textViewExhange)).getText().toString(),
				((TextView) result.findViewById(R.id.textViewTotal)).getText().toString() };
	}

	private static GoogleMap map(ResultActivity result) {
		return ((MapFragment) result.getFragmentManager().findFragmentById(R.id.resultMap)).getMap();
	}

	@Test
	public void searchNeedsTwoDifferentStations() {
		MainActivity main = Screens.launchMain();
		main.findViewById(R.id.button2).performClick();
		// With neither station picked, the search must stop at this toast.
		assertEquals(main.getString(R.string.toast_can_not_left_unset), ShadowToast.getTextOfLatestToast());

		Screens.pick(main, true, "Sol");
		Screens.pick(main, false, "Sol");
		main.findViewById(R.id.button2).performClick();
		assertEquals(main.getString(R.string.toast_can_not_be_same), ShadowToast.getTextOfLatestToast());
		// pick() has already taken the picker intents it started, so a null here means the search
		// started no result screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void routeOnOneLine() {
		ResultActivity result = Screens.route(Screens.launchMain(), "Tribunal", "Antón Martín");

		assertEquals(Arrays.asList(
				"L1|Tribunal|Board the train|Antón Martín",
				"4 stops, 9 minutes",
				"L1|Antón Martín|Arrive at your destination"), rows(result));
		assertArrayEquals(new String[] { "10 min", "0", "4" }, summary(result));

		GoogleMap map = map(result);
		assertEquals(2, map.getCircles().size());
		// Markers are titled "(n) name", numbered from 1 in route order.
		assertEquals("(1) Tribunal", map.getMarkers().get(0).getOptions().getTitle());
		assertEquals("(2) Antón Martín", map.getMarkers().get(1).getOptions().getTitle());
		assertEquals(1, map.getPolylines().size());
		// The polyline colour is the line's colour, Línea 1's rgb(56, 163, 220) from the picker
		// test, at alpha 187.
		assertEquals(Color.argb(187, 56, 163, 220), map.getPolylines().get(0).getColor());
		// The camera opens on the first marker, the origin; assertAt compares coordinates exactly.
		Screens.assertAt(map.getMarkers().get(0).getOptions().getPosition(), map.getCameraTarget());
	}

	@Test
	public void routeWithAChangeOfVehicle() {
		ResultActivity result = Screens.route(Screens.launchMain(), "Tribunal", "Chamartín");

		assertEquals(Arrays.asList(
				"L1|Tribunal|Board the train|Antón Martín",
				"1 stops, 3 minutes",
				"L1|C3|Sol|Change from metro to commuter rail|Chamartín",
				"1 stops, 4 minutes",
				"C3|Chamartín|Arrive at your destination"), rows(result));
		assertArrayEquals(new String[] { "15 min", "1", "3" }, summary(result));

		// The segment to the exchange is in the old line's colour, the next in the new one's.
		GoogleMap map = map(result);
		// Three markers, for origin, exchange and destination; the middle one is the exchange at
		// Sol.
		assertEquals(3, map.getMarkers().size());
		assertEquals("(2) Sol", map.getMarkers().get(1).getOptions().getTitle());
		assertEquals(Color.argb(187, 56, 163, 220), map.getPolylines().get(0).getColor());
		// Cercanías C-3's colour rgb(125, 41, 130) at the same alpha 187.
		assertEquals(Color.argb(187, 125, 41, 130), map.getPolylines().get(1).getColor());
	}

	@Test
	public void routeWithAChangeOfLineAndAWait() {
		ResultActivity result = Screens.route(Screens.launchMain(), "Ópera", "Tribunal");

		// Here the leg to the change shows "Wait for the next train" instead of a stop count.
		assertEquals(Arrays.asList(
				"L2|Ópera|Board the train|Retiro",
				"Wait for the next train",
				"L2|L1|Sol|Change line|Tribunal",
				"1 stops, 3 minutes",
				"L1|Tribunal|Arrive at your destination"), rows(result));
		assertArrayEquals(new String[] { "14 min", "1", "2" }, summary(result));
	}

	@Test
	public void unreachableDestinationShowsRouteNotFound() {
		ResultActivity result = Screens.route(Screens.launchMain(), "Tribunal", "Colonia Jardín");

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(result.getString(R.string.dialog_route_not_found),
				shadowOf(dialog).getMessage().toString());
		// Pressing OK on the not-found dialog must close the result screen; idle runs whatever the
		// click posted before the check.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(result.isFinishing());
	}

	@Test
	public void pathFinderRules() {
		Map stations = new HashMap();
		Station a = new Station(1, "A", new int[] { 0 }, 0, 0, "A", true);
		Station b = new Station(2, "B", new int[] { 0 }, 0, 0, "B", true);
		Station c = new Station(3, "C", new int[] { 0, 1 }, 0, 0, "C", true);
		Station d = new Station(4, "D", new int[] { 2 }, 0, 0, "D", true);
		for (Station s : new Station[] { a, b, c, d }) {
			stations.put(s.id, s);
		}
		// A-B-C costs 2 + 2, the direct A-C hop 5; D is joined to nothing.
		List edges = new ArrayList(Arrays.asList(new Edge(0, 1, 2, 2, 0), new Edge(1, 2, 3, 2, 0),
				new Edge(2, 1, 3, 5, 1)));
		// PathFinder takes the raw edge list and the station map keyed by id.
		PathFinder finder = new PathFinder(edges, stations);
		finder.computeFrom(a);

		// The two-hop path through B costs 4 and wins over the direct hop costing 5.
		assertEquals(Arrays.asList(a, b, c), finder.pathTo(c));
		assertNull(finder.pathTo(d));
		// The source itself has no path, so pathTo returns null for it, just as for an unreachable
		// station.
		assertNull(finder.pathTo(a));
		// Edges are directed: nothing leads back to A.
		finder.computeFrom(c);
		assertNull(finder.pathTo(a));
	}

	@Test
	public void resultTabsShowTheirBox() {
		ResultActivity result = Screens.route(Screens.launchMain(), "Tribunal", "Sol");

		// Each click shows its own box and hides the one shown before it; only that pair is
		// checked each time.
		result.findViewById(R.id.tab2).performClick();
		assertEquals(View.VISIBLE, result.findViewById(R.id.tabbox2).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.tabbox1).getVisibility());
		result.findViewById(R.id.tab3).performClick();
		assertEquals(View.VISIBLE, result.findViewById(R.id.tabbox3).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.tabbox2).getVisibility());
		result.findViewById(R.id.tab1).performClick();
		assertEquals(View.VISIBLE, result.findViewById(R.id.tabbox1).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.tabbox3).getVisibility());
	}

	@Test
	public void upClosesTheResult() {
		ResultActivity result = Screens.route(Screens.launchMain(), "Tribunal", "Sol");
		shadowOf(result).clickMenuItem(android.R.id.home);
		assertTrue(result.isFinishing());
	}

	/** A main screen whose data file cannot be read. */
	static class BrokenDataActivity extends MainActivity {
		@Override
		void loadData() throws FileParseException {
			FileParser.parseCities(this, R.raw.station_es);
		}
	}

	@Test
	public void unreadableDataShowsTheErrorDialog() {
		// setup() takes the activity through create, start and resume, so loadData has run by the
		// time idle drains the main looper.
		BrokenDataActivity broken = Robolectric.buildActivity(BrokenDataActivity.class).setup().get();
		Screens.idle();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(broken.getString(R.string.dialog_error_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(broken.isFinishing());
	}
}
