/*
 * Checks favourite routes end to end with Robolectric: the result screen's favourite action
 * toggles a stored route and its icon, and the main screen's favourites dialog reopens a stored
 * route. FavouriteStore's insert, exists, getAll and delete are also checked directly.
 */
package belvabex.devstd.onrailsspain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Favourite routes: kept from the result screen, opened again from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * Finds the action's view in the window's decor view, which holds the action bar.
	 */
	private static ActionMenuItemView favouriteAction(ResultActivity result) {
		return (ActionMenuItemView) result.getWindow().getDecorView().findViewById(R.id.action_favourite);
	}

	private static int icon(ResultActivity result) {
		// Reads the resource id the item's icon drawable was created from, so the icon can be
		// compared with R.drawable ids.
		return shadowOf(favouriteAction(result).getItemData().getIcon()).getCreatedFromResId();
	}

	@Test
	public void keepARouteAsAFavourite() {
		MainActivity main = Screens.launchMain();
		ResultActivity result = Screens.route(main, "Tribunal", "Chamartín");
		// A route not yet stored starts with the not-important icon.
		assertEquals(R.drawable.ic_action_not_important, icon(result));

		favouriteAction(result).performClick();
		assertEquals(result.getString(R.string.toast_added_to_favs), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_action_important, icon(result));

		// The same route opened again starts out as a favourite; choosing it again removes it.
		main.findViewById(R.id.button2).performClick();
		ResultActivity again = Screens.next(main, ResultActivity.class);
		// The second result screen for the same route starts with the important icon because the
		// route is stored.
		assertEquals(R.drawable.ic_action_important, icon(again));
		favouriteAction(again).performClick();
		assertEquals(result.getString(R.string.toast_removed_from_favs), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_action_not_important, icon(again));
	}

	@Test
	public void openAFavouriteFromTheMainScreen() {
		MainActivity main = Screens.launchMain();
		shadowOf(main).clickMenuItem(R.id.action_favourites);
		// With an empty store the menu action shows a toast instead of the dialog.
		assertEquals(main.getString(R.string.toast_no_favs_found), ShadowToast.getTextOfLatestToast());

		// Position 1 of the city spinner is Barcelona; the route is stored there, then the city is
		// switched back to Madrid so the later restore can be seen.
		Screens.select((Spinner) main.findViewById(R.id.spinner), 1);
		ResultActivity result = Screens.route(main, "Liceu", "Passeig de Gràcia");
		favouriteAction(result).performClick();
		Screens.select((Spinner) main.findViewById(R.id.spinner), 0);

		shadowOf(main).clickMenuItem(R.id.action_favourites);
		// Lets the dialog shown from the menu appear before it is read.
		Screens.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.getListView();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Liceu", ((TextView) row.findViewById(R.id.fra_fav_from_text)).getText().toString());
		assertEquals("Passeig de Gràcia", ((TextView) row.findViewById(R.id.fra_fav_to_text)).getText().toString());
		assertEquals("Barcelona", ((TextView) row.findViewById(R.id.fra_fav_city_text)).getText().toString());

		// Pressing the row's button closes the dialog, restores the city and from station on the
		// main screen and starts ResultActivity with the stored ids: city 1, stations 21 and 23.
		row.findViewById(R.id.fra_fav_button).performClick();
		Screens.idle();
		assertFalse(dialog.isShowing());
		assertEquals("Barcelona", ((Spinner) main.findViewById(R.id.spinner)).getSelectedItem());
		assertEquals("Liceu", ((TextView) main.findViewById(R.id.textView3)).getText().toString());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("cityId", -1));
		assertEquals(21, ((LineStationPair) intent.getParcelableExtra("fromPair")).stationId);
		assertEquals(23, ((LineStationPair) intent.getParcelableExtra("toPair")).stationId);
	}

	@Test
	public void storeRules() {
		FavouriteStore store = new FavouriteStore(RuntimeEnvironment.getApplication());
		store.open();
		FavouriteEntry route = new FavouriteEntry(0, 1, 10);
		FavouriteEntry back = new FavouriteEntry(0, 10, 1);
		store.insert(route);
		// The same route is inserted twice on purpose: the table allows duplicates, so getAll
		// later counts 3 rows.
		store.insert(route);
		store.insert(new FavouriteEntry(1, 21, 23));

		assertTrue(store.exists(route));
		// exists matches the direction too: 10 to 1 is not the stored 1 to 10.
		assertFalse(store.exists(back));
		List<FavouriteEntry> all = store.getAll();
		assertEquals(3, all.size());
		// The last insert is expected at index 2, so getAll returns rows in insertion order.
		assertEquals(1, all.get(2).cityId);
		assertEquals(21, all.get(2).fromStationId);
		assertEquals(23, all.get(2).toStationId);

		// A delete removes every copy of that route and nothing else.
		store.delete(route);
		assertFalse(store.exists(route));
		assertEquals(1, store.getAll().size());
		store.close();
	}
}
