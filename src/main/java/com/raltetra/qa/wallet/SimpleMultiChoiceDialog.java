package com.raltetra.qa.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dummy.inappupdate.R;

import java.util.ArrayList;

/**
 * Multi-choice list for a multi-select or checkbox field of WalletDialog. The button that opened
 * it carries the field name as its tag. Ticks are written into selection as they are made; OK
 * keeps them, puts the checked keys into the field's list of selected keys (which WalletDialog
 * checks and sends) and shows the checked labels on the button.
 */
public class SimpleMultiChoiceDialog {
	Context context;
	Button button;
	/** The field's own list of selected keys; labels[i] and keys[i] describe one of its entries. */
	ArrayList chosenKeys;
	String[] labels;
	String[] keys;
	boolean[] selection;

	public SimpleMultiChoiceDialog(Context context, Button button, ArrayList chosenKeys, String[] labels,
			String[] keys, boolean[] selection) {
		this.context = context;
		this.button = button;
		this.chosenKeys = chosenKeys;
		this.labels = labels;
		this.keys = keys;
		this.selection = selection;
	}

	public AlertDialog multiSelect() {
		final String fieldName = String.valueOf(button.getTag());

		return new AlertDialog.Builder(context)
				.setTitle(context.getResources().getString(R.string.lbl_select) + " " + fieldName)
				.setMultiChoiceItems(labels, selection, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						selection[which] = isChecked;
					}
				})
				.setPositiveButton(context.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Checked labels in list order, each followed by a comma, e.g. "A,B,".
						StringBuffer text = new StringBuffer();
						chosenKeys.clear();
						for (int i = 0; i < selection.length; i++) {
							if (selection[i]) {
								text.append(labels[i] + ",");
								chosenKeys.add(keys[i]);
							}
						}
						if (text.length() == 0)
							text.append(context.getResources().getString(R.string.lbl_select) + " " + fieldName);
						button.setText(text.toString());
						dialog.dismiss();
					}
				})
				.setCancelable(false)
				.create();
	}
}
