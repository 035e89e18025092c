package belvabex.devstd.onrailsspain;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A line of one city's network: its stations in line order, its colour, the weight of each hop,
 * the seconds between stops and its service hours.
 */
public class Line implements Parcelable {
	public static final int TYPE_METRO = 0;
	public static final int TYPE_LIGHT_RAIL = 1;
	public static final int TYPE_COMMUTER = 2;

	public int id;
	public String name;
	public String shortName;
	public int type;
	/** Red, green and blue components. */
	public int[] color;
	public int weight;
	/** Seconds per stop. */
	public int interval;
	/** Start hour, start minute, end hour, end minute; null when the line has no hours. */
	public int[] hours;
	public String resourceKey;
	public int[] stationIds;

	public Line() {
	}

	Line(Parcel in) {
		id = in.readInt();
		name = in.readString();
		shortName = in.readString();
		type = in.readInt();
		color = in.createIntArray();
		weight = in.readInt();
		interval = in.readInt();
		hours = in.createIntArray();
		resourceKey = in.readString();
		stationIds = in.createIntArray();
	}

	/**
	 * The display name of a line type.
	 */
	public static String typeName(int type, Context context) {
		switch (type) {
		case TYPE_LIGHT_RAIL:
			return context.getString(R.string.line_type_light_rail);
		case TYPE_COMMUTER:
			return context.getString(R.string.line_type_commuter);
		default:
			return context.getString(R.string.line_type_metro);
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Keep this in step with Line(Parcel); a null hours array is written as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(shortName);
		dest.writeInt(type);
		dest.writeIntArray(color);
		dest.writeInt(weight);
		dest.writeInt(interval);
		dest.writeIntArray(hours);
		dest.writeString(resourceKey);
		dest.writeIntArray(stationIds);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			return new Line(source);
		}

		public Object[] newArray(int size) {
			return new Line[size];
		}
	};
}
