/*
 * Stand-in for AppCompat's androidx.appcompat.app.AlertDialog (AppCompat needs its own themes and
 * libraries, which this build does not have). It holds only the members that
 * com.raltetra.qa.wallet.SimpleMultiChoiceDialog and WalletDialog use, as a plain class over the
 * framework's android.app.AlertDialog.
 */

package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
	private final android.app.AlertDialog dialog;

	AlertDialog(android.app.AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class Builder {
		private final android.app.AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new android.app.AlertDialog.Builder(context);
		}

		public Builder setTitle(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
				DialogInterface.OnMultiChoiceClickListener listener) {
			builder.setMultiChoiceItems(items, checkedItems, listener);
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		public AlertDialog create() {
			return new AlertDialog(builder.create());
		}
	}
}
