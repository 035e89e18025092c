/*
 * Screen for picking one station, as route start or end, from a spinner sorted by name, with the
 * choice shown on a map and readable aloud. Stations and lines arrive as Parcelable arrays in the
 * launching intent. initContent builds id lookups, then buildListItems builds the spinner rows
 * together with the maps that tie spinner positions to stations. Picking a row, directly or
 * through the nearest-station menu search, stores the station id in selectedPair, and finish()
 * returns that pair with RESULT_OK. Text-to-speech is created at start, stopped before pause and
 * shut down on destroy.
 */
package belvabex.devstd.onrailsspain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
	
	TextToSpeech tts;
	
	/**
	 * Sorted by name in initContent; spinner positions index into this order.
	 */
	private List stations;
	private Map stationsById;
	private Map linesById;
	private LineStationPair selectedPair;
	private GoogleMap map;
	private String cityName;
	/**
	 * Maps station id to spinner position; stationByPosition is its inverse, and buildListItems
	 * rebuilds both.
	 */
	private Map positionById;
	private Map stationByPosition;
	
	public SelectStationActivity() {
		super("SelectStation");
	}
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_station);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		selectedPair = new LineStationPair();
		Bundle b = getIntent().getExtras();
		String header = b.getString("header");
		// Only "from" and "to" set a title; any other header just logs an error and keeps the
		// default title.
		if("from".equals(header)) {
			setTitle(R.string.activity_main_label_from);
		} else if("to".equals(header)) {
			setTitle(R.string.activity_main_label_to);
		} else {
			AppLog.logError("SelectStation - unknown extra");
		}
		
		cityName = b.getString("city");

		stations = new ArrayList(); 
		stationsById = new HashMap();
		Parcelable[] stationArray = b.getParcelableArray("stationArray");
		for(Parcelable o : stationArray) {
			Station station = (Station) o;
			stations.add(station);
			stationsById.put(station.id, station);
		}
		
		// Station.compareTo orders by name, and sorting must come before buildListItems so that
		// positions follow the sorted order.
		Collections.sort(stations);
		
		linesById = new HashMap();
		Parcelable[] lineArray = b.getParcelableArray("lineArray");
		for(Parcelable o : lineArray) {
			Line line = (Line) o;
			linesById.put(line.id, line);
		}
		
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		StationListItem[] items = buildListItems();
		StationAdapter adapter = new StationAdapter(this, items);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		
		MapFragment f = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		
		map = f.getMap();
		
		// getMap can give null; the map frame is then hidden, and later selections skip all map
		// drawing.
		if(map == null) {
			hideMap();
		}
		
		// TtsInitListener later either sets the language or disables a button, depending on
		// whether the engine started.
		tts = new TextToSpeech(getApplicationContext(), new TtsInitListener(this));
	}

	private StationListItem[] buildListItems() {
		positionById = new HashMap();
		stationByPosition = new HashMap();
		
		StationListItem sli[] = new StationListItem[stations.size()];
		int i = 0;
		for(Object o : stations) {
			Station station = (Station) o;
			sli[i] = new StationListItem(station.name);
			sli[i].accessible = station.accessible;
			int[] lineIds = station.lineIds;
			
			// StationListItem has only five line slots, so a station on more lines shows just its
			// first five.
			for(int j = 0; j<lineIds.length && j<sli[i].lineNames.length ; j++){
				Line line = (Line) linesById.get(station.lineIds[j]);
				sli[i].lineNames[j] = line.name;
				sli[i].lineColours[j] = line.color;
			}
			// Both maps use the same counter, so position i always maps to the station at index i
			// of the sorted list.
			positionById.put(station.id, i);
			stationByPosition.put(i, station);
			i++;
		}
		return sli;
	}
	

	private void hideMap() {
		FrameLayout mf = (FrameLayout) findViewById(R.id.map);
		mf.setVisibility(View.GONE);
		Button b = (Button) findViewById(R.id.button2);
		ImageButton bb = (ImageButton) findViewById(R.id.button);
		// With the map gone, the image button becomes a square as tall as button2 and gets a
		// rounded background.
		bb.setLayoutParams(new FrameLayout.LayoutParams(b.getHeight(), b.getHeight(), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		bb.setBackgroundResource(R.drawable.act_main_rounded_button);
		FrameLayout fl = (FrameLayout) findViewById(R.id.mapFrame);
		fl.requestLayout();
		fl.invalidate();
	}
	
	@Override
	public void handleMenuItem(int itemId) {
		switch (itemId) {
		case R.id.action_search:
			int stationId = findNearestStation();
			// -1 means no location fix or no station within range, and the current selection is
			// then left as it is.
			if(stationId!=-1) {
				selectedPair.stationId = stationId;
				Spinner spinner = (Spinner) findViewById(R.id.spinner);
				Integer pos = (Integer) positionById.get(selectedPair.stationId);
				// Selecting the position already shown fires no event, so it is handled here.
				if(pos == spinner.getSelectedItemPosition()) {
					onItemSelected(spinner, spinner.getSelectedView(), pos, spinner.getSelectedItemId());
				} else {
					spinner.setSelection(pos);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void finish() {
		// Because finish is overridden, every call to it, including the view handler below,
		// returns the current pair as the result.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("pair", selectedPair);
		setResult(RESULT_OK, returnIntent);
		super.finish();
	}
	public void finish(View view) {
		finish();
	}

	public int findNearestStation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Uses only the network provider's last known fix. When none is cached, a toast is shown
		// and -1 is returned.
		Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		int ret = -1;
		if (loc==null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_location_error), Toast.LENGTH_LONG).show();
			return ret;
		}
		else {
			AppLog.log("SelectStation - Lat:"+loc.getLatitude()+" Lon:"+loc.getLongitude());	
		}
		
		// Only results[0], the distance in metres, is read after each distanceBetween call.
		float[] results = new float[2];
		float[] distances = new float[stations.size()];
		int i = 0;
		int minInd = 0;
		for (Object o : stations) {
			Station st = (Station) o;
			Location.distanceBetween(loc.getLatitude(), loc.getLongitude(), st.latitude, st.longitude, results);
			AppLog.log("SelectStation - Station:"+st.name+" Distance:"+results[0]);
			// Each station keeps its distance and the time it was measured, so onItemSelected can
			// later show a recent distance.
			long time = Calendar.getInstance().getTimeInMillis();
			st.distanceTime = time;
			st.distance = results[0];
			distances[i] = results[0];
			// The first station seeds the minimum. A later one replaces it only when strictly
			// nearer, so on a tie the earlier station in name order wins.
			if(i==0) {
				ret = st.id;
				i++;
				continue;
			}
			if(distances[minInd] > distances[i]) {
				ret = st.id;
				minInd = i;
			}
			i++;
		}
		
		float dist = distances[minInd]; 
		AppLog.log("SelectStation - Id:"+ret+" Distance:"+dist);	

		// A nearest station more than 5000 metres away is rejected. For example, 2350 m becomes
		// 2.35 and shows through the km string as 2, while 850 m uses the metres string and shows
		// 850.
		if(dist > 5000) {
			Toast.makeText(getApplicationContext(), R.string.toast_location_station_too_away, Toast.LENGTH_LONG).show();
			ret = -1;
		} else {
			String txt;
			if(dist >= 1000) {
				dist=dist/1000;
				txt = getResources().getString(R.string.toast_location_station_distance_km);
			} else {
				txt = getResources().getString(R.string.toast_location_station_distance_m);
			}
			Toast.makeText(getApplicationContext(), String.format(txt, (int)dist), Toast.LENGTH_LONG).show();
		}
		return ret;
	}
	
	@Override
	protected void onBeforePause() {
		if(tts != null) {
			tts.stop();
		}
	}
	
	public void listen(View view) {

		// Speaks the name of the station last stored in selectedPair, flushing any speech already
		// queued.
		int stationId = selectedPair.stationId;
		Station st = (Station) stationsById.get(stationId);
		String text = st.name;
		
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_station, menu);
		return true;
	}


	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		try{
			switch (parent.getId()) {
			case R.id.spinner:
				// The position maps to its station through stationByPosition, which was filled in
				// the same sorted order as the adapter rows.
				Station st = (Station) stationByPosition.get(position);
				AppLog.log("Selection: "+position+" StationID:"+st.id);
				selectedPair.stationId = st.id;
				selectedPair.changed = false;
				
				LatLng ll = new LatLng(st.latitude, st.longitude);
				String s = null;
				long time = Calendar.getInstance().getTimeInMillis();
				// A distance measured within the last 300000 ms (five minutes) goes into the
				// marker snippet, formatted as in findNearestStation. A station never measured has
				// distanceTime 0, so it gets no snippet.
				if((time - st.distanceTime)<300000) {
					float dist = st.distance; 
					String txt;
					if(dist >= 1000) {
						dist=dist/1000;
						txt = getResources().getString(R.string.toast_location_station_distance_km);
					} else {
						txt = getResources().getString(R.string.toast_location_station_distance_m);
					}
					s = String.format(txt, (int)dist);
				}
				// Without a map, only the selection is kept; the frame is hidden again and drawing
				// is skipped.
				if(map == null) {
					hideMap();
					break;
				}
				// Clearing first leaves one 30-metre circle and one marker for the current
				// station, and the camera then centres on it at zoom 16.
				map.clear();
				map.addCircle(new CircleOptions().center(ll).radius(30.0).fillColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2])).strokeColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2])));
					
				MarkerOptions m = new MarkerOptions().position(ll).title(st.name);
					if(s != null) {
						m = m.snippet(s);
					}
				map.addMarker(m).showInfoWindow();
				
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));
				break;
				
			default:
				AppLog.logError("SelectStation - unhandled item id");
			}
		} catch (Exception e) {
			// Any failure while handling the selection is logged and reported through the base
			// class's error dialog instead of propagating.
			AppLog.logThrowable("SelectStation", e);			
			super.showErrorDialog();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
	
	@Override
	protected void onDestroy() {
		// shutdown releases the speech engine, while onBeforePause only stops playback.
		if(tts != null) {
			tts.shutdown();
		}
		super.onDestroy();
	}
	
}
