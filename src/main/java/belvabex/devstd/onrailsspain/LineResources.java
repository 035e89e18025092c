package belvabex.devstd.onrailsspain;

/**
 * Icon and long name of each line, by the resource key in line_es.
 */
public class LineResources {

	/**
	 * A drawable id, or 0 for a key with no icon.
	 */
	public static int getLineIconRes(String key) {
		switch (key) {
		case "mad_l1": return R.drawable.line_mad_l1;
		case "mad_l2": return R.drawable.line_mad_l2;
		case "mad_c3": return R.drawable.line_mad_c3;
		case "mad_ml3": return R.drawable.line_mad_ml3;
		case "bcn_l3": return R.drawable.line_bcn_l3;
		default: return 0;
		}
	}

	/**
	 * A string id, or 0 for a key with no name.
	 */
	public static int getLineNameRes(String key) {
		switch (key) {
		case "mad_l1": return R.string.line_mad_l1;
		case "mad_l2": return R.string.line_mad_l2;
		case "mad_c3": return R.string.line_mad_c3;
		case "mad_ml3": return R.string.line_mad_ml3;
		case "bcn_l3": return R.string.line_bcn_l3;
		default: return 0;
		}
	}
}
