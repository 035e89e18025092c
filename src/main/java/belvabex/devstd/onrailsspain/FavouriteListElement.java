/*
 * Carries the three display names of a favourite route through a Parcel, so FavouritesFragment can
 * keep the rows in its arguments bundle.
 */
package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the favourites dialog: the names of the city and of both stations.
 */
public class FavouriteListElement implements Parcelable {
	public String cityName;
	public String fromName;
	public String toName;

	public FavouriteListElement(String cityName, String fromName, String toName) {
		this.cityName = cityName;
		this.fromName = fromName;
		this.toName = toName;
	}

	/**
	 * Reads the strings in the order writeToParcel writes them; swapping any two would mix up the
	 * city and station names.
	 */
	FavouriteListElement(Parcel in) {
		cityName = in.readString();
		fromName = in.readString();
		toName = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cityName);
		dest.writeString(fromName);
		dest.writeString(toName);
	}

	public static final Parcelable.Creator CREATOR = new FavouriteElementCreator();
}
