/*
 * Lets Parcel and Bundle code rebuild ResultListElement rows, with newArray giving a
 * ResultListElement[] so the result casts to that type.
 */
package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds route rows through ResultListElement(Parcel) and returns real ResultListElement[]
 * arrays.
 */
final class ResultListElementCreator implements Parcelable.Creator {

	public ResultListElement createElement(Parcel in) {
		return new ResultListElement(in);
	}

	public ResultListElement[] newElementArray(int size) {
		return new ResultListElement[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		// createFromParcel and newArray are the Parcelable.Creator entry points and only delegate
		// to the typed helpers.
		return createElement(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newElementArray(size);
	}
}
