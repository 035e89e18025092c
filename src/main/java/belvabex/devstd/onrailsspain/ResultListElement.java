/*
 * Holds one row of a journey plan. A row is either a station row, with lines, direction, action
 * text and coordinates, or a description-only row whose station fields stay null or 0. Rows can be
 * written to a Parcel and rebuilt from it. writeToParcel and the Parcel constructor must read and
 * write the fields in the same order.
 */
package belvabex.devstd.onrailsspain;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultListElement implements Parcelable {
    public String stationName;
    public boolean isExchange = false;
    public Line line; //or former line in case of exchange
    /**
     * The line being changed to; null except on exchange rows.
     */
    public Line exchangeLine;
    /**
     * Set only by the one-argument constructor. The eight-argument constructor puts its
     * description parameter into action instead.
     */
    public String description;
    public String action;
    public double latitude;
    public double longitude;
    /**
     * Terminus name shown as the direction of travel; may be null, as on arrival rows.
     */
    public String direction;
    /**
     * The shown constructors leave this false; only the Parcel constructor can restore it as true.
     */
    public boolean isHere;

    public ResultListElement(String stationName,
                                 boolean isExchange,
                                 Line l1,
                                 Line l2,
                                 String direction,
                                 String description,
                                 double lat,
                                 double lon
                ) {
        this.action = description;
        this.stationName = stationName;
        this.isExchange =
                isExchange;
        this.line = l1;
        this.exchangeLine = l2;
        this.direction =
                direction;
        this.isHere = false;
        this.latitude = lat;
        this.longitude = lon;
    }

    public ResultListElement(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "ResultListElement{" +
                "stationName='" + stationName + '\'' +
                ", isExchange=" + isExchange +

                ", description='" + description + '\'' +
                ", action='" + action + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", direction='" + direction + '\'' +
                ", isHere=" + isHere +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as 1 or 0. The order here is the order the Parcel constructor reads in.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(stationName);
        out.writeInt(isExchange ? 1 : 0);
        out.writeParcelable(line, 0);
        out.writeParcelable(exchangeLine, 0);
        out.writeString(direction);
        out.writeInt(isHere ? 1 : 0);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(description);
        out.writeString(action);
    }

    /**
     * Android reads this static field to rebuild rows from a Parcel.
     */
    public static final Parcelable.Creator CREATOR
            = new ResultListElementCreator();

    ResultListElement(Parcel in) {
        stationName = in.readString();
        isExchange = in.readInt() == 1;
        // Line's class loader is passed so that the nested Line objects can be rebuilt.
        line = in.readParcelable(Line.class.getClassLoader());
        exchangeLine = in.readParcelable(Line.class.getClassLoader());
        direction = in.readString();
        isHere = in.readInt() == 1;
        latitude = in.readDouble();
        longitude = in.readDouble();
        description = in.readString();
        action = in.readString();
    }
}
