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
		// Both branches only call dismiss, so the action value does not change the behaviour.
		switch (action) {
			case 0:
				AlertDialog builder = dialog;
				Intrinsics.checkNotNullParameter(builder, "$builder");
				builder.dismiss();
				break;

			default:
				AlertDialog builder1 = dialog;
				Intrinsics.checkNotNullParameter(builder1, "$builder");
				builder1.dismiss();
				break;
		}
	}
}
