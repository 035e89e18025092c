package belvabex.devstd.onrailsspain;

/**
 * One favourite route, named after the columns of the favs table.
 */
public class FavouriteEntry {
	public int cityId;
	public int fromStationId;
	public int toStationId;

	public FavouriteEntry() {
	}

	public FavouriteEntry(int cityId, int fromStationId, int toStationId) {
		this.cityId = cityId;
		this.fromStationId = fromStationId;
		this.toStationId = toStationId;
	}

	/**
	 * The ids in the order of the where clause: city, from, to.
	 */
	public String[] toArgs() {
		return new String[] { String.valueOf(cityId),
				String.valueOf(fromStationId),
				String.valueOf(toStationId) };
	}
}
