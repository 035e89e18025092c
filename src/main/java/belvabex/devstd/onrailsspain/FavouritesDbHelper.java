/*
 * Creates the favourites database file with its single favs table the first time the helper opens
 * it; FavouriteStore does the reading and writing.
 */
package belvabex.devstd.onrailsspain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the favs table that FavouriteStore reads and writes.
 */
public class FavouritesDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "favourites.db";
	private static final int DATABASE_VERSION = 1;

	public FavouritesDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No unique constraint covers the three ids, so the same route can be stored more than
		// once; FavouritesTest expects two inserts of one route to give two rows.
		db.execSQL("create table favs (id integer primary key autoincrement, "
				+ "city_id integer not null, "
				+ "from_station_id integer not null, "
				+ "to_station_id integer not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
