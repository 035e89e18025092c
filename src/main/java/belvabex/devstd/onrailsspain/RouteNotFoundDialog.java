package belvabex.devstd.onrailsspain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells that no route joins the two stations; its button closes the result screen.
 */
public class RouteNotFoundDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.dialog_route_not_found)
				.setPositiveButton(R.string.dialog_button_close, new DialogCancelListener(this))
				.create();
	}
}
