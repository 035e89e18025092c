/*
 * Loads cities, stations and lines from raw resources and lets the user pick a city, from and to
 * stations, and a line to inspect. Choosing a city sets cityId, rebuilds the two-way edge list of
 * that city's lines and refills the line spinner. From and to stations come back from a picker
 * activity as LineStationPair results, and the favourites menu can fill the city and both stations
 * in one step. getRoute packs the current city's edges, stations, lines and both pairs into an
 * intent for ResultActivity. cityId, fromPair, toPair and edges are shared by all these paths and
 * must describe the same city.
 */
package belvabex.devstd.onrailsspain;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Place objects in the order the parser returns them; index 0 is the fallback city at startup
     * and when the user is too far away, so the list must not be empty.
     */
    private List cities;
    /**
     * Both are keyed by city id; each value is itself a map from station id to Station or from
     * line id to Line, as the casts below show.
     */
    private Map stations, lines;
    private Map cityNames;
    /**
     * City whose stations, lines and edges the pickers, route request and line view all use; set
     * only from the city spinner and from a chosen favourite.
     */
    private int cityId;
    private Map cityIndexes; /* <CityId, Index> */
    private Map indexCityIds; /* <Index, CityId> */
    /**
     * Stays null until a station is picked or a favourite is chosen, and goes back to null when
     * the city changes; getRoute refuses to run while either is null.
     */
    private LineStationPair fromPair;
    private LineStationPair toPair;
    /**
     * Directed Edge objects for the current city only, rebuilt by buildEdges whenever the city is
     * selected.
     */
    private List edges;
    /**
     * Line spinner position to line id, rebuilt with each new line adapter so a position always
     * maps to the adapter currently shown.
     */
    private Map linePositionIds;
    private int selectedLineId;
    /**
     * Read fresh each time the favourites menu item is chosen; favouriteElements is built from it
     * in the same order, so one dialog position indexes both.
     */
    private List favourites;
    private FavouriteListElement[] favouriteElements;
    private FavouritesFragment favouriteDialog;

    /**
     * Returns the id of the city closest to the point, or the first city's id with a toast when
     * even the closest is over 50 km away. Example: distances of 80000, 12000 and 30000 m give the
     * second city; if the smallest were 60000 m the first city would be returned instead.
     */
    int findNearestCity(double lat, double ln){
        // Location.distanceBetween writes the distance in metres into slot 0 and the initial
        // bearing into slot 1; only slot 0 is used.
        float distances[] = new float[2];
        float cityDistances[] = new float[cities.size()];

        int nearestPos = 0;
        int nearestCityId = ((Place) cities.get(0)).id;

        int ndx = 0;
        for (Iterator it = cities.iterator(); it.hasNext();) {
            Place place = (Place) it.next();

            Location.distanceBetween(lat, ln, place.latitude, place.longitude, distances);
            AppLog.log("Main - City:" + place.name + " Distance:" + distances[0]);

            cityDistances[ndx] = distances[0];

            // The first city is already the starting candidate, so it is recorded and not compared
            // with itself.
            if (ndx == 0) {ndx++; continue;}

            // The first city only seeds the comparison; nearestCityId changes only when a later
            // city is strictly closer, so the first city's id is returned when no later city
            // beats the first.
            if (cityDistances[nearestPos] > cityDistances[ndx]) {
                nearestPos = ndx;
                nearestCityId = place.id;
            }
            ndx++;
        }

        // Check distance
        if (cityDistances[nearestPos] > 50000) {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_location_city_too_away), Toast.LENGTH_SHORT);
            toast.show();
            return ((Place) cities.get(0)).id;
        }

        return nearestCityId;
    }

    public MainActivity() {
        super("Main");
    }

    // Options menu
    @Override
    public void handleMenuItem(int itemId) {
        // Handle item selection
        switch (itemId) {
            // Favourites are reloaded on every open so the dialog's positions match the list
            // onFavouriteSelected will index.
            case R.id.action_favourites:
                // Look for favourites
                favourites = favouriteStore.getAll();

                // With no favourites only a toast is shown and no dialog is built.
                if (favourites.size() == 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_no_favs_found), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    buildFavouriteElements();
                    showFavouritesDialog();
                }
                break;

            case R.id.action_preferences:
                Intent intent = new Intent(MainActivity.this,SettingsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * pos is a position in the favourites dialog, valid for both favourites and favouriteElements
     * because both were built from the same list just before the dialog opened.
     */
    public void onFavouriteSelected(int pos) {
        AppLog.log("Selected favourite. ItemPos:" + pos);

        // Get FavouriteEntry
        FavouriteEntry fe = (FavouriteEntry)favourites.get(pos);

        // Close dialog
        favouriteDialog.dismiss();

        AppLog.log("Selected favourite. CityId:" + fe.cityId + " From:" + fe.fromStationId + " To:" + fe.toStationId);

        // Populate city selection
        cityId = fe.cityId;
        // cityId is assigned before the spinner moves, so the spinner callback finds no city
        // change and leaves the stations set below in place.
        int spinnerPos = (Integer) cityIndexes.get(fe.cityId);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setSelection(spinnerPos);

        // Rebuild edge list
        buildEdges();

        // Populate the from station
        this.fromPair = new LineStationPair();
        // Only the station id is known from a favourite; the rest of the pair keeps its default
        // values.
        this.fromPair.stationId = fe.fromStationId;
        TextView fstn = (TextView) findViewById(R.id.textView3);
        // The display name was already resolved when the dialog's elements were built.
        fstn.setText(favouriteElements[pos].fromName);

        // Populate the to station
        this.toPair = new LineStationPair();
        this.toPair.stationId = fe.toStationId;
        TextView tstn = (TextView) findViewById(R.id.textView5);
        tstn.setText(favouriteElements[pos].toName);

        // Submit route request
        getRoute(null);
    }


    /**
     * hours holds start hour, start minute, end hour, end minute. For {6, 30, 23, 15} this gives
     * "06:30am - 11:15pm" in 12-hour mode and "06:30 - 23:15" in 24-hour mode.
     */
    private String formatHours(int hours[]){
        String startSuffix = "";
        String endSuffix = "";
        int startHour, startMinute, endHour, endMinute;

        // Follows the device's 12/24-hour setting; 24-hour mode prints the stored values
        // unchanged.
        if (DateFormat.is24HourFormat(this)) {
            startHour = hours[0];
            startMinute = hours[1];
            startSuffix = "";
            endHour = hours[2];
            endMinute = hours[3];
            endSuffix = "";
        } else {
            startHour = hours[0];
            startSuffix = "am";
            // Hours from 12 are shifted and marked pm; hour 0 of either half is printed as 12.
            if (hours[0] >= 12){
                startHour = hours[0] - 12;
                startSuffix = "pm";
            }
            // Both midnight (0) and noon (12 becomes 0) print as 12, with am or pm telling them
            // apart.
            if (startHour == 0) {startHour = 12;}
            startMinute = hours[1];
            endHour = hours[2];
            endSuffix = "am";
            if (hours[2] >= 12){
                endHour = hours[2] - 12;
                endSuffix = "pm";
            }
            if (endHour == 0) {endHour = 12;}
            endMinute = hours[3];
        }
        // %02d pads to two digits, so {9, 5, 21, 0} in 12-hour mode gives "09:05am - 09:00pm".
        return String.format("%02d:%02d%s - %02d:%02d%s", startHour, startMinute, startSuffix, endHour, endMinute, endSuffix);
    }

    /**
     * Sends every line and station of the current city to the picker; pickForResult is 1 for the
     * from station and 2 for the to station, and onActivityResult uses it to know which pair to
     * fill.
     */
    private void openStationPicker(View view, int pickForResult, String header) {
        Intent intent = new Intent(MainActivity.this, SelectStationActivity.class);
        Iterator it;

        int i = 0;
        // Sized to the number of values, so the loop below fills every slot exactly once.
        Parcelable[] lineList = new Parcelable[((Map) lines.get(cityId)).values().size()];
        it = ((Map) lines.get(cityId)).values().iterator();
        i = 0;
        while (it.hasNext()) {
            lineList[i] = (Line) it.next();
            ++i;
        }
        intent.putExtra("lineArray", lineList);

        i = 0;
        Parcelable[] stationList = new Parcelable[((Map) stations.get(cityId)).values().size()];
        it = ((Map) stations.get(cityId)).values().iterator();
        while (it.hasNext()) {
            stationList[i] = (Station) it.next();
            ++i;
        }
        intent.putExtra("stationArray", stationList);

        intent.putExtra("city", (String) cityNames.get(cityId));

        intent.putExtra("header", header);

        startActivityForResult(intent, pickForResult);
    }

    /**
     * Returns the city names in list order for the spinner, and fills cityIndexes and indexCityIds
     * as inverse maps between city id and spinner position. Example: cities A (id 7) and B (id 3)
     * give names ["A","B"], cityIndexes {7:0, 3:1} and indexCityIds {0:7, 1:3}. Must run after
     * loadData.
     */
    private String[] buildCityNames(){
        cityNames = new HashMap(); // cityId/cityName
        cityIndexes = new HashMap(); // cityId/pos
        indexCityIds = new HashMap(); // pos/cityId

        String list[] = new String[cities.size()];

        int i = 0;
        for (Iterator it = cities.iterator(); it.hasNext();) {
            Place place = (Place) it.next();

            list[i] = place.name;

            cityNames.put(place.id, place.name);

            cityIndexes.put(place.id, i);
            indexCityIds.put(i, place.id);
            ++i;
        }

        return list;
    }

    /**
     * Builds one spinner item per line of the current city, in the map's iteration order, and
     * records in linePositionIds which line id sits at each position.
     */
    private LineItem[] buildLineSummaries(){
        linePositionIds = new HashMap();

        int i = 0;
        LineItem list[] = new LineItem[((Map) lines.get(cityId)).size()];

        for (Iterator it = ((Map) lines.get(cityId)).values().iterator(); it.hasNext();) {
            Line line = (Line) it.next();

            LineItem item = new LineItem();
            item.shortName = line.shortName;
            // The terminus names come from the first and last station ids; a line with one station
            // shows that station at both ends.
            int sdx = line.stationIds[0];
            int edx = line.stationIds[line.stationIds.length - 1];
            item.fromName = ((Station) ((Map) stations.get(cityId)).get(sdx)).name;
            item.toName = ((Station) ((Map) stations.get(cityId)).get(edx)).name;
            item.name = line.name;

            linePositionIds.put(i, line.id);

            list[i] = item;

            ++i;
        }

        return list;
    }

    /**
     * For each pair of neighbouring stations on a line, adds one edge in each direction with the
     * line's weight and id, numbering edges from 0 across all lines. Example: stations [10, 11,
     * 12] give edges 0: 10→11, 1: 11→10, 2: 11→12, 3: 12→11; a line with fewer than two stations
     * adds none.
     */
    private void buildEdges(){
        edges = new ArrayList();

        int edgeNdx = 0;

        for (Iterator it = ((Map) lines.get(cityId)).values().iterator(); it.hasNext();) {
            Line line = (Line) it.next();

            for (int x = 0; x < line.stationIds.length - 1; x++) {
                Edge edge1 = new Edge(edgeNdx++, line.stationIds[x], line.stationIds[x + 1], line.weight, line.id);
                edges.add(edge1);

                Edge edge2 = new Edge(edgeNdx++, line.stationIds[x + 1], line.stationIds[x], line.weight, line.id);
                edges.add(edge2);
            }
        }
    }

    /**
     * Resolves names through each favourite's own city, not the currently selected one, so
     * favourites from any city can be listed; needs cityNames from buildCityNames.
     */
    private void buildFavouriteElements(){
        favouriteElements = new FavouriteListElement[favourites.size()];

        int i = 0;
        for (Iterator it = favourites.iterator(); it.hasNext();) {
            FavouriteEntry fe = (FavouriteEntry) it.next();

            AppLog.log("Favourite - City:" + fe.cityId + " From:" + fe.fromStationId + " To:" + fe.toStationId);

            String favCity = (String) cityNames.get(fe.cityId);
            String favFrom = ((Station) ((Map) stations.get(fe.cityId)).get(fe.fromStationId)).name;
            String favTo = ((Station) ((Map) stations.get(fe.cityId)).get(fe.toStationId)).name;

            favouriteElements[i] = new FavouriteListElement(favCity, favFrom, favTo);

            ++i;
        }
    }

    private void showFavouritesDialog() {
        // Dialog
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Any dialog still registered under the same tag is removed in the same transaction so
        // only one copy is shown.
        Fragment prev = getFragmentManager().findFragmentByTag("favdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets the back button undo it.
        ft.addToBackStack(null);

        // Create and show the dialog.
        favouriteDialog = FavouritesFragment.newInstance(favouriteElements);
        favouriteDialog.show(ft, "favdialog");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) throws FileParseException {
        // Order matters: data must be loaded before the city names are built, and cityIndexes must
        // exist before the initial selection is applied.
        setContentView(R.layout.activity_main);

        // Set fonts
        super.applyButtonTypeface(R.id.tab1);
        super.applyButtonTypeface(R.id.tab2);
        super.applyButtonTypeface(R.id.button2);
        super.applyButtonTypeface(R.id.button4);

        super.applyTextViewTypeface(R.id.textView3);
        super.applyTextViewTypeface(R.id.textView5);

        // Load data
        loadData();

        final Spinner spinner = (Spinner) findViewById(R.id.spinner);

        /* Load city spinner */
        String cityNames[] = buildCityNames();
        spinner.setAdapter(new CitySpinnerAdapter(this, cityNames));
        spinner.setOnItemSelectedListener(this);

        // Initial city
        int initialCity = ((Place) cities.get(0)).id;

        // Check preferences so we can check location or not
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference defaults to true, so location is checked unless the user turned it off.
        boolean isPrefChkLoc = sharedPref.getBoolean("pref_key_check_loc_at_startup", true);

        if (isPrefChkLoc) {
            // Perform a geolocated search
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the cached network location is read; no new fix is requested, so it can be
            // null, and the first city is kept with an error toast.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (location != null) {
                initialCity = findNearestCity(location.getLatitude(), location.getLongitude());
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_location_error), Toast.LENGTH_LONG);
                toast.show();
            }
        } else {
            AppLog.log("Startup location is disabled by config");
        }

        // Select initial city
        spinner.setSelection(((Integer) cityIndexes.get(initialCity)).intValue());
    }

    /**
     * Checks that both stations are set and differ, then sends the current city's id, edges,
     * stations and lines together with both pairs to ResultActivity. Any exception is logged and
     * shown through the error dialog instead of ending the activity.
     */
    public void getRoute(View view) {
        try {
            if (this.fromPair == null || this.toPair == null) {
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_can_not_left_unset), Toast.LENGTH_LONG);
                toast.show();
            } else if (this.fromPair.stationId == this.toPair.stationId) {
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_can_not_be_same), Toast.LENGTH_LONG);
                toast.show();
            } else {
                Iterator it;
                Intent intent = new Intent(this, ResultActivity.class);

                intent.putExtra("cityId", this.cityId);

                int i = 0;
                Parcelable[] edgeList = new Parcelable[edges.size()];
                it = edges.iterator();
                while (it.hasNext()) {
                    Edge edge = (Edge) it.next();
                    edgeList[i] = edge;
                    ++i;
                }
                intent.putExtra("edgeArray", edgeList);

                i = 0;
                Parcelable[] stationList = new Parcelable[((Map) stations.get(this.cityId)).values().size()];
                it = ((Map) stations.get(this.cityId)).values().iterator();
                while (it.hasNext()) {
                    stationList[i] = (Station) it.next();
                    ++i;
                }
                intent.putExtra("stationArray", stationList);

                i = 0;
                Parcelable[] lineList = new Parcelable[((Map) lines.get(this.cityId)).values().size()];
                it = ((Map) lines.get(this.cityId)).values().iterator();
                while (it.hasNext()) {
                    lineList[i] = (Line) it.next();
                    ++i;
                }
                intent.putExtra("lineArray", lineList);

                intent.putExtra("fromPair", this.fromPair);
                intent.putExtra("toPair", this.toPair);

                startActivity(intent);
            }

        } catch (Exception e) {
            AppLog.logThrowable("Main",e);
            super.showErrorDialog();
        }
    }

    /**
     * Any FileParseException goes to the caller, so initContent stops before the spinners are set
     * up.
     */
    void loadData() throws FileParseException {
        this.cities = FileParser.parseCities(this, R.raw.city_es);
        this.stations = FileParser.parseStations(this, R.raw.station_es);
        this.lines = FileParser.parseLines(this, R.raw.line_es);
    }

    /**
     * Station picker and map activity results
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.log("Activity result. Req:" + requestCode + " Rssult:" + resultCode);

        // Cancelled map
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 3) {
            Button btn = (Button) findViewById(R.id.button4);
            btn.setEnabled(false);
            btn.setVisibility(View.GONE);

            FrameLayout frl = (FrameLayout) findViewById(R.id.tabbox2);
            frl.requestLayout();
            frl.invalidate();

        } else if (resultCode == Activity.RESULT_OK) {

            try {
                // Handle the result by request
                switch (requestCode) {
                    case 1:
                        // The picker returns the chosen pair; its station name is found by a
                        // linear search of the current city's stations.
                        this.fromPair = (LineStationPair) data.getParcelableExtra("pair");

                        Station fStation = null;
                        Iterator it = (((Map) stations.get(this.cityId)).values()).iterator();
                        while (it.hasNext()) {
                            Station station = (Station) it.next();
                            if (station.id == this.fromPair.stationId) {
                                fStation = station;
                                break;
                            }
                        }
                        String fName = fStation.name;

                        // Substitute the text
                        TextView top = (TextView) findViewById(R.id.textView3);
                        top.setText(fName);
                        break;

                    case 2:
                        this.toPair = (LineStationPair) data.getParcelableExtra("pair");

                        Station tStation = null;
                        it = (((Map) stations.get(this.cityId)).values()).iterator();
                        while (it.hasNext()) {
                            Station station = (Station) it.next();
                            if (station.id == this.toPair.stationId) {
                                tStation = station;
                                break;
                            }
                        }
                        String tName = tStation.name;

                        // Substitute the text
                        TextView tot = (TextView) findViewById(R.id.textView5);
                        tot.setText(tName);
                        break;

                    case 3:
                        // Defaults to true when the extra is missing, so the button is hidden only
                        // on an explicit false.
                        boolean exitFromBack = data.getBooleanExtra("MapResult", true);

                        AppLog.log("Map result:" + exitFromBack);

                        if (!exitFromBack) {
                            Button btn1 = (Button) findViewById(R.id.button4);
                            btn1.setEnabled(false);
                            btn1.setVisibility(View.GONE);

                            FrameLayout frl1 = (FrameLayout) findViewById(R.id.tabbox2);
                            frl1.requestLayout();
                            frl1.invalidate();
                        }
                        break;

                    default:
                        AppLog.logError("Main - unhandled result code");
                }
            } catch (Exception e) {
                AppLog.logThrowable("Main",e);
                super.showErrorDialog();
            }
        }
    }

    /**
     * Inflate main menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Both the city spinner and the line spinner use this listener, told apart by the parent's
     * view id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppLog.logError("ID:" + id + " City:" + R.id.spinner + " Line:" + R.id.spinner2 + " Parent:" + parent.getId());

        try {
            switch (parent.getId()) {
                case R.id.spinner:
                    // Reset edges. A chosen favourite has already set its city and stations, and
                    // this selection, posted after it, must not clear them.
                    boolean cityChanged = this.cityId != (Integer) indexCityIds.get(position);
                    this.cityId = (Integer) indexCityIds.get(position);

                    /* Build edges and reset */
                    buildEdges();
                    if (cityChanged) {
                        // Reset text fields
                        TextView fText = (TextView) findViewById(R.id.textView3);
                        fText.setText(R.string.activity_main_label_from);
                        TextView sText = (TextView) findViewById(R.id.textView5);
                        sText.setText(R.string.activity_main_label_to);
                        // Reset stations
                        this.fromPair = null;
                        this.toPair = null;
                    }

                /* Load line spinner */
                    Spinner lineSpnr = (Spinner) findViewById(R.id.spinner2);
                    LineItem[] lineSummary = buildLineSummaries();
                    lineSpnr.setAdapter(new LineSpinnerAdapter(this, lineSummary));
                    lineSpnr.setOnItemSelectedListener(this);
                    break;

                case R.id.spinner2:
                    // Maps the spinner position back to the line id recorded by
                    // buildLineSummaries; the id is also kept for viewLine.
                    this.selectedLineId = (Integer) linePositionIds.get(position);
                    Line line = (Line) ((Map) lines.get(this.cityId)).get(this.selectedLineId);

                    // Substitue line resource image
                    ImageView lineImg = (ImageView) findViewById(R.id.lineImg);

                    int lineImageId = LineResources.getLineIconRes(line.resourceKey);
                    // A resource id of 0 means no icon for this key, and the previous image is
                    // left in place.
                    if (lineImageId != 0) {
                        lineImg.setImageResource(lineImageId);
                    }

                    // Substitute line resource name
                    TextView lineName = (TextView) findViewById(R.id.lineName);
                    super.applyTypeface(lineName);

                    int lineNameId = LineResources.getLineNameRes(line.resourceKey);
                    // As with the icon, 0 leaves the previous name text unchanged.
                    if (lineNameId != 0) {
                        lineName.setText(lineNameId);
                    }

                    // Substitute time
                    TextView lineTime = (TextView) findViewById(R.id.lineTimeName);
                    int hours[] = line.hours;

                    // Lines without hours hide the time views, and the frame is re-laid out so the
                    // space collapses; a line with hours shows them again.
                    if (line.hours == null) {
                        AppLog.log("Hours not found...");
                        ((ImageView) findViewById(R.id.lineImageId)).setVisibility(View.GONE);
                        lineTime.setVisibility(View.GONE);

                        FrameLayout lineTimeFrame = (FrameLayout) findViewById(R.id.lineTimeFrame);
                        lineTimeFrame.requestLayout();
                        lineTimeFrame.invalidate();
                    } else {
                        ((ImageView) findViewById(R.id.lineImageId)).setVisibility(View.VISIBLE);
                        lineTime.setVisibility(View.VISIBLE);
                        lineTime.setText(formatHours(hours));
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logThrowable("Main",e);
            super.showErrorDialog();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    /**
     * Request code 1 makes onActivityResult store the result as the from pair.
     */
    public void selectFromStation(View view) {
        try {
            openStationPicker(view, 1, "from");
        } catch (Exception e) {
            AppLog.logThrowable("Main",e);
            super.showErrorDialog();
        }
    }

    /**
     * Request code 2 makes onActivityResult store the result as the to pair.
     */
    public void selectToStation(View view) {
        try {
            openStationPicker(view, 2, "to");
        } catch (Exception e) {
            AppLog.logThrowable("Main",e);
            super.showErrorDialog();
        }
    }

    /**
     * Opens the map for the line currently chosen in the line spinner, passing the single Line
     * under the "lineArray" key and its stations in line order; request code 3 routes the answer
     * to the map case of onActivityResult.
     */
    public void viewLine(View view) {
        try {
            Intent intent = new Intent(this, ResultMapActivity.class);

            Line line = (Line) ((Map) lines.get(this.cityId)).get(this.selectedLineId);

            intent.putExtra("lineArray", line);

            Parcelable[] stationList = new Parcelable[line.stationIds.length];
            for (int x = 0; x < stationList.length; x++) {
                // Each station is looked up by id in the current city's map, so the array follows
                // the line's own station order.
                stationList[x] = (Parcelable) ((Map) stations.get(this.cityId)).get(line.stationIds[x]);
            }
            intent.putExtra("stationArray", stationList);

            startActivityForResult(intent, 3);

        } catch (Exception e) {
            AppLog.logThrowable("Main",e);
            super.showErrorDialog();
        }

    }

    public void selectTab1(View view) {
        // The first two ids are the selected tab and its box; the arrays list the tabs and boxes
        // that are not selected.
        super.selectTab(R.id.tabstruct, R.id.tab1, R.id.tabbox1, new int[]{R.id.tab2}, new int[]{R.id.tabbox2});
    }

    public void selectTab2(View view) {
        super.selectTab(R.id.tabstruct, R.id.tab2, R.id.tabbox2, new int[]{R.id.tab1}, new int[]{R.id.tabbox1});
    }
}
