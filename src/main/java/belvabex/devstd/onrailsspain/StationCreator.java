/*
 * Parcelable creator for Station. createFromParcel calls the Station(Parcel) constructor and
 * newArray allocates a Station array, both through typed helpers.
 */
package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

final class StationCreator implements Parcelable.Creator {
	
	public Station createStation(Parcel in) {
		return new Station(in);
	}

	public Station[] newStationArray(int size) {
		return new Station[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createStation(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newStationArray(size);
	}

}
