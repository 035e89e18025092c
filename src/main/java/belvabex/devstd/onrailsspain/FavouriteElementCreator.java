/*
 * Parcelable creator for FavouriteListElement. createFromParcel builds an element with its Parcel
 * constructor and newArray allocates a typed array, each through a typed helper.
 */
package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

final class FavouriteElementCreator implements Parcelable.Creator {

	public FavouriteListElement createElement(Parcel in) {
		return new FavouriteListElement(in);
	}

	public FavouriteListElement[] newElementArray(int size) {
		return new FavouriteListElement[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createElement(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newElementArray(size);
	}
}
