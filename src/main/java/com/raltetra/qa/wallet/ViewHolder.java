/*
 * Caches the three row views that MyListAdapter looks up once per inflated row.
 */
package com.raltetra.qa.wallet;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	
	public TextView tvOperatorName;
	public ImageView ivOperatorIcon;
	public ImageView ivAddToFavourite;

}
