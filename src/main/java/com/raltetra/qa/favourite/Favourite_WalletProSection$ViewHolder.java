package com.raltetra.qa.favourite;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row cache of the name and icon views, kept as the row's tag so findViewById runs once per
 * inflated row.
 */
public class Favourite_WalletProSection$ViewHolder {
    public ImageView ivItemImage;
    public TextView tvItemName;

    public Favourite_WalletProSection$ViewHolder() {
        super();
    }
}
