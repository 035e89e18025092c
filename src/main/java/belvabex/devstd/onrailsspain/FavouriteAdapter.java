/*
 * List adapter that shows each favourite route as a row with from, to and city text and a button.
 * A row is inflated from fav_list_item only when no recycled view is passed in, and its text is
 * then refilled on every call, so a reused row never keeps an earlier position's text. Each row's
 * button gets a FavouriteClickListener that carries the row position back to the MainActivity
 * context. The context must be a BaseActivity for the typeface calls and a MainActivity for the
 * clicks, or the casts fail.
 */
package belvabex.devstd.onrailsspain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

public class FavouriteAdapter extends BaseAdapter {

	final Context context;
	private final FavouriteListElement[] favourites;

	public FavouriteAdapter(Context context, FavouriteListElement[] items) {
		this.context = context;
		this.favourites = items;
	}

	@Override
	public int getCount() {
		return favourites.length;
	}

	@Override
	public Object getItem(int position) {
		return favourites[position];
	}

	@Override
	public long getItemId(int position) {
		// The array index doubles as the id, so an id names a position rather than a favourite.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = convertView;

		// inflate from XML if this view is being used for the first
		// time
		if (view == null) {
			view = inflater.inflate(R.layout.fav_list_item, parent, false);
		}

		((TextView) view.findViewById(R.id.fra_fav_from_text))
				.setText(favourites[position].fromName);
		((TextView) view.findViewById(R.id.fra_fav_to_text))
				.setText(favourites[position].toName);
		((TextView) view.findViewById(R.id.fra_fav_city_text))
				.setText(favourites[position].cityName);

		((Button) view.findViewById(R.id.fra_fav_button))
				.setOnClickListener(new FavouriteClickListener(this, position));

		((BaseActivity) context).applyTextViewTypefaceIn(
				R.id.fra_fav_from_text, view);
		((BaseActivity) context).applyTextViewTypefaceIn(R.id.fra_fav_to_text,
				view);
		((BaseActivity) context).applyTextViewTypefaceIn(
				R.id.fra_fav_city_text, view);
		((BaseActivity) context).applyButtonTypefaceIn(R.id.fra_fav_button,
				view);
		view.requestLayout();
		view.invalidate();
		return view;
	}
}
