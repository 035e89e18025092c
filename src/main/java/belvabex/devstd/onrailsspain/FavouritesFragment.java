/*
 * Shows the stored favourite routes as a titled list dialog: newInstance packs the rows into the
 * fragment's arguments, and onCreateDialog unpacks them into a FavouriteAdapter each time the
 * dialog is built.
 */
package belvabex.devstd.onrailsspain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Lists the favourite routes; each row's button is handled by MainActivity.onFavouriteSelected.
 */
public class FavouritesFragment extends DialogFragment {

	public static FavouritesFragment newInstance(FavouriteListElement[] elements) {
		FavouritesFragment fragment = new FavouritesFragment();
		Bundle args = new Bundle();
		args.putParcelableArray("favourites", elements);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Parcelable[] array = getArguments().getParcelableArray("favourites");
		FavouriteListElement[] elements = new FavouriteListElement[array.length];
		// Casts element by element, since the array from the bundle is typed Parcelable[] and may
		// not be a FavouriteListElement[].
		for (int i = 0; i < array.length; i++) {
			elements[i] = (FavouriteListElement) array[i];
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_favourites_title)
				.setAdapter(new FavouriteAdapter(getActivity(), elements), null)
				.create();
	}
}
