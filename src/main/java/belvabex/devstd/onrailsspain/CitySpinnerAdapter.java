package belvabex.devstd.onrailsspain;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * City spinner: one name a row, the position matching MainActivity's city indexes.
 */
public class CitySpinnerAdapter extends ArrayAdapter<String> {
	public CitySpinnerAdapter(Context context, String[] names) {
		super(context, android.R.layout.simple_spinner_item, names);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
