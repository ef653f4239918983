package com.raltetra.qa.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the two row views. It is stored in the row's tag by the adapter.
 */
public class Topup_ProSections$ViewHolder
{
	public ImageView ivItemImage;
	public TextView tvItemName;
}
