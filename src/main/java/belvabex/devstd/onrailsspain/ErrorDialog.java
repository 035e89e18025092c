package belvabex.devstd.onrailsspain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells that the screen failed; its button closes the screen.
 */
public class ErrorDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.dialog_error_message)
				.setPositiveButton(R.string.dialog_button_close, new CancelListener(this))
				.create();
	}
}
