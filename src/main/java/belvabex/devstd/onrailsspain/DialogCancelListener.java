/*
 * Button handler for a RouteNotFoundDialog: it cancels the dialog, then finishes the activity
 * returned by the owner's getActivity().
 */
package belvabex.devstd.onrailsspain;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	RouteNotFoundDialog owner;
	DialogCancelListener(RouteNotFoundDialog owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		owner.getActivity().finish();
	}
}
