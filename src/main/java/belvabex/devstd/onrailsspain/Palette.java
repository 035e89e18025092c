package belvabex.devstd.onrailsspain;

/**
 * Used with alpha 187 for the station circle on the map.
 */
public class Palette {
	
	// light grey RGB components
	public static final int[] stationColor = new int[] {187, 187, 187};
}
