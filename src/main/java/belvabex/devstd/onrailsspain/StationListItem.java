/*
 * Spinner row data: a station name plus five line name and colour slots, with unused slots left
 * null.
 */
package belvabex.devstd.onrailsspain;

public class StationListItem {
	public String name = null;
	public String[] lineNames = null;
	public int[][] lineColours = null;
	public boolean accessible;
	public StationListItem(String name) {
		this.name=name;
		lineNames = new String[5];
		lineColours = new int[5][];
	}
}
