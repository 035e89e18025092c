/*
 * Shows one line's stations on a map. Each station gets a circle and a numbered marker, and a
 * segment in the line's colour joins it to the one before it. The line and the stations come from
 * intent extras. If no map is available, mapAvailable is cleared, and onStart then finishes the
 * activity. finish(View) returns mapAvailable to the caller as the "MapResult" extra.
 */
package belvabex.devstd.onrailsspain;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class ResultMapActivity extends BaseActivity {

    private GoogleMap map;
    /**
     * Set to false in initContent when no map is available. onStart and finish(View) read it.
     */
    private boolean mapAvailable = true;
    /**
     * Position of the first station; the camera is centred here at the start and again by
     * moveToFirst.
     */
    private LatLng firstLocation = null;

    public ResultMapActivity() {
        super("ResultMap");
    }

    /**
     * Used to format the station position next to the name in the markers.
     */
    private static String formatStationLabel(String name, int position) {
    	// For example, ("Sol", 2) gives "(2) Sol".
    	return String.format("(%d) %s", position, name); 
    }
    
    @Override
    protected void initContent(Bundle bundle) {
        setContentView(R.layout.activity_result_map);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The "lineArray" key holds a single Line here, not an array.
        Line line = extras.getParcelable("lineArray");
        super.setTitle(line.name + " (" + Line.typeName(line.type, this) + ")");

        Parcelable arr[] = extras.getParcelableArray("stationArray");
        Station[] stations = new Station[arr.length];
        int idx = 0;

        for (Parcelable el : arr) {
            stations[idx++] = (Station) el;
        }

        // getMap can return null, in which case nothing is drawn.
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.resultMap)).getMap();

        if (map == null) {

            mapAvailable = false;

        } else {

            map.clear();

            LatLng currentLoc = null, initLoc = null;

            int station = 1;
            int dataIndex = -1;
            // Every element is a station, so each one after the first is joined to the one before
            // it by a segment. Numbering starts at 1.
            for (Station el : stations) {
                dataIndex += 1;
                if (dataIndex == 0) {
                    currentLoc = new LatLng(el.latitude, el.longitude);
                    initLoc = currentLoc;
                    firstLocation = initLoc;
                    CircleOptions circleOptions = new CircleOptions()
                            .center(currentLoc)
                            .radius(30.0)
                            .fillColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2]))
                            .strokeColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2]));
                    map.addCircle(circleOptions);

                    MarkerOptions options = new MarkerOptions().position(currentLoc);

                    options.title(formatStationLabel(el.name, station++));

                    // Only the first station's info window opens by itself.
                    map.addMarker(options).showInfoWindow();

                } else {

                    AppLog.log(el.toString());

                    currentLoc = new LatLng(el.latitude, el.longitude);

                    CircleOptions circleOptions = new CircleOptions()
                            .center(currentLoc)
                            .radius(30.0)
                            .fillColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2]))
                            .strokeColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2]));
                    map.addCircle(circleOptions);

                    MarkerOptions options = new MarkerOptions().position(currentLoc);
                    options.title(formatStationLabel(el.name, station++));

                    map.addMarker(options);

                    PolylineOptions lineOpt =
                            new PolylineOptions().add(new LatLng(initLoc.latitude, initLoc.longitude),
                                    new LatLng(el.latitude, el.longitude))
                                    .width(20.0F)
                                    .color(Color.argb(187, line.color[0], line.color[1], line.color[2]))
                                    .geodesic(true);

                    map.addPolyline(lineOpt);

                    initLoc = currentLoc;

                }
            }

            // Zoom 14, the same as moveToFirst uses.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(firstLocation, 14.0F));

        }

    }


    @Override
    protected void handleMenuItem(int id) {
        //No menu items
    }

    /**
     * Returns whether the map could be shown as the "MapResult" extra, with RESULT_OK, before
     * closing.
     */
    public void finish(View view) {
        Intent data = new Intent();
        data.putExtra("MapResult", mapAvailable);
        this.setResult(RESULT_OK, data);
        super.finish();
    }

    public void moveToFirst(View view) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(firstLocation, 14.0F));
    }

    /**
     * Closes the activity when initContent found no map. This path calls the plain finish, so the
     * "MapResult" extra is not set.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!mapAvailable) {
            AppLog.logError("Finishing because no maps found...");
            finish();
        }

    }
}
