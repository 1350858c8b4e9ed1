package app.zendaza.ui;

import android.view.View;

import m7.NullChecks;

/**
 * On Click listener for the dialog
 */
public final class DialogActionListener implements View.OnClickListener {

	public final int action;
	public final androidx.appcompat.app.b_2 dialog;

	public DialogActionListener(androidx.appcompat.app.b_2 dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Action 0 only calls dismiss; any other value calls dismiss and then cancel on the same
		// object.
		switch (action) {

			case 0:
				androidx.appcompat.app.b_2 builder = dialog;
				NullChecks.checkParameter(builder, "$builder");
				builder.dismiss();
				break;

			default:
				androidx.appcompat.app.b_2 shownDialog = dialog;
				NullChecks.checkParameter(shownDialog, "$dialog");
				shownDialog.dismiss();
				shownDialog.cancel();
				break;
		}
	}
}
