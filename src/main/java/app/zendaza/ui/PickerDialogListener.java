package app.zendaza.ui;

import android.view.View;

import m7.NullChecks;

public final class PickerDialogListener implements View.OnClickListener {

	public final int action;
	public final androidx.appcompat.app.b_2 dialog;

	public PickerDialogListener(androidx.appcompat.app.b_2 dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Both branches only call dismiss, so the action value does not change the behaviour.
		switch (action) {
			case 0:
				androidx.appcompat.app.b_2 builder = dialog;
				NullChecks.checkParameter(builder, "$builder");
				builder.dismiss();
				break;

			default:
				androidx.appcompat.app.b_2 builder1 = dialog;
				NullChecks.checkParameter(builder1, "$builder");
				builder1.dismiss();
				break;
		}
	}
}
