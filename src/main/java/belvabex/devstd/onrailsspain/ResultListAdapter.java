/*
 * Draws a route as a list of two row kinds, chosen by whether an element has a station name.
 * getItemViewType and getViewTypeCount tell the list which layout a recycled row holds, and
 * getView fills the matching layout; station rows hand their line labels to showLine.
 */
package belvabex.devstd.onrailsspain;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Route list: station rows (name, action, direction and line, both lines on an exchange) and
 * description rows (the stops passed or a wait).
 */
public class ResultListAdapter extends BaseAdapter {

	private static final int TYPE_STATION = 0;
	private static final int TYPE_DESCRIPTION = 1;

	private final Context context;
	private final ResultListElement[] elements;

	public ResultListAdapter(Context context, ResultListElement[] elements) {
		this.context = context;
		this.elements = elements;
	}

	@Override
	public int getCount() {
		return elements.length;
	}

	@Override
	public Object getItem(int position) {
		return elements[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two kinds, TYPE_STATION and TYPE_DESCRIPTION; the list keeps a separate pool of recycled
		// rows for each.
		return 2;
	}

	/**
	 * A row with no station name is a description row.
	 */
	@Override
	public int getItemViewType(int position) {
		return elements[position].stationName == null ? TYPE_DESCRIPTION : TYPE_STATION;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultListElement el = elements[position];
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = convertView;
		// Because recycling is split by type, a non-null convertView here is already a description
		// row.
		if (getItemViewType(position) == TYPE_DESCRIPTION) {
			if (view == null) {
				view = inflater.inflate(R.layout.result_list_description, parent, false);
			}
			((TextView) view.findViewById(R.id.result_item_description)).setText(el.description);
			return view;
		}
		if (view == null) {
			view = inflater.inflate(R.layout.result_list_item, parent, false);
		}
		((TextView) view.findViewById(R.id.result_item_station)).setText(el.stationName);
		((TextView) view.findViewById(R.id.result_item_action)).setText(el.action);
		((BaseActivity) context).applyTextViewTypefaceIn(R.id.result_item_station, view);

		TextView direction = (TextView) view.findViewById(R.id.result_item_direction);
		direction.setText(el.direction);
		// Visibility is set on every call, so a recycled row that showed a direction hides it when
		// this element has none.
		direction.setVisibility(el.direction == null ? View.GONE : View.VISIBLE);

		showLine((TextView) view.findViewById(R.id.result_item_line), el.line);
		// The exchange label shows only when isExchange is set; otherwise null hides it even if
		// exchangeLine holds a line.
		showLine((TextView) view.findViewById(R.id.result_item_exchange_line),
				el.isExchange ? el.exchangeLine : null);
		return view;
	}

	private void showLine(TextView label, Line line) {
		if (line == null) {
			label.setVisibility(View.GONE);
			return;
		}
		label.setText(line.shortName);
		// Needs at least three colour components, which FileParser checks; the background is fully
		// opaque.
		label.setBackgroundColor(Color.rgb(line.color[0], line.color[1], line.color[2]));
		label.setVisibility(View.VISIBLE);
	}
}
