/*
 * Plain record of a named point with an id, a line id, latitude and longitude; the constructor
 * takes latitude before longitude.
 */
package belvabex.devstd.onrailsspain;

public class Place {
	public int id;
	public String name;
	public double longitude;
	public double latitude;
	public int lineId;
	
	public Place(int id, String name, int lineId, double latitude, double longitude) {
		super();
		this.id = id;
		this.name = name;
		this.lineId = lineId;
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
