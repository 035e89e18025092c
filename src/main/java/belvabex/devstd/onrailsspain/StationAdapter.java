/*
 * Spinner adapter that renders each StationListItem as a row with the station name, up to five
 * coloured line badges and an accessibility icon. getView reuses the passed view when one is
 * given, but resets every badge and the icon on each call, so a recycled row never shows the
 * previous station's lines. The context must be a BaseActivity, because typefaces are applied
 * through it.
 */
package belvabex.devstd.onrailsspain;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class StationAdapter extends BaseAdapter {

	private StationListItem[] items;
    private Context context;

    public StationAdapter(Context context, StationListItem[] items) {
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = convertView;

             //inflate from XML if this view is being used for the first time
         if(view == null) {
        	 view = inflater.inflate(R.layout.select_station_spinner_item, parent, false);
         }
         
        ((TextView)view.findViewById(R.id.item_text_right)).setText(items[position].name);
        ((BaseActivity) context).applyTextViewTypefaceIn(R.id.item_text_right, view);
        
        String[] lineNames = items[position].lineNames;
    	int[][] lineColours = items[position].lineColours;

    	// All five badges are hidden first, and the loop below then shows one badge per named
    	// line.
    	if(lineNames!= null) {
        	TextView tv0 = (TextView)view.findViewById(R.id.item_text_left0);
        	tv0.setVisibility(View.GONE);
            TextView tv1 = (TextView)view.findViewById(R.id.item_text_left1);
            tv1.setVisibility(View.GONE);
            TextView tv2 = (TextView)view.findViewById(R.id.item_text_left2);
            tv2.setVisibility(View.GONE);
            TextView tv3 = (TextView)view.findViewById(R.id.item_text_left3);
            tv3.setVisibility(View.GONE);
            TextView tv4 = (TextView)view.findViewById(R.id.item_text_left4);
            tv4.setVisibility(View.GONE);
        	TextView[] textViewArray = new TextView[] {tv0, tv1, tv2, tv3, tv4};
        	
        	
        	
        	// Stops at the shorter of the name array and the five badges, and at the first null
        	// name, since buildListItems fills slots from the front.
        	for (int i = 0; i<lineNames.length && i<textViewArray.length; i++) {
        		String lineName = lineNames[i];
        		if(lineName==null) {
        			break;
        		}
        		TextView tv = textViewArray[i];
        		tv.setText(lineName);
        		// Each colour is an RGB triple, and a missing colour array or slot falls back to
        		// black. For example, {255, 0, 0} gives a red badge.
        		int[] colour = lineColours==null?null:lineColours[i];
                if (colour != null) {
                	tv.setBackgroundColor(Color.rgb(colour[0], colour[1], colour[2]));
                } else {
                    tv.setBackgroundColor(Color.BLACK);
                }
                tv.setVisibility(View.VISIBLE);
        	}
        }

        ImageView iv = (ImageView)view.findViewById(R.id.item_image_accessibility);
        if(items[position].accessible) {
        	// The icon size is set from the image_medium dimension every time it is shown.
        	iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.image_medium);
        	iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.image_medium);
        	iv.setVisibility(View.VISIBLE);
        } else {
        	iv.setVisibility(View.GONE);
        }
        
        view.requestLayout();
        view.invalidate();
        return view;
    }
}
