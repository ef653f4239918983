package com.raltetra.qa.favourite;

import android.widget.ImageView;
import android.widget.TextView;

public class Favourite_BillpayProSection$ViewHolder {
    /**
     * Views cached per section row, so each one is looked up only once per inflated row.
     */
    public TextView tvItemName;
    public ImageView ivItemImage;
}
