/*
 * Button handler that cancels its dialog and then finishes the activity returned by the owning
 * ErrorDialog's getActivity().
 */
package belvabex.devstd.onrailsspain;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	ErrorDialog owner;
	CancelListener(ErrorDialog owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		owner.getActivity().finish();
	}
}
