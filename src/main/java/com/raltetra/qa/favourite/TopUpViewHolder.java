package com.raltetra.qa.favourite;

import android.widget.ImageView;
import android.widget.TextView;

//Holder class for list row
public class TopUpViewHolder {
	/**
	 * Filled once for each inflated row and stored in the row's tag, so later binds skip
	 * findViewById.
	 */
	public TextView tvOperatorName;
	public ImageView ivOperatorIcon;
}
