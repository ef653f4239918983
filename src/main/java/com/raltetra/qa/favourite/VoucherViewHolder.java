/*
 * Caches the name and icon views of one favourite voucher row.
 */
package com.raltetra.qa.favourite;

import android.widget.ImageView;
import android.widget.TextView;

//Holder class
public class VoucherViewHolder {
	public TextView tvOperatorName;
	public ImageView ivOperatorIcon;
}
