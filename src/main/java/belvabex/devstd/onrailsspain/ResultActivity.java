/*
 * Builds a step-by-step journey plan between two stations from station, line and edge arrays
 * passed in the launching intent, then shows it as a list, a map and a summary. initContent first
 * checks whether both stations share a line and, if so, builds a three-row plan directly;
 * otherwise it asks PathFinder for a shortest path and walks each pair of consecutive stations to
 * find line changes. Both branches fill the same totals and a row list that alternates station
 * rows with passage rows. The rows are then copied into resultElements, which the list adapter and
 * drawRouteMap both read. The totals must be set before showJourneySummary runs.
 */
package belvabex.devstd.onrailsspain;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResultActivity extends BaseActivity {
    /**
     * Every Station received in the intent, in array order; it is only used to rebuild the local
     * lookup map in initContent.
     */
    private List stations;
    /**
     * Station lookup by id; terminusName reads this field, not the local map of the same name in
     * initContent.
     */
    private Map stationMap;
    /**
     * Track connections handed to PathFinder when the stations share no line.
     */
    private List edges;
    /**
     * Line lookup by id, used to turn the line ids found on stations into Line objects.
     */
    private Map lineMap;
    /**
     * Built up by integer divisions, each of which adds a rounding minute of its own.
     */
    private int totalTime; //(minutes)
    private int exchangeCount; //exchange count
    private int totalStops;
    /**
     * Sum, over each exchange, of the exchange station's line count minus one; it is worth 3
     * minutes each in the total time.
     */
    private int effectiveStops;
    private LineStationPair fromPair;
    private LineStationPair toPair;
    /**
     * Lines travelled on, added as the plan is built.
     */
    private Set usedLines = new HashSet();
    /**
     * Rows in display order; even indexes are stations with coordinates, odd indexes are passage
     * or wait rows.
     */
    private ResultListElement[] resultElements;
    /**
     * Part of the key of the favourite entry, together with the two station ids.
     */
    private int cityId;

    private Menu optionsMenu;

    public ResultActivity() {
        super("Result");
    }


    /**
     * Works out the direction of travel on a line and returns the name of the terminus in that
     * direction. It finds each station's index in line.stationIds, keeping the last match and
     * leaving 0 when there is none. For stationIds {5,8,3,9} going from 3 to 8, src is 2 and dest
     * is 1, so it returns the name of station 5. Equal indexes give the last station.
     */
    private String terminusName(Line line, int stationFrom, int stationTo) {

        int src = 0, dest = 0;
        int[] stations = line.stationIds;
        for (int i = 0; i < stations.length; i++) {
            if (stations[i] == stationFrom)
                src = i;
            if (stations[i] == stationTo)
                dest = i;
        }

        //Travelling towards the first station of the line
        if (((src - dest) > 0)) {
            return ((Station) stationMap.get(stations[0])).name;
        }
        return ((Station) stationMap.get(stations[stations.length - 1])).name;
    }

    /**
     * Used to format the station position next to the name in the markers.
     */
    private static String formatStationLabel(String name, int position) {
    	// For example, ("Sol", 2) gives "(2) Sol".
    	return String.format("(%d) %s", position, name); 
    }

    private void showRouteNotFound() {
        RouteNotFoundDialog dialog = new RouteNotFoundDialog();
        dialog.show(getFragmentManager(), "routeNotFounDialog");
    }

    /**
     * getMap can return null when the map cannot be shown; the map tab is then hidden and the tab
     * bar is laid out again.
     */
    private void drawRouteMap() {
        GoogleMap map = ((MapFragment) getFragmentManager().findFragmentById(R.id.resultMap)).getMap();

        if (map == null) {

            Button mapButton = (Button) findViewById(R.id.tab2);
            mapButton.setVisibility(View.GONE);
            RelativeLayout mapLayout = (RelativeLayout) findViewById(R.id.tabstruct);
            mapLayout.requestLayout();
            mapLayout.invalidate();

        } else {

            // Clears shapes from any earlier drawing before the route is drawn again.
            map.clear();

            LatLng firstLoc = null, initLoc = null;

            // Marker numbering starts at 1 and counts only station rows.
            int station = 1;
            int dataIndex = -1;
            for (ResultListElement el : resultElements) {
                dataIndex += 1;
                // The start station gets the only info window that opens by itself, and it is
                // where the camera is centred.
                if (dataIndex == 0) {
                    firstLoc = new LatLng(el.latitude, el.longitude);
                    CircleOptions circleOptions = new CircleOptions()
                            .center(firstLoc)
                            .radius(30.0)
                            .fillColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2]))
                            .strokeColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2]));
                    map.addCircle(circleOptions);

                    MarkerOptions options = new MarkerOptions().position(firstLoc);
                    options.title(formatStationLabel(el.stationName, station++));
                    options.snippet(el.action);

                    map.addMarker(options).showInfoWindow();

                    initLoc = firstLoc;

                } else {
                    //Only every second element is a station, the others describe the stops in between
                    if (dataIndex % 2 == 0) {
                        AppLog.log(el.toString());

                        LatLng currentLoc = new LatLng(el.latitude, el.longitude);
                        CircleOptions circleOptions = new CircleOptions()
                                .center(currentLoc)
                                .radius(30.0)
                                .fillColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2]))
                                .strokeColor(Color.argb(187, Palette.stationColor[0], Palette.stationColor[1], Palette.stationColor[2]));
                        map.addCircle(circleOptions);

                        MarkerOptions options = new MarkerOptions().position(currentLoc);
                        options.title(formatStationLabel(el.stationName, station++));
                        options.snippet(el.action);

                        map.addMarker(options);

                        // Each segment goes from the previous station row to this one. For an
                        // exchange row, el.line is the line being left, so the segment takes the
                        // colour of the line travelled on.
                        PolylineOptions line =
                                new PolylineOptions().add(new LatLng(initLoc.latitude, initLoc.longitude),
                                        new LatLng(el.latitude, el.longitude))
                                        .width(20.0F)
                                        .color(Color.argb(187, el.line.color[0], el.line.color[1], el.line.color[2]))
                                        .geodesic(true);

                        map.addPolyline(line);

                        initLoc = currentLoc;
                    }
                }
            }

            // Centres on the start station at zoom 13.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(firstLoc, 13.0F));
        }
    }

    private void showJourneySummary() {
        TextView tView = (TextView) findViewById(R.id.estimatedTimeVal);
        // The string resource is a format pattern that receives totalTime.
        tView.setText(String.format(getResources().getString(R.string.fragment_info_total_time_value),
                totalTime));

        tView = (TextView) findViewById(R.id.textViewExhange);
        tView.setText(String.valueOf(exchangeCount));

        tView = (TextView) findViewById(R.id.textViewTotal);
        tView.setText(String.valueOf(totalStops));

        tView = (TextView) findViewById(R.id.info_label_time);
        super.applyTypeface(tView);

        tView = (TextView) findViewById(R.id.info_label_exchange);
        super.applyTypeface(tView);

        tView = (TextView) findViewById(R.id.info_label_total);
        super.applyTypeface(tView);

        tView = (TextView) findViewById(R.id.estimatedTimeVal);
        super.applyTypeface(tView);

        tView = (TextView) findViewById(R.id.textViewExhange);
        super.applyTypeface(tView);

        tView = (TextView) findViewById(R.id.textViewTotal);
        super.applyTypeface(tView);

        tView = (TextView) findViewById(R.id.info_label_journey_info);
        super.applyTypeface(tView);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Reads the intent extras, builds the plan rows and the totals, then fills the list, the
        // map and the summary, in that order.
        setContentView(R.layout.activity_result);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        //Receving datas
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        cityId = extras.getInt("cityId");
        stations = new ArrayList();
        stationMap = new HashMap();
        // Each station is kept both in the list and in the field map keyed by id.
        Parcelable[] arr = extras.getParcelableArray("stationArray");
        for (Parcelable el : arr) {
            Station s = (Station) el;
            stations.add(s);
            stationMap.put(s.id, s);
        }

        lineMap = new HashMap();
        arr = extras.getParcelableArray("lineArray");
        for (Parcelable el : arr) {
            Line l = (Line) el;
            lineMap.put(l.id, l);
        }


        edges = new ArrayList();
        arr = extras.getParcelableArray("edgeArray");
        for (Parcelable el : arr) {
            Edge e = (Edge) el;
            edges.add(e);
        }

        fromPair = extras.getParcelable("fromPair");
        toPair = extras.getParcelable("toPair");

        //adapting the arraylist to a lookup map
        Map stationMap = new HashMap();
        Iterator it = stations.iterator();
        while (it.hasNext()) {
            Station station = (Station) it.next();
            stationMap.put(station.id, station);
        }

        ListView lView = (ListView) findViewById(R.id.listView);

        List resultList = new LinkedList();

        Station fromS = (Station) stationMap.get(fromPair.stationId);
        Station toS = (Station) stationMap.get(toPair.stationId);


        //Check if the two stations are on the same line
        int fromLines[] = fromS.lineIds;
        int toLines[] = toS.lineIds;

        boolean sameLine = false;
        int sameLineId = 0;
        for (int i : fromLines) {
            for (int j : toLines) {
                if (j == i) {
                    sameLine = true;
                    sameLineId = i;
                    break;
                }
            }
            if (sameLine) {
                break;
            }
        }
        // Direct trip: a boarding row, one passage row and an arrival row, with no exchanges.
        if (sameLine) {

            Line singleLine = (Line) lineMap.get(sameLineId);
            //Creating first elements
            ResultListElement el = new ResultListElement(fromS.name,
                    false,
                    singleLine,
                    null,
                    terminusName(singleLine, fromS.id, toS.id),
                    getResources().getString(R.string.code_info_get_train),
                    fromS.latitude,
                    fromS.longitude
                );

            resultList.add(el);

            //Computing stops
            int src = 0, dest = 0;
            int[] stations = singleLine.stationIds;
            for (int i = 0; i < stations.length; i++) {
                if (stations[i] == fromPair.stationId)
                    src = i;
                if (stations[i] == toPair.stationId)
                    dest = i;
            }
            // The stop count is the distance between the two index positions on the line.
            int nStops = Math.abs((src - dest));
            // Integer division, plus one. For example, 4 stops with interval 90 give 360/60 + 1 =
            // 7.
            int tmpTime = (nStops * singleLine.interval / 60 + 1);

            //Adding stops descriptions
            String template = getResources().getString(R.string.code_info_pass_stations);
            el = new ResultListElement(String.format(template, nStops, tmpTime));
            resultList.add(el);

            //Final result
            el = new ResultListElement(toS.name,
                    false,
                    singleLine,
                    null,
                    null,
                    getResources().getString(R.string.code_info_arrived),
                    toS.latitude,
                    toS.longitude
                );
            resultList.add(el);

            //time
            totalTime = (nStops - 1) * 10 / 60 + tmpTime + 1;
            //total stops
            totalStops = nStops;
            //exchange
            exchangeCount = 0;

            effectiveStops = 0;

            usedLines.add(singleLine);

        } else {
            //Get shortest path
            PathFinder pFinder = new PathFinder(edges, stationMap);
            pFinder.computeFrom((Station) stationMap.get(fromPair.stationId));
            List shortestPath = pFinder.pathTo((Station) stationMap.get(toPair.stationId));

            // With no route, the dialog is shown and the method returns before the list, the map
            // and the summary are filled, so resultElements stays null.
            if (shortestPath == null) {
                showRouteNotFound();
                return;
            }

            // Counts hops on the current line since boarding or the last exchange. The hop that
            // starts a leg is not counted, so a leg A-B-C ends at 1.
            int passedStations = 0;
            int currentLine = 0, nextLine = 0;
            Station ts = null;

            // Each step looks at the hop from ts to nextTs. ts ends as the last station before the
            // destination.
            for (int i = 0; i < (shortestPath.size() - 1); i++) {

                ts = (Station) shortestPath.get(i);
                Station nextTs = (Station) shortestPath.get(i + 1);
                //Get line
                int nextLines[] = nextTs.lineIds;
                int lastLines[] = ts.lineIds;

                // The line of the hop is the first id in ts.lineIds that nextTs also has, or 0 if
                // they share none.
                boolean found = false;
                nextLine = 0;
                for (int la : lastLines) {
                    for (int nxt : nextLines) {
                        if (nxt == la) {
                            found = true;
                            nextLine = nxt;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }

                // The first hop sets the starting line and adds the boarding row, with its
                // direction taken from that hop.
                if (i == 0) {
                    currentLine = nextLine;
                    Line line = (Line) lineMap.get(currentLine);
                    ResultListElement el = new ResultListElement(ts.name,
                            false,
                            line,
                            null,
                            terminusName(line, ts.id, nextTs.id),
                            getResources().getString(R.string.code_info_get_train),
                            ts.latitude,
                            ts.longitude
                        );
                    resultList.add(el);

                    usedLines.add(line);

                } else {

                    if (nextLine == currentLine) {
                        passedStations += 1;
                    } else {
                        Line oldLine = (Line) lineMap.get(currentLine);
                        Line newLine = (Line) lineMap.get(nextLine);

                        //Exchange
                        exchangeCount += 1;
                        // For example, an exchange station served by 3 lines adds 2.
                        effectiveStops += (ts.lineIds.length - 1);

                        int tmpTime;

                        // An empty leg means the rider changes again at once, so only one interval
                        // of waiting is charged.
                        if (passedStations == 0) {
                            resultList.add(new ResultListElement(getString(R.string.code_info_pass_wait_next)));

                            tmpTime = (oldLine.interval / 60 + 1);
                            totalTime += (tmpTime);
                        } else {

                            // For example, 5 passed stations with interval 120 give 600/60 + 1 =
                            // 11.
                            tmpTime = (passedStations * oldLine.interval / 60 + 1);
                            String template = getResources().getString(R.string.code_info_pass_stations);
                            resultList.add(new ResultListElement(String.format(template,
                                    passedStations,
                                    tmpTime)
                            ));

                            //Updating stops
                            totalStops += passedStations;

                            //adding to total time
                            totalTime += (tmpTime);

                        }

                        usedLines.add(newLine);

                        String resultAction;
                        // Changing between line types names both types in lowercase. The same type
                        // gives the plain change-line text.
                        if (oldLine.type != newLine.type) {
                            resultAction = String
                                    .format(getResources().getString(R.string.code_info_change_vehicle),
                                            Line.typeName(oldLine.type, this).toLowerCase(),
                                            Line.typeName(newLine.type, this).toLowerCase());
                        } else {
                            resultAction = getString(R.string.code_info_change_line);
                        }

                        // The exchange row keeps both lines, and its direction is on the new line,
                        // towards the next station.
                        ResultListElement el = new ResultListElement(ts.name,
                                true,
                                oldLine,
                                newLine,
                                terminusName(newLine, ts.id, nextTs.id),
                                resultAction,
                                ts.latitude,
                                ts.longitude);


                        resultList.add(el);

                        //Setting currentLine
                        currentLine = nextLine;

                        //change exchange station
                        passedStations = 0;
                    }

                }


            }

            //treat last stations
            Line line = (Line) lineMap.get(currentLine);

            //add the last stations

            usedLines.add(line);
            totalStops += passedStations;


            int tmpTime;

            if (passedStations == 0) {
                resultList.add(new ResultListElement(getString(R.string.code_info_pass_wait_next)));
                tmpTime = (line.interval / 60 + 1);
                totalTime += (tmpTime);
            } else {
                tmpTime = (passedStations * line.interval / 60) + 1;
                String template = getResources().getString(R.string.code_info_pass_stations);
                resultList.add(new ResultListElement(String.format(template,
                        passedStations,
                        tmpTime)));

                totalTime += (tmpTime);
            }

            // The per-stop term uses totalStops before exchanges are added. For example, 13 stops
            // give 120/60 + 1 = 3.
            totalTime += ((totalStops - 1) * 10 / 60 + 1);
            //times
            AppLog.log("Exchange:" + exchangeCount + " Effective:" + effectiveStops);
            // 3 minutes per extra line at exchanges, plus one. For example, an effectiveStops of 2
            // adds 7.
            totalTime += ( (effectiveStops * 180 / 60) + 1);
            // Exchanges are counted as stops only after the time has been computed.
            totalStops += exchangeCount;

            ts = (Station) shortestPath.get(shortestPath.size() - 1);
            ResultListElement el = new ResultListElement(ts.name,
                    false,
                    line,
                    null,
                    null,
                    getResources().getString(R.string.code_info_arrived),
                    ts.latitude,
                    ts.longitude
                );
            resultList.add(el);

        }

        // The array keeps the list order, so the even and odd pattern that drawRouteMap relies on
        // is kept.
        resultElements = new ResultListElement[resultList.size()];

        //Copying the results into the array
        int resultIndex = 0;
        for (Object resultElement : resultList) {
            resultElements[resultIndex++] = (ResultListElement) resultElement;
        }

        ResultListAdapter adapter = new ResultListAdapter(this, resultElements);
        lView.setAdapter(adapter);


        // Needs resultElements filled first. The summary after it shows the totals computed above.
        drawRouteMap();

        showJourneySummary();


    }


    @Override
    public void handleMenuItem(int itemId) {
        switch (itemId) {
            case R.id.action_favourite:
                // Adds or removes the favourite for this city and pair of stations, then flips the
                // icon of the first menu item. optionsMenu must already be set by
                // onCreateOptionsMenu.
                FavouriteEntry entry = new FavouriteEntry(cityId, fromPair.stationId, toPair.stationId);
                
                if (favouriteStore.exists(entry)) {
                    favouriteStore.delete(entry);
                    optionsMenu.getItem(0).setIcon(R.drawable.ic_action_not_important);
                    Toast.makeText(getApplicationContext(), 
                    		getResources().getString(R.string.toast_removed_from_favs),
                    		Toast.LENGTH_SHORT).show();
                    
                } else {
                    favouriteStore.insert(entry);
                    optionsMenu.getItem(0).setIcon(R.drawable.ic_action_important);
                    Toast.makeText(getApplicationContext(),
                    		getResources().getString(R.string.toast_added_to_favs),
                    		Toast.LENGTH_SHORT).show();
                }
                
                break;
            

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu for handleMenuItem and sets the icon of the first item from the current
        // favourite state.
        getMenuInflater().inflate(R.menu.result, menu);
        optionsMenu = menu;
        FavouriteEntry entry = new FavouriteEntry(cityId, fromPair.stationId, toPair.stationId);
        
        if (favouriteStore.exists(entry)) {
        	optionsMenu.getItem(0).setIcon(R.drawable.ic_action_important);
        } else {
        	optionsMenu.getItem(0).setIcon(R.drawable.ic_action_not_important);
        }
        
        return true;
    }

    /**
     * Each selectTab method passes the chosen tab and its box, followed by the other two tabs and
     * boxes to deselect.
     */
    public void selectTab1(View view) {
        super.selectTab(R.id.tabstruct,
                R.id.tab1,
                R.id.tabbox1,
                new int[]{R.id.tab2, R.id.tab3},
                new int[]{R.id.tabbox2, R.id.tabbox3});
    }

    public void selectTab2(View view) {

        super.selectTab(R.id.tabstruct,
                R.id.tab2,
                R.id.tabbox2,
                new int[]{R.id.tab1, R.id.tab3},
                new int[]{R.id.tabbox1, R.id.tabbox3});
    }

    public void selectTab3(View view) {

        super.selectTab(R.id.tabstruct,
                R.id.tab3,
                R.id.tabbox3,
                new int[]{R.id.tab2, R.id.tab1},
                new int[]{R.id.tabbox2, R.id.tabbox1});
    }


}
