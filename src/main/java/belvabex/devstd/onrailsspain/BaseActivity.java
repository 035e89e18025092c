package belvabex.devstd.onrailsspain;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * Common frame of every screen: builds the content through initContent, routes menu items to
 * handleMenuItem, keeps the favourites store open while the screen is in use, applies the app's
 * typeface and switches tabs.
 */
public abstract class BaseActivity extends Activity {

	private static final Typeface TYPEFACE = Typeface.create("sans-serif-light", Typeface.NORMAL);

	private final String name;

	/** The favourites store, open from onCreate and again on each return to the screen. */
	protected FavouriteStore favouriteStore;

	public BaseActivity(String name) {
		this.name = name;
	}

	protected abstract void initContent(Bundle savedInstanceState) throws FileParseException;

	protected abstract void handleMenuItem(int itemId);

	/**
	 * Runs first in onPause.
	 */
	protected void onBeforePause() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		favouriteStore = new FavouriteStore(this);
		favouriteStore.open();
		try {
			initContent(savedInstanceState);
		} catch (FileParseException e) {
			AppLog.logThrowable(name, e);
			showErrorDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		favouriteStore.open();
	}

	@Override
	protected void onPause() {
		onBeforePause();
		favouriteStore.close();
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's Up item closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		handleMenuItem(item.getItemId());
		return true;
	}

	/**
	 * Shows ErrorDialog, whose button closes this screen.
	 */
	public void showErrorDialog() {
		new ErrorDialog().show(getFragmentManager(), "errorDialog");
	}

	public void applyTypeface(TextView view) {
		view.setTypeface(TYPEFACE);
	}

	public void applyButtonTypeface(int id) {
		applyTypeface((TextView) findViewById(id));
	}

	public void applyTextViewTypeface(int id) {
		applyTypeface((TextView) findViewById(id));
	}

	public void applyButtonTypefaceIn(int id, View parent) {
		applyTypeface((TextView) parent.findViewById(id));
	}

	public void applyTextViewTypefaceIn(int id, View parent) {
		applyTypeface((TextView) parent.findViewById(id));
	}

	/**
	 * Shows the chosen tab's box and marks its button; hides the other boxes and unmarks their
	 * buttons.
	 */
	public void selectTab(int tabStructId, int tabId, int boxId, int[] otherTabIds, int[] otherBoxIds) {
		for (int id : otherTabIds) {
			findViewById(id).setSelected(false);
		}
		for (int id : otherBoxIds) {
			findViewById(id).setVisibility(View.GONE);
		}
		findViewById(tabId).setSelected(true);
		findViewById(boxId).setVisibility(View.VISIBLE);
		View tabStruct = findViewById(tabStructId);
		tabStruct.requestLayout();
		tabStruct.invalidate();
	}
}
