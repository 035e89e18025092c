/*
 * Station record that moves between activities as a Parcelable and sorts by name. equals and
 * hashCode use only the id and the name, so HashMap keys and PathFinder comparisons treat stations
 * with the same id and name as the same station.
 */
package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

public class Station implements Parcelable,Comparable {
	public int id;
	public String name;
	public double longitude;
	public double latitude;
	public String code;
	public int[] lineIds;
	public boolean accessible;
	
	/**
	 * Set by the nearest-station search. Neither field is written to the parcel, so both are zero
	 * after a round trip.
	 */
	public float distance;
	public long distanceTime;

	
	public Station(int id, String name, int[] lineIds, double latitude, double longitude, String code, boolean accessible) {
		super();
		this.id = id;
		this.name = name;
		this.lineIds = lineIds;
		this.latitude = latitude;
		this.longitude = longitude;
		this.code = code;
		this.accessible = accessible;
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one side without
	 * the other misreads every field after the change.
	 */
	Station(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.lineIds = in.createIntArray();
		this.code = in.readString();
		this.accessible = in.readInt()==1;
	}
	
	@Override
	public int compareTo(Object another) {
		if (another == null) throw new NullPointerException();
		else {
			Station st = (Station) another;
			return this.name.compareTo(st.name);
		}
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// For example, id 3 with a null name hashes to 93.
		int result = prime * id;
		result = result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Station other = (Station) obj;
		if (id != other.id)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new StationCreator();

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeIntArray(lineIds);
		dest.writeString(code);
		// accessible is sent as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(accessible?1:0);
	}
	
}
