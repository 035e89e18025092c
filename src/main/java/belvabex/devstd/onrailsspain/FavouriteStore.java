/*
 * Stores favourite routes in a SQLite table named favs, reached through FavouritesDbHelper, as
 * rows of a city id, a from-station id and a to-station id. open() must run before insert, delete,
 * getAll or exists, because they all use the database field it sets; close() closes the helper.
 * Lookup and deletion match on all three ids, so the row's own id column is never used for
 * matching.
 */
package belvabex.devstd.onrailsspain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FavouriteStore {

	private SQLiteDatabase database;
	private FavouritesDbHelper helper;
	private String[] columns = new String[] { "id",
			"city_id",
			"from_station_id",
			"to_station_id" };


	public FavouriteStore(Context context) {
		helper = new FavouritesDbHelper(context);
	}

	public void open() {
		database = helper.getWritableDatabase();
	}
	
	public void insert(FavouriteEntry entry) {
		ContentValues values = new ContentValues();
		values.put("city_id", entry.cityId);
		values.put("from_station_id", entry.fromStationId);
		values.put("to_station_id", entry.toStationId);
		database.insert("favs", null, values);
	}
	
	public void close() {
		helper.close();
	}
	
	public void delete(FavouriteEntry entry) {
		database.delete(
				"favs", 
				"city_id=? and from_station_id=? and to_station_id=?",
				entry.toArgs());
	}
	

	public List<FavouriteEntry> getAll() {
		List<FavouriteEntry> list = new ArrayList<FavouriteEntry>();
		Cursor cursor = database.query("favs",
				columns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			FavouriteEntry fe = new FavouriteEntry();
			// Column indices follow the columns array; index 0, the row id, is not copied into the
			// entry.
			fe.cityId = cursor.getInt(1);
			fe.fromStationId = cursor.getInt(2);
			fe.toStationId = cursor.getInt(3);
			list.add(fe);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	public boolean exists(FavouriteEntry entry) {
		Cursor cursor = database.query("favs",
				columns, 
				"city_id=? and from_station_id=? and to_station_id=?",
				entry.toArgs(),
				null, null, null);
		// moveToFirst returns false on an empty result, so any matching row gives true.
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}
}
