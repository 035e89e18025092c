/*
 * Button listener that remembers one favourites-list position and, on click, passes it to
 * MainActivity.onFavouriteSelected through the adapter's context.
 */
package belvabex.devstd.onrailsspain;

import android.view.View;

class FavouriteClickListener implements View.OnClickListener {
	final FavouriteAdapter adapter;
	final int position; 
	FavouriteClickListener(FavouriteAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}
	public void onClick(View v) {
		((MainActivity) adapter.context).onFavouriteSelected(position);
	}
}
