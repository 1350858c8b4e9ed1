/*
 * Handles a click by dismissing the dialog: action 0 only dismisses it, and any other value
 * dismisses and then cancels it.
 */
package app.zendaza.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * On Click listener for the dialog
 */
public final class DialogActionListener implements View.OnClickListener {

	public final int action;
	public final androidx.appcompat.app.AlertDialog dialog;

	public DialogActionListener(androidx.appcompat.app.AlertDialog dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {

			case 0:
				androidx.appcompat.app.AlertDialog openDialog = dialog;
				// Throws if the dialog given to the constructor was null, before any dismissal
				// happens; the default branch checks the same way.
				Intrinsics.checkNotNullParameter(openDialog, "$builder");
				openDialog.dismiss();
				break;

			default:
				androidx.appcompat.app.AlertDialog shownDialog = dialog;
				Intrinsics.checkNotNullParameter(shownDialog, "$dialog");
				shownDialog.dismiss();
				shownDialog.cancel();
				break;
		}
	}
}
