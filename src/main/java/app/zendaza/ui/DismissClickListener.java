package app.zendaza.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * An onClickListener used for the dialog
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

	/**
	 * Stateless shared instance; any button click dismisses the dialog it came from.
	 */
	public static final DismissClickListener INSTANCE = new DismissClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Intrinsics.checkNotNullParameter(dialog, "dialog");
		dialog.dismiss();
	}
}
