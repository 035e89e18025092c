package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A directed hop between two stations of one line, weighted with the line's weight.
 */
public class Edge implements Parcelable {
	public int id;
	public int from;
	public int to;
	public int weight;
	public int lineId;

	public Edge(int id, int from, int to, int weight, int lineId) {
		this.id = id;
		this.from = from;
		this.to = to;
		this.weight = weight;
		this.lineId = lineId;
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	Edge(Parcel in) {
		id = in.readInt();
		from = in.readInt();
		to = in.readInt();
		weight = in.readInt();
		lineId = in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(from);
		dest.writeInt(to);
		dest.writeInt(weight);
		dest.writeInt(lineId);
	}

	public static final Parcelable.Creator CREATOR = new EdgeCreator();
}
