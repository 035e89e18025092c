/*
 * Parcelable creator that rebuilds Edge objects with the Edge(Parcel) constructor. The untyped
 * createFromParcel and newArray each delegate to a typed helper.
 */
package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

final class EdgeCreator implements Parcelable.Creator {
	
	public Edge createEdge(Parcel in) {
		return new Edge(in);
	}

	public Edge[] newEdgeArray(int size) {
		return new Edge[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createEdge(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newEdgeArray(size);
	}

}
