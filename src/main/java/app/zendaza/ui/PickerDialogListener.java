/*
 * Dismisses the given dialog on click after checking that it is not null. Action 0 and every other
 * value do the same thing, and unlike DialogActionListener no branch calls cancel().
 */
package app.zendaza.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PickerDialogListener implements View.OnClickListener {

	public final int action;
	public final AlertDialog dialog;

	public PickerDialogListener(AlertDialog dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				AlertDialog openDialog = dialog;
				Intrinsics.checkNotNullParameter(openDialog, "$builder");
				openDialog.dismiss();
				break;

			default:
				AlertDialog shownDialog = dialog;
				Intrinsics.checkNotNullParameter(shownDialog, "$builder");
				shownDialog.dismiss();
				break;
		}
	}
}
