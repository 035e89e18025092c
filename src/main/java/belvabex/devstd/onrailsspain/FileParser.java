/*
 * Turns the semicolon-separated data files into model objects. readRecords does the reading, line
 * skipping and field counting for all three parsers; each parser converts the fields and wraps any
 * NumberFormatException in a FileParseException that quotes the record. Stations and lines come
 * back grouped by city through cityMap, so a caller looks up the city id first.
 */
package belvabex.devstd.onrailsspain;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the data files in res/raw. Each record is one line of fields separated by ';'; lists
 * inside a field are separated by ','. Blank lines and lines starting with '#' are skipped.
 * Maps keep the order of the file.
 */
public class FileParser {

	/**
	 * Cities: id;name;lineId;latitude;longitude
	 */
	public static List parseCities(Context context, int rawId) throws FileParseException {
		List places = new ArrayList();
		// An empty file, or one holding only comments, gives an empty list.
		for (String[] f : readRecords(context, rawId, 5)) {
			try {
				places.add(new Place(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]),
						Double.parseDouble(f[3]), Double.parseDouble(f[4])));
			} catch (NumberFormatException e) {
				throw new FileParseException("Bad city record: " + String.join(";", f), e);
			}
		}
		return places;
	}

	/**
	 * Stations: id;cityId;name;lineIds;latitude;longitude;code;accessible (1 or 0). Returns
	 * cityId -> (stationId -> Station).
	 */
	public static Map parseStations(Context context, int rawId) throws FileParseException {
		Map cities = new LinkedHashMap();
		for (String[] f : readRecords(context, rawId, 8)) {
			try {
				Station station = new Station(Integer.parseInt(f[0]), f[2], parseInts(f[3]),
						Double.parseDouble(f[4]), Double.parseDouble(f[5]), f[6], "1".equals(f[7]));
				// A repeated station id in one city replaces the earlier Station but keeps its
				// place in the order.
				cityMap(cities, Integer.parseInt(f[1])).put(station.id, station);
			} catch (NumberFormatException e) {
				throw new FileParseException("Bad station record: " + String.join(";", f), e);
			}
		}
		return cities;
	}

	/**
	 * Lines: id;cityId;type;shortName;name;r,g,b;weight;interval;hours;resourceKey;stationIds,
	 * with hours as HH:MM-HH:MM or '-' for none. Returns cityId -> (lineId -> Line).
	 */
	public static Map parseLines(Context context, int rawId) throws FileParseException {
		Map cities = new LinkedHashMap();
		for (String[] f : readRecords(context, rawId, 11)) {
			try {
				Line line = new Line();
				line.id = Integer.parseInt(f[0]);
				line.type = Integer.parseInt(f[2]);
				line.shortName = f[3];
				line.name = f[4];
				line.color = parseInts(f[5]);
				line.weight = Integer.parseInt(f[6]);
				line.interval = Integer.parseInt(f[7]);
				// For 06:00-01:30 both separators become commas, giving 06,00,01,30 and then [6,
				// 0, 1, 30].
				line.hours = "-".equals(f[8]) ? null : parseInts(f[8].replace('-', ',').replace(':', ','));
				line.resourceKey = f[9];
				line.stationIds = parseInts(f[10]);
				if (line.color.length != 3 || (line.hours != null && line.hours.length != 4)
						|| line.stationIds.length == 0) {
					// Thrown so the same catch reports the record; a colour of 227,30, for
					// example, has two values and fails here.
					throw new NumberFormatException("wrong number of values");
				}
				cityMap(cities, Integer.parseInt(f[1])).put(line.id, line);
			} catch (NumberFormatException e) {
				throw new FileParseException("Bad line record: " + String.join(";", f), e);
			}
		}
		return cities;
	}

	/**
	 * Returns the inner map for a city, creating and storing an empty ordered one the first time
	 * that city id appears.
	 */
	private static Map cityMap(Map cities, int cityId) {
		Map map = (Map) cities.get(cityId);
		if (map == null) {
			map = new LinkedHashMap();
			cities.put(cityId, map);
		}
		return map;
	}

	private static int[] parseInts(String field) {
		String[] parts = field.split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Spaces around each value are allowed; an empty part, as in 1,,3, throws
			// NumberFormatException.
			values[i] = Integer.parseInt(parts[i].trim());
		}
		return values;
	}

	private static List<String[]> readRecords(Context context, int rawId, int fieldCount)
			throws FileParseException {
		List<String[]> records = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(rawId), StandardCharsets.UTF_8))) {
			String row;
			while ((row = reader.readLine()) != null) {
				row = row.trim();
				if (row.isEmpty() || row.startsWith("#")) {
					continue;
				}
				// The -1 limit keeps trailing empty fields, so a;b; counts as three fields instead
				// of two.
				String[] fields = row.split(";", -1);
				if (fields.length != fieldCount) {
					// Thrown inside the try, this is not caught by the IOException handler below,
					// and the reader is still closed.
					throw new FileParseException("Expected " + fieldCount + " fields: " + row, null);
				}
				records.add(fields);
			}
		} catch (IOException e) {
			throw new FileParseException("Cannot read raw resource " + rawId, e);
		}
		return records;
	}
}
