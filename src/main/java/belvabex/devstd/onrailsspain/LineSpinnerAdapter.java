/*
 * Feeds the line spinner from a fixed array of LineItem rows drawn from the line_spinner_item
 * layout; BaseAdapter's default drop-down view calls getView, so the closed spinner and its list
 * look alike.
 */
package belvabex.devstd.onrailsspain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Line spinner: short name, name and the line's first and last station.
 */
public class LineSpinnerAdapter extends BaseAdapter {

	private final Context context;
	private final LineItem[] items;

	public LineSpinnerAdapter(Context context, LineItem[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflates only when no recycled row is given; a reused row is simply overwritten.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.line_spinner_item, parent, false);
		}
		LineItem item = items[position];
		((TextView) view.findViewById(R.id.line_item_short_name)).setText(item.shortName);
		((TextView) view.findViewById(R.id.line_item_name)).setText(item.name);
		((TextView) view.findViewById(R.id.line_item_ends)).setText(item.fromName + " - " + item.toName);
		((BaseActivity) context).applyTextViewTypefaceIn(R.id.line_item_name, view);
		return view;
	}
}
