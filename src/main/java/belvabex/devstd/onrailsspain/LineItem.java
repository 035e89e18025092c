package belvabex.devstd.onrailsspain;

/**
 * One row of the line spinner: the line's names and its first and last station.
 */
public class LineItem {
	public String shortName;
	public String name;
	public String fromName;
	public String toName;
}
