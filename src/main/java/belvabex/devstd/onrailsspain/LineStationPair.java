/*
 * Holds a chosen station id and a changed flag, written to a Parcel so screens can pass it in an
 * Intent, as with fromPair and toPair for ResultActivity.
 */
package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chosen station, handed between the screens.
 */
public class LineStationPair implements Parcelable {
	public int stationId;
	public boolean changed;

	public LineStationPair() {
	}

	LineStationPair(Parcel in) {
		stationId = in.readInt();
		// The flag travels as an int: 1 reads back as true, anything else as false.
		changed = in.readInt() == 1;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(stationId);
		dest.writeInt(changed ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			return new LineStationPair(source);
		}

		public Object[] newArray(int size) {
			return new LineStationPair[size];
		}
	};
}
